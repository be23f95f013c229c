/*
 * Checks user-entered text (amounts, codes, passwords, identity numbers, phone numbers, emails)
 * against fixed regular expressions. Each validate method first rejects null or empty input, then
 * runs matches() on a shared static Pattern, so only a whole-string match returns true. The
 * Pattern fields are compiled once when the class initializes, before any method runs, even though
 * they are declared below the methods.
 */
package www.mzg.com.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class InputValidationUtils {

    public static boolean verifyAmount(String str) {
        if (str == null || str.trim().length() == 0) {
            return false;
        }
        // Accepts up to 20 digits, then optionally a dot and up to 5 more digits: "12.345"
        // passes, "1.234567" and "12a3" fail. Blank input is rejected by the check above.
        return str.matches("^\\d{0,20}+(\\.[0-9]{0,5})?$");
    }

    /**
     * 验证手机验证码,6位长度
     */
    public static Boolean validateAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            return false;
        }
        // matches() needs the whole string to be six digits, so "123456" passes while "1234567" or
        // "12345a" fail.
        if (!PATTERN_AUTH_CODE.matcher(authCode).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 验证登录认密码，字符和数字构成，6～14位长度
     */
    public static Boolean validateLoginPWD(String pwdLogin) {
        if (TextUtils.isEmpty(pwdLogin)) {
            return false;
        }
        // In Java, \w also accepts the underscore, so "abc_123" passes while "abc12" (five
        // characters) and "abc-123" fail.
        if (!PATTERN_PWD_LOGIN.matcher(pwdLogin).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 验证交易密码，6位数字
     */
    public static Boolean validateTradePWD(String pwdTrade) {
        if (TextUtils.isEmpty(pwdTrade)) {
            return false;
        }
        if (!PATTERN_PWD_TRADE.matcher(pwdTrade).matches()) {
            return false;
        }
        return true;
    }


    /**
     * 验证15位或18位身份证号码
     */
    public static Boolean validateIdentity(String identity) {
        if (TextUtils.isEmpty(identity)) {
            return false;
        }
        // Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by X or x; 16 or 17
        // digits alone fail.
        if (!PATTERN_IDENTITY.matcher(identity).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 验证11位手机号,先转换为标准格式再匹配
     */
    public static Boolean validatePhoneNum(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        // The value returned by TextFormatUtils, not the raw input, must be exactly 11 digits.
        if (!PATTERN_PHONE_NUM.matcher(TextFormatUtils.getStandardPhoneNum(phoneNum)).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 验证邮箱
     */
    public static Boolean validateMail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        if (!PATTERN_EMAIL.matcher(email).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 匹配6位数字
     *
     * @see #validateAuthCode(String)
     */
    public static final Pattern PATTERN_AUTH_CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    /**
     * 匹配6-14位数字字母组合
     *
     * @see #validateLoginPWD(String)
     */
    public final static Pattern PATTERN_PWD_LOGIN = Pattern.compile("\\w{6,14}");

    /**
     * 匹配6位纯数字
     *
     * @see #validateTradePWD(String)
     */
    public final static Pattern PATTERN_PWD_TRADE = Pattern.compile("\\d{6}");

    /**
     * 11位手机号
     *
     * @see #validatePhoneNum(String)
     */
    public final static Pattern PATTERN_PHONE_NUM = Pattern.compile("\\d{11}");

    /**
     * 身份证号码
     * 第一代15位身份证,全是数字
     * 18位身份证,全是数字,或者前17位数字加最后一位是X或x
     *
     * @see #validateIdentity(String)
     */
    public static final Pattern PATTERN_IDENTITY = Pattern.compile("^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$");

    /**
     * 邮箱
     */
    public static final Pattern PATTERN_EMAIL = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * Holds the same expression that verifyAmount uses as a literal, kept as a string rather than
     * a compiled Pattern.
     */
    public static final String REGEX_AMOUNT = "^\\d{0,20}+(\\.[0-9]{0,5})?$";
}
