/*
 * States of a connection. Idle, Connecting and Connected are argument-free singletons with no
 * equals override, so they compare by identity and should be used through INSTANCE. Retrying,
 * Disconnected and Unavailable carry integer data and compare by value through their own equals
 * and hashCode, which makes them usable as map keys and safe to compare after being recreated.
 */
package com.elvalia.payboxlib.client.connection;

import org.jetbrains.annotations.NotNull;

public abstract class ConnectionState {

    public static final class Idle extends ConnectionState {
        @NotNull
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Connecting extends ConnectionState {
        @NotNull
        public static final Connecting INSTANCE = new Connecting();
    }

    public static final class Connected extends ConnectionState {
        @NotNull
        public static final Connected INSTANCE = new Connected();
    }

    public static final class Retrying extends ConnectionState {
        /**
         * Passed in by whoever creates the state; nothing here limits its range.
         */
        public final int retries;

        public Retrying(int retries) {
            super();
            this.retries = retries;
        }

        @NotNull
        public String toString() {
            return "Retrying(retries=" + this.retries + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Equal only for the same retry count: Retrying(2) equals Retrying(2) but not
                // Retrying(3).
                return other instanceof Retrying && this.retries == ((Retrying) other).retries;
            }
        }

        public int hashCode() {
            return Integer.hashCode(this.retries);
        }
    }

    public static final class Disconnected extends ConnectionState {
        public final int code;
        public final boolean reachedMaxRetry;

        public Disconnected(int code, boolean reachedMaxRetry) {
            super();
            this.code = code;
            this.reachedMaxRetry = reachedMaxRetry;
        }

        public int hashCode() {
            // Mixes both fields: with code 2 and reachedMaxRetry true, the hash is 2 * 31 + 1231 =
            // 1293, since Boolean.hashCode(true) is 1231.
            int result = Integer.hashCode(this.code) * 31;
            return Boolean.hashCode(this.reachedMaxRetry) + result;
        }

        @NotNull
        public String toString() {
            return "Disconnected(code=" + this.code + ", reachedMaxRetry=" + this.reachedMaxRetry + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Disconnected)) {
                return false;
            } else {
                Disconnected that = (Disconnected) other;
                // Both the code and the max-retry flag must match, which agrees with hashCode
                // using both fields.
                if (this.code != that.code) {
                    return false;
                } else {
                    return this.reachedMaxRetry == that.reachedMaxRetry;
                }
            }
        }
    }

    public static final class Unavailable extends ConnectionState {
        public final int code;

        public Unavailable(int code) {
            super();
            this.code = code;
        }

        public int hashCode() {
            // The hash is the code itself, so Unavailable(5) hashes to 5 and equals any other
            // Unavailable(5).
            return Integer.hashCode(this.code);
        }

        @NotNull
        public String toString() {
            return "Unavailable(code=" + this.code + ")";
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof Unavailable && this.code == ((Unavailable) other).code;
            }
        }
    }
}
