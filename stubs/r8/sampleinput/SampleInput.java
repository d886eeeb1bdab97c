// Stand-in for the input type that a TimedFloatSampler reads; nothing reads a member of it.
package sampleinput;

public interface SampleInput {
}
