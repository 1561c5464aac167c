/*
 * Reports the current platform target as the fixed string "fabric", with no runtime detection.
 */
package architectury_inject_stextras_common_b993a920e43b45688422b684ead64371_1786f5885c9730bd9734117bdd59721706b2bec634ea6ba47a7390600b83c6c0SlimeThroneExtrascommon211devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
