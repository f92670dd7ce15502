/*
 * Holds the settings of one network request as a read-only object built through a fluent builder.
 * Callers create a Builder and chain with-calls, each of which sets one field and returns the same
 * builder. They then call build, whose private constructor copies every builder field into the
 * request's read-only properties. The host defaults to the base URL that NetworkParams resolves
 * for the current EnvConfig, and a response handler must be supplied before build.
 */
package com.xm.wifi.net

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.EnvConfig

class HttpRequest<T> private constructor(builder: Builder<T>) {

    class Builder<T> {
        var url = ""
        var requestType = 1
        var params: Map<String, Any>? = null
        /**
         * Evaluated once, when the Builder is created, so a later environment change does not
         * affect builders that already exist.
         */
        var host = NetworkParams.resolveBaseUrl(EnvConfig.current())
        /**
         * No with-method sets this flag, so callers must assign the var directly or keep false.
         */
        var isBodyNeedData = false
        /**
         * If withResponse was never called, reading this property in the HttpRequest init block
         * throws UninitializedPropertyAccessException.
         */
        lateinit var response: IResponse<T>

        fun withUrl(url: String): Builder<T> {
            this.url = url
            return this
        }

        fun withHost(host: String): Builder<T> {
            this.host = host
            return this
        }

        fun withParams(params: Map<String, Any>): Builder<T> {
            this.params = params
            return this
        }

        fun withRequestType(requestType: Int): Builder<T> {
            this.requestType = requestType
            return this
        }

        fun withResponse(response: IResponse<T>): Builder<T> {
            this.response = response
            return this
        }

        fun build(): HttpRequest<T> {
            return HttpRequest(this)
        }
    }

    companion object {

    }

    val url: String

    val requestType: Int

    val params: Map<String, Any>?

    val host: String

    val isBodyNeedData: Boolean

    val response: IResponse<T>

    /**
     * Copies the builder's values at build time, so changing the builder afterwards leaves this
     * request unchanged.
     */
    init {
        this.url = builder.url
        this.requestType = builder.requestType
        this.params = builder.params
        this.host = builder.host
        this.isBodyNeedData = builder.isBodyNeedData
        this.response = builder.response
    }

    override fun toString(): String {
        return (StringDecoder.decode("") + this.url
                + StringDecoder.decode("") + this.requestType
                + StringDecoder.decode("") + this.params
                + StringDecoder.decode("") + this.host
                + StringDecoder.decode("") + this.response
                + ")")
    }
}
