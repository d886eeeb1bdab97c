package app.gl;

import android.opengl.GLES20;

public class GlTexture {
    public int textureId;

    public GlTexture(int textureId) {
        this.textureId = textureId;
    }

    // A texture id of -1 means no GL texture has been generated yet
    public static void allocateTexture(GlTexture textureInfo) {
        if (textureInfo.textureId == -1) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureInfo.textureId = textures[0];
        }
    }

    public final void bind() {
        // 3553 is GL_TEXTURE_2D.
        GLES20.glBindTexture(3553, this.textureId);
    }
}
