/*
 * Two progression helpers and a formatter. alignIntToStep and alignLongToStep find the last value
 * reachable from a start by whole steps without passing an end, keeping each remainder
 * non-negative. lenientFormat fills %s markers with arguments in order, turns an argument whose
 * toString throws into a marker text instead of failing, and appends any leftover arguments in
 * brackets.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LenientFormatter {
  /**
   * With a positive step and start below end, returns end minus the gap between the two
   * remainders. For example, start 0, end 10, step 3: remainders 1 and 0, gap 1, result 9, the
   * last of 0, 3, 6, 9. A start at or past end returns end unchanged.
   */
  public static final int alignIntToStep(int i, int i2, int i3) {
    int signum = Integer.signum(i3);

    if (signum > 0) {
      if (i < i2) {
        int i4 = i2 % i3;

        if (i4 < 0) {
          i4 += i3;
        }

        int i5 = i % i3;

        if (i5 < 0) {
          i5 += i3;
        }

        int i7 = (i4 - i5) % i3;

        if (i7 < 0) {
          i7 += i3;
        }

        return i2 - i7;
      }
    } else {
      if (signum >= 0) {
        // Reached only when the step is zero.
        throw new IllegalArgumentException("Step is zero.");
      }

      // A negative step mirrors the positive case using the absolute step. For example, start 10,
      // end 0, step -3: remainders 1 and 0, gap 1, result 1, the last of 10, 7, 4, 1.
      if (i > i2) {
        int i6 = -i3;
        int i4 = i % i6;

        if (i4 < 0) {
          i4 += i6;
        }

        int i5 = i2 % i6;

        if (i5 < 0) {
          i5 += i6;
        }

        int i7 = (i4 - i5) % i6;

        if (i7 < 0) {
          i7 += i6;
        }

        i2 += i7;
      }
    }

    return i2;
  }

  /**
   * Same computation on long values, with early returns when the start is already at or past the
   * end in the step's direction.
   */
  public static final long alignLongToStep(long j, long j2, long j3) {
    int signum = Long.signum(j3);

    if (signum > 0) {
      if (j >= j2) {
        return j2;
      }

      long j4 = j2 % j3;

      if (j4 < 0) {
        j4 += j3;
      }

      long j5 = j % j3;

      if (j5 < 0) {
        j5 += j3;
      }

      long j9 = (j4 - j5) % j3;

      if (j9 < 0) {
        j9 += j3;
      }

      return j2 - j9;
    } else if (signum >= 0) {
      throw new IllegalArgumentException("Step is zero.");
    } else {
      if (j <= j2) {
        return j2;
      }

      long j6 = -j3;
      long j7 = j % j6;

      if (j7 < 0) {
        j7 += j6;
      }

      long j8 = j2 % j6;

      if (j8 < 0) {
        j8 += j6;
      }

      long j9 = (j7 - j8) % j6;

      if (j9 < 0) {
        j9 += j6;
      }

      return j2 + j9;
    }
  }

    /**
     * Works in two passes. The first overwrites each element of objArr with its string form, which
     * changes a caller-supplied array; the second builds the result. For example, ("%s and %s", 1,
     * 2, 3) gives "1 and 2 [3]". Markers left without an argument stay as written.
     */
    public static String lenientFormat(String str, Object... objArr) {
        Object str2;
        // A null template becomes the text "null".
        str = String.valueOf(str);
        for (int i2 = 0; i2 < objArr.length; i2++) {
            Object obj = objArr[i2];
            if (obj == null) {
                str2 = "null";
            } else {
                try {
                    str2 = obj.toString();
                } catch (Exception e) {
                    // When toString throws, builds the class name, '@' and the identity hash in
                    // hex, logs that at WARNING with the exception, and uses "<that threw
                    // ExceptionClass>" as the argument's text.
                    String name = obj.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(obj));
                    String sb = new StringBuilder(StringLengthUtils.lengthPlus(hexString, name.length() + 1)).append(name).append('@').append(hexString).toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String str3 = String.valueOf(sb);
                    logger.log(level,
                            str3.length() != 0 ? "Exception during lenientFormat for ".concat(str3)
                            : new String("Exception during lenientFormat for "), e);
                    String name2 = e.getClass().getName();
                    int length2 = StringLengthUtils.lengthPlus(sb, 9);
                    str2 = new StringBuilder(name2.length() + length2).append("<").append(sb).append(" threw ").append(name2).append(">").toString();
                }
            }
            objArr[i2] = str2;
        }
        // The capacity is only an estimate: the template length plus 16 per argument.
        StringBuilder stringBuilder3 = new StringBuilder(str.length() + (objArr.length * 16));
        int length = 0;

        int i3;
        for (i3 = 0; i3 < objArr.length; i3++) {
            int indexOf = str.indexOf("%s", length);

            if (indexOf == -1) {
                break;
            }

            stringBuilder3.append(str, length, indexOf);
            stringBuilder3.append(objArr[i3]);
            // Skips the two marker characters before the next search.
            length = indexOf + 2;
        }

        stringBuilder3.append(str, length, str.length());

        if (i3 < objArr.length) {
            stringBuilder3.append(" [");
            stringBuilder3.append(objArr[i3]);
            for (i3++; i3 < objArr.length; i3++) {
                stringBuilder3.append(", ");
                stringBuilder3.append(objArr[i3]);
            }
            stringBuilder3.append(']');
        }
        return stringBuilder3.toString();
    }
}
