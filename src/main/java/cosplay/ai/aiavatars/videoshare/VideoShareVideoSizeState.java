/*
 * Immutable pair of video width and height with value equality: two instances are equal exactly
 * when both dimensions match. Neither value is checked for range or sign.
 */
package cosplay.ai.aiavatars.videoshare;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash.StringLengthUtils;

import org.jetbrains.annotations.NotNull;

public final class VideoShareVideoSizeState {
    public final int videoWidth;
    public final int videoHeight;

    public VideoShareVideoSizeState(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    @NotNull
    public final String toString() {
        return StringLengthUtils.appendIntAndString(new StringBuilder("VideoShareVideoSizeState(videoWidth=")
                .append(videoWidth).append(", videoHeight="), videoHeight, ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoShareVideoSizeState)) {
            return false;
        }
        VideoShareVideoSizeState state = (VideoShareVideoSizeState) other;
        int otherWidth = state.videoWidth;
        if (this.videoWidth != otherWidth) {
            return false;
        }
        return videoHeight == state.videoHeight;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * width + height, so 1080 x 1920 gives 33480 + 1920 = 35400. Different
        // sizes can collide: 1 x 0 and 0 x 31 both give 31, which only costs hash-table speed.
        int result = Integer.hashCode(videoWidth) * 31;
        return Integer.hashCode(videoHeight) + result;
    }
}
