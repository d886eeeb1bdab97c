/*
 * lengthPlus adds i to a string's length, counting null as "null" (4); appendIntAndString appends
 * both values and returns the whole builder's text.
 */
package ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.splash;

public final class StringLengthUtils {
    public static int lengthPlus(String str, int i) {
        return i + String.valueOf(str).length();
    }
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }
}
