// Stands in for XCL-Charts' MathHelper: float arithmetic done in decimal, so 0.29 * 100 gives 29.
package org.xclcharts.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathHelper {

    private static final MathHelper INSTANCE = new MathHelper();

    private MathHelper() {
    }

    public static MathHelper getInstance() {
        return INSTANCE;
    }

    public float mul(float v1, float v2) {
        return decimal(v1).multiply(decimal(v2)).floatValue();
    }

    /** v1 / v2 to ten decimal places; v2 of 0 throws ArithmeticException. */
    public float div(float v1, float v2) {
        return decimal(v1).divide(decimal(v2), 10, RoundingMode.HALF_UP).floatValue();
    }

    private static BigDecimal decimal(float v) {
        return new BigDecimal(Float.toString(v));
    }
}
