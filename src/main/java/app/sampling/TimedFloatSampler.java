/*
 * Maps a SampleInput and a long time to a single float.
 */
package app.sampling;

import org.jetbrains.annotations.NotNull;

import sampleinput.SampleInput;

public interface TimedFloatSampler {
    public abstract float sample(@NotNull SampleInput input, long time);
}
