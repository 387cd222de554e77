/*
 * Holds the SDK version that BodyBuilder writes into built Device objects.
 */
package com.solnevel.media.helper.utils

object CustomBuildConfig {

    const val SDK_VERSION = "1.0.1"


}
