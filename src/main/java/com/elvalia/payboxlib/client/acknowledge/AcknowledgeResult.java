/*
 * Outcomes of an acknowledge call: two argument-free singletons and a Failed case that carries an
 * error code. Each case overrides equals, hashCode and toString, so results compare by kind and,
 * for Failed, by code.
 */
package com.elvalia.payboxlib.client.acknowledge;

import org.jetbrains.annotations.NotNull;

public abstract class AcknowledgeResult {

    public static final class Success extends AcknowledgeResult {
        /**
         * Shared instance, meant to be reused; equals accepts any Success, so a separately created
         * one still compares equal.
         */
        @NotNull
        public static final Success INSTANCE = new Success();

        @NotNull
        public String toString() {
            return "Success";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof Success;
            }
        }

        public int hashCode() {
            // A fixed hash is consistent with equals, since all Success values are equal.
            return -303542884;
        }
    }

    public static final class AlreadyAcknowledged extends AcknowledgeResult {
        @NotNull
        public static final AlreadyAcknowledged INSTANCE = new AlreadyAcknowledged();

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AlreadyAcknowledged;
            }
        }

        public int hashCode() {
            // A fixed hash, like Success: every AlreadyAcknowledged is equal to every other.
            return -592567847;
        }

        @NotNull
        public String toString() {
            return "AlreadyAcknowledged";
        }
    }

    public static final class Failed extends AcknowledgeResult {
        public final int errorCode;

        public Failed(int errorCode) {
            super();
            this.errorCode = errorCode;
        }

        @NotNull
        public String toString() {
            return "Failed(errorCode=" + this.errorCode + ")";
        }

        public int hashCode() {
            // The hash is the code itself; for example, Failed(7) hashes to 7.
            return Integer.hashCode(this.errorCode);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Two failures are equal only with the same code: Failed(3) equals Failed(3) but
                // not Failed(4).
                return other instanceof Failed && this.errorCode == ((Failed) other).errorCode;
            }
        }
    }
}
