/*
 * Each encrypt call makes a fresh Cipher from the key built once in the constructor, so an
 * instance keeps no cipher state between calls.
 */
package com.abc.kamacho.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings with a fixed AES key and encodes the result as URL-safe Base64.
 */

public class EncryptionUtils {

    private final Key key;

    public EncryptionUtils() {
        String initialKey = "uTEOSy-ISZDMXkbufS0Nrg==";

        byte[] bytes = Base64.decode(initialKey, Base64.URL_SAFE | Base64.NO_WRAP);
        key = new SecretKeySpec(bytes, "AES");
    }

    public String encrypt(String plainString) {
        // Null input returns null instead of throwing.
        if (plainString == null) {
            return null;

        } else {
            try {
                // Plain "AES" leaves the mode and padding to the provider's defaults.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                // The bytes encrypted come from the platform default charset.
                String result = Base64.encodeToString(cipher.doFinal(plainString.getBytes()), Base64.URL_SAFE | Base64.NO_WRAP);

                return result;

            } catch (GeneralSecurityException e) {
                // Checked crypto failures surface unchecked, wrapping the cause.
                throw new RuntimeException(e);
            }
        }
    }
}
