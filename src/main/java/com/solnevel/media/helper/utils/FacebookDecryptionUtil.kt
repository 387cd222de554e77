package com.solnevel.media.helper.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.solnevel.media.helper.network.models.facebookmodel.FacebookModelMain
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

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

    /**
     * Opens the install referrer's utm_content JSON: its source.data is AES-256-GCM ciphertext
     * with its 128-bit tag under the app's hex key, source.nonce the hex nonce.
     */
    fun decrypt(utmContent: String, key: String): FacebookModelMain {
        val source = JsonParser.parseString(utmContent).asJsonObject.getAsJsonObject("source")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.decodeHex(), "AES"),
            GCMParameterSpec(128, source["nonce"].asString.decodeHex()))
        val plain = cipher.doFinal(source["data"].asString.decodeHex())
        return Gson().fromJson(String(plain), FacebookModelMain::class.java)
    }
}
