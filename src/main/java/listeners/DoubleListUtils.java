package listeners;

import java.util.ArrayList;

public final class DoubleListUtils {

    /**
     * Adds str parsed as a Double and returns startIndex + step. A non-numeric str throws before
     * anything is added.
     */
    public static int addParsedValue(String str, ArrayList values, int startIndex, int step) {
        values.add(Double.valueOf(str));
        return startIndex + step;
    }

}
