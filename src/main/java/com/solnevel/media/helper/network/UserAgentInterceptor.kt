package com.solnevel.media.helper.network

import android.os.Build
import com.solnevel.media.helper.utils.CustomBuildConfig
import okhttp3.Interceptor
import okhttp3.Response

/** Names the SDK, its version and the Android release in every request's User-Agent */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("User-Agent", "TridentSDK/${CustomBuildConfig.SDK_VERSION} (Android ${Build.VERSION.RELEASE})")
            .build()
    )
}
