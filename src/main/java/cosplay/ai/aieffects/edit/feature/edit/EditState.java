/*
 * Describes edit-screen state as idle, loading, error, or one of three processing kinds: saving,
 * exporting and sharing. Only LoadingState carries data and compares by value. Every other state
 * keeps identity equality, so checks against those states should use instanceof rather than
 * equals.
 */
package cosplay.ai.aieffects.edit.feature.edit;

import org.jetbrains.annotations.NotNull;

public abstract class EditState {

    /**
     * An instanceof check against this type matches all three processing subclasses at once.
     */
    public abstract static class ProcessingState extends EditState {

        public static final class SavingState extends EditState.ProcessingState {}

        public static final class ExportingState extends EditState.ProcessingState {}

        public static final class SharingState extends EditState.ProcessingState {}
    }

    public static final class IdleState extends EditState {}

    public static final class LoadingState extends EditState {
        public final int progress;
        public final boolean showCancel;
        public final boolean showDismiss;

        /**
         * Values are stored as given; progress has no range check.
         */
        public LoadingState(int progress, boolean showCancel, boolean showDismiss) {
            this.progress = progress;
            this.showCancel = showCancel;
            this.showDismiss = showDismiss;
        }

        @Override
        public final int hashCode() {
            // Combines the fields as (progress * 31 + h(showCancel)) * 31 + h(showDismiss), where
            // Boolean.hashCode gives 1231 for true and 1237 for false. For progress 50 with cancel
            // shown and dismiss hidden: (1550 + 1231) * 31 + 1237 = 87448.
            int result = Integer.hashCode(progress) * 31;
            int withCancel = (result + Boolean.hashCode(showCancel)) * 31;
            return Boolean.hashCode(showDismiss) + withCancel;
        }

        @Override
        @NotNull
        public final String toString() {
            return new StringBuilder("Loading(progress=").append(progress).append(", showCancel=")
                    .append(showCancel).append("").append(showDismiss).append("").toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EditState.LoadingState)) {
                return false;
            }
            EditState.LoadingState state = (EditState.LoadingState) other;
            int otherProgress = state.progress;
            if (progress != otherProgress) {
                return false;
            }
            if (showCancel != state.showCancel) {
                return false;
            }
            return showDismiss == state.showDismiss;
        }
    }

    public static final class ErrorState extends EditState {}
}
