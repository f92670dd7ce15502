/*
 * Hashes the UTF-8 bytes of a string with SHA-256 and turns the digest into text through HexUtils.
 */
package com.obraren.tool.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest that signs the request parameters.
 */
public class SignUtils {

    public static String hash(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexUtils.toHexString(digest.digest(content.getBytes(StandardCharsets.UTF_8)), true);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is rewrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
