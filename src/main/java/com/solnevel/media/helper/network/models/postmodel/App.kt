/*
 * Holds the app's bundle string, which is written under the JSON key "bundle".
 */
package com.solnevel.media.helper.network.models.postmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class App(
    @SerializedName("bundle")
    val bundle: String
)
