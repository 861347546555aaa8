package com.evberen.ottsdk.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the "data" and "metadata" values of the POST /service/api/v1/send bodies. The encoding
 * is Base64 (RFC 4648 standard alphabet, with padding, no line breaks) of the UTF-8 bytes of the
 * JSON text, so the server decodes a value with a plain Base64 decode and reads the JSON.
 */
public class CipherUtils {

    private static CipherUtils instance;

    public static synchronized CipherUtils getInstance() {
        if (instance == null) {
            instance = new CipherUtils();
        }
        return instance;
    }

    /**
     * Every caller passes true for obfuscate; the encoding does not depend on it or on the context.
     */
    public String getobfuscatedData(String data, boolean obfuscate, Context context) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
