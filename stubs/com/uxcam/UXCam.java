package com.uxcam;

/**
 * Stand-in for the UXCam session-recording SDK, which no public Maven registry serves. It records
 * no session; it keeps how long the app allows the user to be in another app without ending one.
 */
public final class UXCam {

    private static long shortBreakMillis;

    private UXCam() {
    }

    public static void allowShortBreakForAnotherApp(long millis) {
        shortBreakMillis = millis;
    }
}
