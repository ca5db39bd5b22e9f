// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.biz

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the Retrofit services (Gson, RxJava 2) on one client configured by the registered provider. */
object BaseApi {
    const val AUTHORIZATION = "authorization"
    const val REFRESH_TOKEN = "refresh_token"

    private var provider: NetProvider? = null
    private var client: OkHttpClient? = null
    private val retrofits = HashMap<String, Retrofit>()

    fun registerConfigProvider(provider: NetProvider) {
        this.provider = provider
        client = null
        retrofits.clear()
    }

    @Synchronized
    fun <S> get(baseUrl: String, service: Class<S>): S {
        val retrofit = retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
        }
        return retrofit.create(service)
    }

    private fun client(): OkHttpClient = client ?: OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .apply { provider?.configInterceptors()?.forEach { addInterceptor(it) } }
            .build()
            .also { client = it }
}
