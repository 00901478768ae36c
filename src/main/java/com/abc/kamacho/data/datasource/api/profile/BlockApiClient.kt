/*
 * Implements BlockApi with Retrofit: block gets the private annotated interface through
 * createObservableService and posts BlockParam as the request body to the relative path block.
 */
package com.abc.kamacho.data.datasource.api.profile

import android.content.Context

import com.abc.kamacho.data.entity.param.BlockParam
import com.abc.kamacho.data.net.BaseApi

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.POST

class BlockApiClient(context: Context) : BaseApi(), BlockApi {

    init {
        // Runs at construction, so mContext is set before block can call createObservableService.
        mContext = context
    }

    override fun block(param: BlockParam): Completable {
        return createObservableService(Api::class.java).block(param)
    }

    private interface Api {

        @POST("block")
        fun block(
            @Body param: BlockParam
        ): Completable
    }
}
