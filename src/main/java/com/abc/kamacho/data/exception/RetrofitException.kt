/*
 * Turns any throwable from a web-API call into a RetrofitException with a kind that classifies it.
 * I/O failures become NETWORK and non-HTTP errors become UNEXPECTED. HTTP errors whose body lacks
 * a JSON code and message become HTTP. All other HTTP errors are classified by status code.
 */
package com.abc.kamacho.data.exception

import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.HttpException
import java.io.IOException

/**
 * Every failure of a web-API call. For the server-declared kinds (BAN … VERSION) the message is
 * the server's raw JSON error body {"code":..,"message":..}, which ErrorHandlingHelper parses.
 */
class RetrofitException(message: String?, val kind: Kind, cause: Throwable?) : RuntimeException(message, cause) {

    enum class Kind { BAN, MAINTENANCE, ACCESSTOKEN, PARAM, UNKNOWN, VERSION, NETWORK, HTTP, UNEXPECTED }

    companion object {
        @JvmStatic
        fun from(throwable: Throwable): RetrofitException {
            // An error that was already converted passes through unchanged, so converting it twice
            // keeps its first kind.
            if (throwable is RetrofitException) return throwable
            if (throwable is IOException) return RetrofitException(throwable.message, Kind.NETWORK, throwable)
            if (throwable !is HttpException) return RetrofitException(throwable.message, Kind.UNEXPECTED, throwable)

            // Reading the body can itself fail. The resulting null body then fails the JSON check
            // below, which yields HTTP.
            val body = try { throwable.response()?.errorBody()?.string() } catch (e: IOException) { null }
            val json = try { Gson().fromJson(body, JsonObject::class.java) } catch (e: RuntimeException) { null }
            if (json == null || !json.has("code") || !json.has("message")) {
                return RetrofitException(throwable.message, Kind.HTTP, throwable)
            }
            // For example, a 401 with a code-and-message body becomes ACCESSTOKEN, and a 500 with
            // such a body becomes UNKNOWN.
            val kind = when (throwable.code()) {
                400 -> Kind.PARAM
                401 -> Kind.ACCESSTOKEN
                403 -> Kind.BAN
                426 -> Kind.VERSION
                503 -> Kind.MAINTENANCE
                else -> Kind.UNKNOWN
            }
            // The body is read once above and reused here as the message, because an OkHttp
            // response body can be consumed only once.
            return RetrofitException(body, kind, throwable)
        }
    }
}
