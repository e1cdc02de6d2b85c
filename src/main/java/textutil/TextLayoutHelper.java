package textutil;

import android.graphics.Paint;

import java.util.regex.Pattern;

public final class TextLayoutHelper {

    /**
     * Splits on the literal delimiter, not on a regular expression.
     */
    public static String[] split(String text, String delimiter) {
        return text.split(Pattern.quote(delimiter));
    }

    /**
     * The largest text size at which the text fits width by height. The paint keeps the last size
     * tried; callers restore or set it themselves.
     */
    public static float computeTextSize(Paint paint, String text, int width, int height) {
        float low = 0;
        float high = height;
        while (high - low > 0.5f) {
            float size = (low + high) / 2;
            paint.setTextSize(size);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            if (paint.measureText(text) <= width && metrics.descent - metrics.ascent <= height)
                low = size;
            else
                high = size;
        }
        return low;
    }
}
