/*
 * Converts text to a small-capital look by swapping each lower-case latin letter for the matching
 * char in a 26-entry table.
 */
package org.dorlanor.stextras.utils;

public final class TextUtil {
    private static final String SMALL_CAPS = "\u1D00\u0299\u1D04\u1D05\u1D07\uA730\u0262\u029C\u026A\u1D0A\u1D0B\u029F\u1D0D"
            + "\u0274\u1D0F\u1D18\u01EB\u0280\uA731\u1D1B\u1D1C\u1D20\u1D21x\u028F\u1D22";

    private TextUtil() {
    }

    /** Lower-case latin letters become their small-capital forms; everything else is kept. */
    public static String toSmallCaps(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // The letter's offset from 'a' indexes the table, so 'c' uses index 2. Upper-case
            // letters, digits and all other chars are copied unchanged.
            out.append(c >= 'a' && c <= 'z' ? SMALL_CAPS.charAt(c - 'a') : c);
        }
        return out.toString();
    }
}
