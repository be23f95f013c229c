/*
 * Converts, rounds, compares and divides decimal values held as strings, using BigDecimal so that
 * the exact decimal digits are kept. Blank inputs are mapped to defaults such as zero or ""
 * instead of being parsed. In most methods, non-numeric text still reaches a parser and throws
 * NumberFormatException. Rounding is HALF_UP throughout, and each method stands alone with no
 * shared state.
 */
package www.mzg.com.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 类描述：数字类型转换
 */
public class NumberUtils {
    public static int dealLength(String strAmount) {
        if (strAmount == null || strAmount.trim().length() < 1) {
            return 0;
        }
        int lenth = 0;
        // Counts the characters after the last dot: "12.345" gives 3, while "12." and text with no
        // dot give 0.
        int indexAfterPoint = strAmount.lastIndexOf(".");
        if (indexAfterPoint > -1) {
            lenth = strAmount.substring(indexAfterPoint + 1).length();
        }
        return lenth;
    }

    public static String numberToDecimal(Object num) {
        // Here num has static type Object, so this call picks the Object overload. A String passed
        // directly to the two-argument form picks numberToDecimal(String, int) instead.
        return numberToDecimal(num, 2);
    }

    public static String numberToDecimal(Object num, int deci) {
        // Null or "" becomes zero scaled to deci, so deci 3 gives "0.000". Text "1.005" at deci 2
        // gives "1.01", because the decimal text is what gets parsed.
        if (num == null || "".equals(num)) {
            num = "0.00";
        }
        BigDecimal numtemp = new BigDecimal(num.toString());
        numtemp = numtemp.setScale(deci, BigDecimal.ROUND_HALF_UP);
        return numtemp.toString();
    }

    public static boolean isEqualOrBigger(String commData, String amount) {
        if (commData == null || amount == null || commData.trim().length() == 0 || amount.trim().length() == 0) {
            return false;
        }
        BigDecimal dec1 = new BigDecimal(amount);
        BigDecimal dec2 = new BigDecimal(commData);
        // compareTo ignores scale, so commData "2.0" and amount "2" count as equal and return
        // true. The result is false if either input is blank.
        return dec2.compareTo(dec1) >= 0;
    }

    public static boolean isBigger(String commData, String amount) {
        if (commData == null || amount == null || commData.trim().length() == 0 || amount.trim().length() == 0) {
            return false;
        }
        BigDecimal dec1 = new BigDecimal(amount);
        BigDecimal dec2 = new BigDecimal(commData);
        // This is the strict version, so "2.0" against "2" gives false.
        return dec2.compareTo(dec1) > 0;
    }

    public static double stringToDouble(String numStr) {
        double dd = 0.0;
        if (numStr == null) {
            return 0.0;
        }
        try {
            if ("".equals(numStr)) {
                return dd;
            }
            // Null, "" and text that Double.valueOf rejects all yield 0.0.
            dd = Double.valueOf(numStr);
        } catch (Exception e) {
            e.toString();
        }
        return dd;
    }

    public static String numberToDecimal(String num, int deci) {
        if (TextUtils.isEmpty(num)) {
            // Unlike the Object overload, empty input here returns "" rather than zero.
            return "";
        }
        BigDecimal numtemp = new BigDecimal(num);
        numtemp = numtemp.setScale(deci, BigDecimal.ROUND_HALF_UP);
        return numtemp.toString();
    }

    public static String divide(String num1, String num2, int deci) {
        BigDecimal mul = new BigDecimal(0);
        if (num1 == null || "".equals(num1) || num2 == null || "".equals(num2)) {
            return mul.setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        }
        // If either operand is zero or negative, the division is skipped and zero at scale deci is
        // returned. For example, "10" divided by "4" at deci 2 gives "2.50".
        if (Float.parseFloat(num2) > 0 && Float.parseFloat(num1) > 0f) {
            BigDecimal sou1 = new BigDecimal(num1);
            BigDecimal sou2 = new BigDecimal(num2);
            mul = sou1.divide(sou2, deci, BigDecimal.ROUND_HALF_UP);
            return mul.setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return mul.setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public static String divide(String num1, int num2, int deci) {
        BigDecimal mul = new BigDecimal(0);
        if (num1 == null || "".equals(num1)) {
            return mul.setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        }
        if (num2 > 0 && Float.parseFloat(num1) > 0f) {
            BigDecimal sou1 = new BigDecimal(num1);
            BigDecimal sou2 = new BigDecimal(num2);
            mul = sou1.divide(sou2, deci, BigDecimal.ROUND_HALF_UP);
            return mul.setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return mul.setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public static double setScale(double d, int scale) {
        // BigDecimal.valueOf takes the double's decimal form, so 2.675 at scale 2 gives 2.68.
        BigDecimal mul = BigDecimal.valueOf(d);
        return mul.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String setScale(String d, int scale) {
        // Empty text returns "0.00" whatever the requested scale.
        if ("".equals(d)) {
            return "0.00";
        }
        BigDecimal mul = new BigDecimal(d);
        return mul.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String pointWeight(Object num1, Object num2, int deci) {
        // Blank operands return "0.0" whatever deci is.
        if (num1 == null || "".equals(num1) || num2 == null || "".equals(num2)) {
            return "0.0";
        }
        // Only a BigDecimal zero with scale 0 matches; the string "0" falls through to the product
        // below.
        if (num1.equals(new BigDecimal(0))) {
            return new BigDecimal("0").setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        }
        // Only a String num1 paired with a String, Integer or Float num2 is multiplied; "1.5" and
        // 3 at deci 2 give "4.50". Any other pairing, such as two Integers, returns zero.
        if (num1 instanceof String && (num2 instanceof String || num2 instanceof Integer || num2 instanceof Float)) {
            // The product is computed in BigDecimal from the decimal text of both values, so no
            // digits are lost before scaling.
            BigDecimal value1 = new BigDecimal(num1.toString());
            BigDecimal value2 = new BigDecimal(num2.toString());
            return value1.multiply(value2).setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            return new BigDecimal("0").setScale(deci, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    public static void main(String[] args) {

    }

}
