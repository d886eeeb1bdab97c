// Stand-in for ML Kit's FaceDetection entry point (com.google.mlkit:face-detection is not served
// by Maven Central). It finds no faces on its own: the detector answers every image with the
// outcome last set through setOutcome (no faces until then), filtered by the options' minimum
// face size (a face narrower than minFaceSize * image width is dropped, as ML Kit does). A test
// may set faces, a failure or a cancellation.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FaceDetection {

    /** What every detector reports: faces found, else a failure, else a cancelled task. */
    public static final class Outcome {
        final List<Face> faces;
        final Exception failure;
        final boolean cancelled;

        private Outcome(List<Face> faces, Exception failure, boolean cancelled) {
            this.faces = faces;
            this.failure = failure;
            this.cancelled = cancelled;
        }

        public static Outcome faces(List<Face> faces) { return new Outcome(faces, null, false); }
        public static Outcome failure(Exception e) { return new Outcome(null, e, false); }
        public static Outcome cancelled() { return new Outcome(null, null, true); }
    }

    private static volatile Outcome outcome = Outcome.faces(Collections.<Face>emptyList());

    private FaceDetection() {}

    public static void setOutcome(Outcome value) {
        outcome = value;
    }

    /**
     * Only the minimum face size is read from options. ML Kit also honours the performance,
     * landmark, classification and contour modes, which change nothing here.
     */
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                Outcome current = outcome;
                if (current.cancelled) {
                    CancellationTokenSource cts = new CancellationTokenSource();
                    TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>(cts.getToken());
                    cts.cancel();
                    return source.getTask();
                }
                if (current.failure != null) return Tasks.forException(current.failure);
                float minWidth = options.getMinFaceSize() * image.getWidth();
                List<Face> found = new ArrayList<>();
                for (Face face : current.faces) {
                    if (face.getBoundingBox().width() >= minWidth) found.add(face);
                }
                // The task is already complete when returned. ML Kit runs detection in the
                // background and completes its task later.
                return Tasks.forResult(found);
            }

            @Override
            public void close() {}
        };
    }
}
