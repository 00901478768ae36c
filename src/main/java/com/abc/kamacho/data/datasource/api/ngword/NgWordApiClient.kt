/*
 * Implements NgWordApi by forwarding each param to a POST endpoint of the private Retrofit
 * interface and returning the Retrofit result unchanged, with no mapping layer, so callers receive
 * the response entity directly.
 */
package com.abc.kamacho.data.datasource.api.ngword

import android.content.Context

import com.abc.kamacho.data.entity.param.NgWordAddParam
import com.abc.kamacho.data.entity.param.NgWordListParam
import com.abc.kamacho.data.entity.param.NgWordRemoveParam
import com.abc.kamacho.data.entity.response.NgWordListEntity
import com.abc.kamacho.data.net.BaseApi

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

class NgWordApiClient(context: Context): BaseApi(), NgWordApi {

    init {
        // Assigned at construction, before any call can run.
        this.mContext = context
    }

    private interface Api {

        @POST("ngword")
        fun list(@Body param: NgWordListParam): Single<NgWordListEntity>

        /**
         * As a Completable the response body is discarded; with Retrofit's RxJava adapter a
         * non-2xx status arrives as an error rather than completion.
         */
        @POST("ngword/add")
        fun add(@Body param: NgWordAddParam): Completable

        /**
         * Same contract as add; nothing is returned to confirm the removal.
         */
        @POST("ngword/remove")
        fun remove(@Body param: NgWordRemoveParam): Completable
    }

    /**
     * NGワードの一覧情報を取得します。
     */
    override fun getNgWordList(param: NgWordListParam): Single<NgWordListEntity> {
        return createObservableService(Api::class.java)
                .list(param)
    }

    /**
     * NGワードの登録をします。
     */
    override fun add(param: NgWordAddParam): Completable {
        return createObservableService(Api::class.java)
                .add(param)
    }

    /**
     * NGワードの解除をします。
     */
    override fun remove(param: NgWordRemoveParam): Completable {
        return createObservableService(Api::class.java)
                .remove(param)
    }
}
