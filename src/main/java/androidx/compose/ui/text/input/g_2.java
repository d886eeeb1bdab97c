/*
 * Works on ranges packed into long values, reading their bounds with u_2.e and u_2.d. It sorts the
 * pair into overlap or shift cases and repacks the result with v_2.a.
 */
package androidx.compose.ui.text.input;

/**
 * Adjusts a range after the text covered by another range has been removed.
 */
public final class g_2 {

    public static final long a(long range, long deleted) {
        int start = androidx.compose.ui.text.u_2.e(range);
        int end = androidx.compose.ui.text.u_2.d(range);
        int deletedStart = androidx.compose.ui.text.u_2.e(deleted);
        int rangeEnd = androidx.compose.ui.text.u_2.d(range);
        int length;
        // The checks are strict, so ranges that only touch count as not overlapping: removing
        // [10,12] leaves [5,10] unchanged.
        if (deletedStart < rangeEnd && androidx.compose.ui.text.u_2.e(range) < androidx.compose.ui.text.u_2.d(deleted)) {
            // The ranges overlap.
            if (androidx.compose.ui.text.u_2.e(deleted) <= androidx.compose.ui.text.u_2.e(range)
                    && androidx.compose.ui.text.u_2.d(range) <= androidx.compose.ui.text.u_2.d(deleted)) {
                // The range lies wholly inside the removed text and collapses to an empty range at
                // the cut: [5,10] minus [3,12] gives (3,3).
                start = androidx.compose.ui.text.u_2.e(deleted);
                end = start;
            } else if (!(androidx.compose.ui.text.u_2.e(range) <= androidx.compose.ui.text.u_2.e(deleted)
                    && androidx.compose.ui.text.u_2.d(deleted) <= androidx.compose.ui.text.u_2.d(range))) {
                // Partial overlap: [5,10] minus [3,7] moves start to 3 and end to 6, while [5,10]
                // minus [8,12] trims end to 8.
                int deletedMin = androidx.compose.ui.text.u_2.e(deleted);
                if (start < androidx.compose.ui.text.u_2.d(deleted) && deletedMin <= start) {
                    start = androidx.compose.ui.text.u_2.e(deleted);
                    length = androidx.compose.ui.text.u_2.d(deleted) - androidx.compose.ui.text.u_2.e(deleted);
                    end -= length;
                } else {
                    end = androidx.compose.ui.text.u_2.e(deleted);
                }
            } else {
                // The removed text lies inside the range, which shrinks by its length: [2,10]
                // minus [4,6] gives (2,8).
                length = androidx.compose.ui.text.u_2.d(deleted) - androidx.compose.ui.text.u_2.e(deleted);
                end -= length;
            }
        } else if (end > androidx.compose.ui.text.u_2.e(deleted)) {
            // The removed text lies before the range.
            start -= androidx.compose.ui.text.u_2.d(deleted) - androidx.compose.ui.text.u_2.e(deleted);
            // Together with the start shift above, this moves the whole range left: [5,10] minus
            // [2,4] gives (3,8). Removed text lying after the range changes nothing.
            length = androidx.compose.ui.text.u_2.d(deleted) - androidx.compose.ui.text.u_2.e(deleted);
            end -= length;
        }
        return androidx.compose.ui.text.v_2.a(start, end);
    }
}
