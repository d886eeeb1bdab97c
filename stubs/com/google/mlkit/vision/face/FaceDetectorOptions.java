// Stand-in for ML Kit's FaceDetectorOptions (face-detection is not served): holds the modes and
// the minimum face size the detector is built with.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    private final int performanceMode;
    private final int landmarkMode;
    private final int classificationMode;
    private final int contourMode;
    private final float minFaceSize;

    private FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        classificationMode = b.classificationMode;
        contourMode = b.contourMode;
        minFaceSize = b.minFaceSize;
    }

    public float getMinFaceSize() {
        return minFaceSize;
    }

    /**
     * Unlike ML Kit's builder, this one has no enableTracking. The built options expose only the
     * minimum face size, and the four modes are stored but never read.
     */
    public static class Builder {
        private int performanceMode = 1;
        private int landmarkMode = 1;
        private int classificationMode = 1;
        private int contourMode = 1;
        private float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }
        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }
        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }
        public Builder setContourMode(int mode) { contourMode = mode; return this; }
        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
