package com.abc.kamacho.data.net

import android.content.Context
import android.preference.PreferenceManager
import com.abc.kamacho.R
import com.abc.kamacho.data.exception.RetrofitException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Base of every *ApiClient. Subclasses set mContext in their init block; it is read only when a
 * service is created. The base URL is the system property "kamacho.api.url" or R.string.api_base_url.
 * The access token is read from the default SharedPreferences on every request and sent as
 * "Authorization: Bearer <token>" (omitted while empty). Every failure reaches subscribers as a
 * RetrofitException.
 */
open class BaseApi {

    protected lateinit var mContext: Context

    fun <T> createObservableService(service: Class<T>): T {
        val context = mContext.applicationContext ?: mContext
        val baseUrl = System.getProperty("kamacho.api.url") ?: context.getString(R.string.api_base_url)
        val client = sharedClient.newBuilder()
                .addInterceptor { chain ->
                    val token = PreferenceManager.getDefaultSharedPreferences(context).getString("accesstoken", "") ?: ""
                    val request = chain.request()
                    chain.proceed(if (token.isEmpty()) request
                                  else request.newBuilder().header("Authorization", "Bearer $token").build())
                }
                .build()
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ErrorMappingCallAdapterFactory())
                .build()
                .create(service)
    }

    /** Wraps RxJava2CallAdapterFactory and turns every error into a RetrofitException. */
    private class ErrorMappingCallAdapterFactory : CallAdapter.Factory() {
        private val rxFactory = RxJava2CallAdapterFactory.create()

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val adapter = rxFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()

                @Suppress("UNCHECKED_CAST")
                override fun adapt(call: Call<Any>): Any {
                    val result = adapter.adapt(call)
                    return when (result) {
                        is Single<*> -> (result as Single<Any>).onErrorResumeNext(
                                Function<Throwable, SingleSource<Any>> { Single.error(RetrofitException.from(it)) })
                        is Completable -> result.onErrorResumeNext(
                                Function<Throwable, CompletableSource> { Completable.error(RetrofitException.from(it)) })
                        is Observable<*> -> (result as Observable<Any>).onErrorResumeNext(
                                Function<Throwable, ObservableSource<Any>> { Observable.error(RetrofitException.from(it)) })
                        else -> result
                    }
                }
            }
        }
    }

    companion object {
        /** One connection pool and dispatcher for all clients. */
        private val sharedClient = OkHttpClient()
    }
}
