/*
 * Converts text, digit strings and raw bytes into codewords, appended as chars to a caller's
 * StringBuilder; bytes and digits become base-900 values. encodeText walks the characters through
 * four submodes, keeps the current one as it goes, collects submode values from 0 to 29 and packs
 * them in pairs. It returns the final submode so a caller can carry it into the next call. The
 * lookup tables mixedIndex and punctIndex are built once in the static initializer from mixedChars
 * and punctChars and read by encodeText.
 */
package codec.text;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCompactor {
    public static final byte[] mixedChars = {};
    public static final byte[] punctChars = {};

    /**
     * Reverse lookups indexed by character code 0..127, holding a position in mixedChars or
     * punctChars, or -1 (stored as 0xFF) when the character has no entry. A character of 128 or
     * above reaching a lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] mixedIndex = new byte[128];
    public static final byte[] punctIndex = new byte[128];

    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;

    /**
     * The first codeword depends on length and mode: a single byte with mode 0 gives 913, a length
     * divisible by six (zero included) gives 924, and any other length gives 901.
     */
    public static void encodeBytes(byte[] bytes, int length, int mode, StringBuilder codewords) {
        if (length == 1 && mode == 0) {
            codewords.append((char) 913);
        } else if ((length % 6) == 0) {
            codewords.append((char) 924);
        } else {
            codewords.append((char) 901);
        }

        int i;
        // Each six bytes, read as a big-endian unsigned 48-bit number, become five base-900
        // digits, most significant first. Five digits suffice because 900^5 exceeds 2^48. For
        // example, five zero bytes followed by 0x01 give 0,0,0,0,1.
        for (i = 0; i + 6 <= length; i += 6) {
            long value = 0;
            for (int j = 0; j < 6; j++) {
                value = (value << 8) + (bytes[i + j] & 0xFF);
            }

            char[] chunk = new char[5];
            for (int j = 0; j < 5; j++) {
                chunk[j] = (char) (value % 900);
                value /= 900;
            }

            for (int j = 4; j >= 0; j--) {
                codewords.append(chunk[j]);
            }
        }

        // Bytes left over after the last full group of six are appended one per codeword as their
        // unsigned value, 0 to 255; seven bytes give one group of five codewords plus one raw
        // byte.
        for (; i < length; i++) {
            codewords.append((char) (bytes[i] & 0xFF));
        }
    }

    static {
        // Filling with 0xFF first makes every unmapped character read as -1. Entries of zero or
        // below in the char arrays are skipped, so they never overwrite the -1 for code 0.
        Arrays.fill(mixedIndex, (byte) 0xFF);
        for (int i = 0; i < mixedChars.length; i++) {
            if (mixedChars[i] > 0) {
                mixedIndex[mixedChars[i]] = (byte) i;
            }
        }

        Arrays.fill(punctIndex, (byte) 0xFF);
        for (int i = 0; i < punctChars.length; i++) {
            if (punctChars[i] > 0) {
                punctIndex[punctChars[i]] = (byte) i;
            }
        }
    }

    public static boolean isLowerOrSpace(char ch) {
        return ch == ' ' || (ch >= 'a' && ch <= 'z');
    }

    public static boolean isUpperOrSpace(char ch) {
        return ch == ' ' || (ch >= 'A' && ch <= 'Z');
    }

    /**
     * Returns the submode in effect after the last character.
     */
    public static int encodeText(
            CharSequence value,
            int offset,
            int length,
            StringBuilder codewords,
            int mode
    ) {
        // Submode values are collected here and packed in pairs at the end. At least one character
        // is always read, since the end check comes only after a character is handled.
        StringBuilder subModeCodewords = new StringBuilder(length);
        int pos = offset;

        while (true) {
            char ch = value.charAt(pos);
            switch (mode) {
                case 0 -> {
                    if (isUpperOrSpace(ch)) {
                        if (ch == ' ') {
                            subModeCodewords.append('\u001A');
                        } else {
                            subModeCodewords.append((char) (ch - 'A'));
                        }
                    } else if (isLowerOrSpace(ch)) {
                        // Switching submode emits the switch value and then continues without
                        // advancing pos, so the same character is processed again in the new
                        // submode.
                        subModeCodewords.append('\u001B');
                        mode = 1;
                        continue;
                    } else if (mixedIndex[ch] != -1) {
                        subModeCodewords.append('\u001C');
                        mode = 2;
                        continue;
                    } else {
                        subModeCodewords.append('\u001D');
                        subModeCodewords.append((char) punctIndex[ch]);
                    }
                }
                case 1 -> {
                    if (isLowerOrSpace(ch)) {
                        if (ch == ' ') {
                            subModeCodewords.append('\u001A');
                        } else {
                            subModeCodewords.append((char) (ch - 'a'));
                        }
                    } else if (isUpperOrSpace(ch)) {
                        subModeCodewords.append('\u001B');
                        subModeCodewords.append((char) (ch - 'A'));
                    } else if (mixedIndex[ch] != -1) {
                        subModeCodewords.append('\u001C');
                        mode = 2;
                        continue;
                    } else {
                        subModeCodewords.append('\u001D');
                        subModeCodewords.append((char) punctIndex[ch]);
                    }
                }
                case 2 -> {
                    if (mixedIndex[ch] != -1) {
                        subModeCodewords.append((char) mixedIndex[ch]);
                    } else if (isUpperOrSpace(ch)) {
                        subModeCodewords.append('\u001C');
                        mode = 0;
                        continue;
                    } else if (isLowerOrSpace(ch)) {
                        subModeCodewords.append('\u001B');
                        mode = 1;
                        continue;
                    } else if (pos + 1 < length && punctIndex[value.charAt(pos + 1)] != -1) {
                        subModeCodewords.append('\u0019');
                        mode = 3;
                        continue;
                    } else {
                        subModeCodewords.append('\u001D');
                        subModeCodewords.append((char) punctIndex[ch]);
                    }
                }
                default -> {
                    if (punctIndex[ch] != -1) {
                        subModeCodewords.append((char) punctIndex[ch]);
                    } else {
                        subModeCodewords.append('\u001D');
                        mode = 0;
                        continue;
                    }
                }
            }

            pos++;
            if (pos - offset < length) {
                continue;
            }

            int subModeLength = subModeCodewords.length();
            char code = '\0';

            // Pairs are packed as first*30 + second. For values 7, 4, 11 this gives 214, and the
            // unpaired 11 is finished below as 11*30 + 29 = 359.
            for (int j = 0; j < subModeLength; j++) {
                if (j % 2 != 0) {
                    code = (char) (code * 30 + subModeCodewords.charAt(j));
                    codewords.append(code);
                } else {
                    code = subModeCodewords.charAt(j);
                }
            }

            if (subModeLength % 2 != 0) {
                codewords.append((char) (30 * code + 29));
            }

            return mode;
        }
    }

    /**
     * Splits the digits into segments of at most 44 and prefixes each with '1' so leading zeros
     * survive conversion. "000" becomes 1000, which gives base-900 digits 1 and 100. A non-digit
     * character makes BigInteger throw NumberFormatException, and a length of 0 appends nothing.
     */
    public static void encodeNumeric(int offset, int length, String value, StringBuilder codewords) {
        StringBuilder buffer = new StringBuilder(1 + length / 3);

        for (int pos = 0; pos < length; pos += Math.min(44, length - pos)) {
            buffer.setLength(0);

            int segmentLength = Math.min(44, length - pos);
            String chunk = '1' + value.substring(offset + pos,
                    offset + pos + segmentLength);

            BigInteger bigVal = new BigInteger(chunk);
            // Digits come out least significant first, so the buffer is appended in reverse to put
            // the most significant digit first.
            do {
                buffer.append((char) bigVal.mod(BigInteger.valueOf(900L)).intValue());
                bigVal = bigVal.divide(BigInteger.valueOf(900L));
            } while (!bigVal.equals(BigInteger.valueOf(0L)));

            // Copy reversed segment into main builder
            int i = buffer.length();
            while (--i >= 0) {
                codewords.append(buffer.charAt(i));
            }
        }
    }
}
