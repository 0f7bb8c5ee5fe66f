// Stand-in for lejent's request signer (a native library, not served): the hex MD5 of the id followed by the key.
package com.lejent.mico.encrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MicoEncrypt {

    public String getEncrypt(String id, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((id + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
