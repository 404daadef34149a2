/*
 * Adds str parsed as a Double to values and returns startIndex plus step.
 */
package listeners;

import java.util.List;

public final class DoubleListUtils {

    public static int addParsedValue(String str, List values, int startIndex, int step) {
        values.add(Double.valueOf(str));
        return startIndex + step;
    }

}
