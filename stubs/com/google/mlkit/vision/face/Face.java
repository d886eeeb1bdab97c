// Stand-in for ML Kit's face-detection Face (com.google.mlkit:face-detection is not served):
// one detected face, its box in image pixels.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/**
 * Only the bounding box is kept. ML Kit's Face also carries landmarks, contours and head angles,
 * which this stub lacks.
 */
public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
