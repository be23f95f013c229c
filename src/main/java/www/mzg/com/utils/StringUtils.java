package www.mzg.com.utils;

public class StringUtils {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
