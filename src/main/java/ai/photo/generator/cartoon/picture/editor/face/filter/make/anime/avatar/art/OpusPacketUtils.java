package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Helper methods for working with Opus packets.
 */
public final class OpusPacketUtils {

    /**
     * Returns the duration of an Opus packet.
     * @param tocByte
     *     The first byte of an opus audio frame. This byte is called "TOC" byte or table of contents
     *     byte.
     * @param secondByte
     *     The second byte of an opus audio frame, which holds the frame count when the TOC code is 3.
     * @return The duration of the packet in microseconds.
     */
    public static long getPacketDuration(byte tocByte, byte secondByte) {
        // Masking reads the byte as unsigned, in the range 0..255.
        int signedTocByte = tocByte & 0xFF;
        int signedC = secondByte & 0xFF;

        // Get the 'config' which's the first five bits.
        int config = signedTocByte >> 3;

        // Get the 'code' which's the last two bits.
        int code = signedTocByte & 0b011;

        int frameCountCode;
        switch (code) {
          case 0:
            frameCountCode = 1;
            break;
          case 1:
          case 2:
            frameCountCode = 2;
            break;
          default:
            // For code 3 the frame count is the low six bits of the second byte, 0..63, and a
            // count of 0 gives a duration of 0.
            frameCountCode = signedC & 0b111111;
        }
        // Frame duration in microseconds. For example, config 16 with low bits 3 gives 2500<<3 =
        // 20000; config 12 with low bits 1 gives 20000; config 3 gives 60000.
        int multiplier = 10_000;
        int tocTwoLastBits = config & 0b011;
        if (config >= 16) {
            multiplier = 2_500 << tocTwoLastBits;
        } else if (config >= 12) {
            multiplier *= 1 << (tocTwoLastBits & 1);
        } else {
            if (tocTwoLastBits == 3) {
                multiplier = 60_000;
            } else {
                multiplier *= 1 << tocTwoLastBits;
            }
        }
        return (long) frameCountCode * multiplier;
    }

    /**
     * Creates codec initialization header data.
     *
     * @param initOpusAudioData
     *     The opus identification header as a byte array.
     * @return The initialization header data as a list of byte arrays.
     */
    public static ArrayList buildHeaderPackets(byte[] initOpusAudioData) {
        // Pre-skip is stored little endian in bytes 10-11 as a sample count at 48 kHz; convert it to
        // nanoseconds.
        long opusInitPreRollInNs =
            (((initOpusAudioData[11] & 0xFF) << 8) | (initOpusAudioData[10] & 0xFF)) * 1_000_000_000L / 48_000;

        ArrayList byteArraysV11 = new ArrayList<byte[]>(3);

        // CodecSpecificData1 is the pre-skip duration value as integer nanoseconds in native byte
        // order.
        long codecSpecificData1 = opusInitPreRollInNs;
        // The packet order is fixed: identification header, then pre-skip, then seek pre-roll.
        byteArraysV11.add(initOpusAudioData);
        byteArraysV11.add(
            ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(codecSpecificData1).array());

        // CodecSpecificData2 is the seek pre-roll value as integer nanoseconds in native byte order.
        long codecSpecificData2 = 80_000_000L;
        byteArraysV11.add(
            ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(codecSpecificData2).array());

        return byteArraysV11;
    }
}
