/*
 * A per-thread flag that SlotMixin checks before firing an output-slot take event; it is true only
 * while an action passed to suppress is running.
 */
package org.dorlanor.stextras.event;

/**
 * While suppression is on, SlotMixin fires no event for an output-slot take (for a path that reports
 * the take itself). Per thread, so a server and a client thread never see each other's flag.
 */
public final class MenuOutputTakeTracker {
    private static final ThreadLocal<Boolean> SUPPRESSING = ThreadLocal.withInitial(() -> false);

    private MenuOutputTakeTracker() {
    }

    public static boolean isSuppressingSlotEvents() {
        return SUPPRESSING.get();
    }

    /**
     * Runs the action with suppression on, restoring the previous state afterwards.
     */
    public static void suppress(Runnable action) {
        // Saving and restoring the previous value lets calls nest: an inner call never turns off
        // an outer one's suppression, and the finally restores the value even if the action
        // throws.
        boolean previous = SUPPRESSING.get();
        SUPPRESSING.set(true);
        try {
            action.run();
        } finally {
            SUPPRESSING.set(previous);
        }
    }
}
