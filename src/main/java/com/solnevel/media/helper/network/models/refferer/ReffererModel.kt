/*
 * Holds one device's install-referrer URL, click and install times, bundle and device ID.
 */
package com.solnevel.media.helper.network.models.refferer

import androidx.annotation.Keep

@Keep
data class ReffererModel(
    val appInstallTime: Long,
    val bundle: String,
    val deviceId: String,
    val referrerClickTime: Long,
    val referrerUrl: String
)
