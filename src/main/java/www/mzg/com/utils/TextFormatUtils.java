package www.mzg.com.utils;

public class TextFormatUtils {

    /**
     * "+86 138-0013-8000" becomes "13800138000": spaces and dashes go, and so does a +86 prefix.
     */
    public static String getStandardPhoneNum(String phoneNum) {
        String num = phoneNum.replaceAll("[\\s-]", "");
        return num.startsWith("+86") ? num.substring(3) : num;
    }
}
