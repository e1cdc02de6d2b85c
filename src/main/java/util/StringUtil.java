package util;

public final class StringUtil {

    /**
     * "is it red" with "." gives "is it red.".
     */
    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }
}
