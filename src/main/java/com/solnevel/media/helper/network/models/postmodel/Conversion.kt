/*
 * Wraps a single conversion timestamp, kept as a string and written under the JSON key
 * "timestamp".
 */
package com.solnevel.media.helper.network.models.postmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Conversion(
    @SerializedName("timestamp")
    val timestamp: String
)
