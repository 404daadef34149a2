/*
 * Multiplies two decimals, rounds to the given scale and mode, strips trailing zeros and appends
 * the plain, non-exponent text.
 */
package listeners;

import java.math.BigDecimal;

public final class DecimalUtils {

    public static void appendProduct(BigDecimal first, BigDecimal second, int scale, int mode, StringBuilder sb) {
        BigDecimal product = first.multiply(second).setScale(scale, mode).stripTrailingZeros();
        sb.append(product.toPlainString());
    }

}
