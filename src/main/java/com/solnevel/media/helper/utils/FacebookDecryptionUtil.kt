package com.solnevel.media.helper.utils

object FacebookDecryptionUtil {

    /**
     * Two hex digits per byte, e.g. "0aff" gives [10, -1]; odd length throws.
     */
    fun String.decodeHex(): ByteArray {
        check(length % 2 == 0) { "Must have an even length" }

        return chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }
}
