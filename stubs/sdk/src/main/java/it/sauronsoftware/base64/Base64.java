// Stands in for the sauronsoftware Base64 helper: codes UTF-8 text as Base64.
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public final class Base64 {

    private Base64() {
    }

    /** Base64 of the text's UTF-8 bytes. */
    public static String encode(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The UTF-8 text held by the Base64 string; malformed input throws IllegalArgumentException. */
    public static String decode(String base64) {
        return new String(java.util.Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
