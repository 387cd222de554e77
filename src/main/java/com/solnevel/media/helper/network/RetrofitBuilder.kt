package com.solnevel.media.helper.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** This is used for retrofit api calls
 * for network calls support
 * using retrofit
 *
 */
object RetrofitBuilder {

    /**
     * Must keep the trailing slash; Retrofit rejects a base URL whose path lacks one. The system
     * property trident.baseUrl, when set, takes its place.
     */
    private const val BASE_URL = "https://apps.tracker.example/api/"
     /**
      * Built once, on first access to this object; every request shares this client and its
      * interceptors.
      */
     val apiService: ApiService = getRetrofit().create(ApiService::class.java)

    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("trident.baseUrl") ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttp())
            .build()
    }

    /** Builds the OkHttp client with user agent and logging interceptors */
    private fun getOkHttp () =  OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor())
        .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        .build()

}
