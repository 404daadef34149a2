/*
 * Removes start characters from the front and end characters from the back: trimRange("[1, 2]", 1,
 * 1) gives "1, 2".
 */
package listeners;

public final class StringUtils {

    public static String trimRange(String str, int end, int start) {
        return str.substring(start, str.length() - end);
    }
}
