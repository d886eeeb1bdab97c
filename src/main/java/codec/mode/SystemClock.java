package codec.mode;

public final class SystemClock {
    private static final int MODE_BASE256 = 1 << 0;
    private static final int MODE_NUMERIC = 1 << 1;

    /**
     * Returns the next mode after currentMode, cycling through 0..2, that
     * modeFilter allows, or currentMode if neither of the other two is allowed.
     */
    public static int nextState(int currentMode, int modeFilter) {
        for (int offset = 1; offset <= 2; offset++) {
            int nextMode = (currentMode + offset) % 3;
            boolean allowed;
            if (nextMode == 0) {
                allowed = true;
            } else if (nextMode == 1) {
                allowed = (modeFilter & MODE_BASE256) != 0;
            } else {
                allowed = nextMode == 2 && (modeFilter & MODE_NUMERIC) != 0;
            }

            if (allowed) {
                return nextMode;
            }
        }
        return currentMode;
    }
}
