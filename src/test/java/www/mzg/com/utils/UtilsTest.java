/*
 * Robolectric tests that pin the inputs InputValidationUtils accepts and the rounding, division
 * and comparison results of NumberUtils, each through chosen boundary values.
 */
package www.mzg.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void phoneNumbersAreCheckedInTheirPlainForm() {
        // A country prefix, spaces and dashes are accepted around the 11 digits, while 10 digits
        // or an empty string fail.
        assertTrue(InputValidationUtils.validatePhoneNum("+86 138-0013-8000"));
        assertTrue(InputValidationUtils.validatePhoneNum("13800138000"));
        assertFalse(InputValidationUtils.validatePhoneNum("1380013800"));
        assertFalse(InputValidationUtils.validatePhoneNum(""));
    }

    @Test
    public void authCodesAndIdentitiesFollowTheirPatterns() {
        assertTrue(InputValidationUtils.validateAuthCode("123456"));
        assertFalse(InputValidationUtils.validateAuthCode("12345"));
        assertFalse(InputValidationUtils.validateAuthCode("1234567"));
        // Both 18-character forms (last character a digit or X) and the 15-digit form pass; 16
        // digits, between the two lengths, fail.
        assertTrue(InputValidationUtils.validateIdentity("110101199003071234"));
        assertTrue(InputValidationUtils.validateIdentity("11010119900307123X"));
        assertTrue(InputValidationUtils.validateIdentity("110101900307123"));
        assertFalse(InputValidationUtils.validateIdentity("1101011990030712"));
    }

    @Test
    public void numbersRoundHalfUpAndDivideOnlyPositives() {
        assertEquals("2.68", NumberUtils.numberToDecimal("2.675", 2));
        // The cast picks the one-argument overload: null gives zero with two decimals, while an
        // empty string comes back empty.
        assertEquals("0.00", NumberUtils.numberToDecimal((Object) null));
        assertEquals("", NumberUtils.numberToDecimal("", 2));
        assertEquals("3.33", NumberUtils.divide("10", "3", 2));
        // Division by zero and a negative dividend both give 0.00, not an exception or a negative
        // quotient.
        assertEquals("0.00", NumberUtils.divide("10", "0", 2));
        assertEquals("0.00", NumberUtils.divide("-10", 3, 2));
        // Delta 0 demands exactly 2.68, although the double 2.675 is stored just below 2.675.
        assertEquals(2.68, NumberUtils.setScale(2.675, 2), 0);
        // 12345.6789 × 100 = 1234567.89, kept at two decimals.
        assertEquals("1234567.89", NumberUtils.pointWeight("12345.6789", "100", 2));
        assertEquals(3, NumberUtils.dealLength("12.345"));
        // The strings are compared by value, so 5 and 5.00 are equal: not bigger, but equal or
        // bigger.
        assertTrue(NumberUtils.isEqualOrBigger("5", "5.00"));
        assertFalse(NumberUtils.isBigger("5", "5.00"));
    }

    @Test
    public void amountsTakeOnlyADotAsSeparator() {
        // Three decimals pass, six fail, and any letter fails the amount.
        assertTrue(InputValidationUtils.verifyAmount("12.345"));
        assertFalse(InputValidationUtils.verifyAmount("12a34"));
        assertFalse(InputValidationUtils.verifyAmount("a"));
        assertFalse(InputValidationUtils.verifyAmount("1.234567"));
    }
}
