/*
 * A TextView that fits its text size to its width and height on draw, times a scale factor,
 * optionally capped by a maximum. For text with line breaks only the line with the most characters
 * is fitted. The fit reruns only when the view size changed or setTextScale reset the cache, and
 * setFixedTextSize turns it off for good.
 */
package com.ixnetra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import textutil.TextLayoutHelper;

public class AutoSizeTextView extends TextView
{
    private boolean sizeFixed, hasMaxSize;
    private int lastWidth,lastHeight;
    private float textScale, maxTextSize;

    /**
     * Returns the helper's fit clamped to the cap when one is set, otherwise floored at 1 px; the
     * cap path has no floor, so a fit of 0.5 with a cap of 20 stays 0.5. The paint's size is
     * restored first so fitting leaves the drawn size unchanged.
     */
    private float fitTextSize(Paint paint, String text, int width, int height) {
        float textSize = paint.getTextSize();
        float maxSize = TextLayoutHelper.computeTextSize(paint, text, width, height);
        paint.setTextSize(textSize);
        if (hasMaxSize)
            return Math.min(maxSize,maxTextSize);
        else
            return Math.max(maxSize,1.0f);
    }

    private void init() {
        sizeFixed = false;
        setTextColor(Color.WHITE);
        setGravity( Gravity.CENTER);
        textScale = 1.0f;
        hasMaxSize = false;
        lastWidth = lastHeight = -1;
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public AutoSizeTextView(Context context) {
        super(context);
        init();
    }

    public final void setFixedTextSize(float fixedTextSize)
    {
        sizeFixed = true;
        setTextSize(TypedValue.COMPLEX_UNIT_PX,fixedTextSize);
    }

    /*
        measure best fit text size. Consider the case of escapes returns
     */
    public final float measureTextSize(int width, int height)
    {
        // For "ab\nlonger" only "longer" is fitted; on equal lengths the first such line wins.
        String source = getText().toString();
        if (source.contains("\n"))
        {
            int maxi = -1;
            String[] pieces = TextLayoutHelper.split(source, "\n");
            int best = 0;
            for (int i=0; i<pieces.length;i++)
                if (pieces[i].length()>maxi)
                {
                    best = i;
                    maxi = pieces[i].length();
                }
            source = pieces[best];
        }
        return fitTextSize(getPaint(), source, width, height)*textScale;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        // Refits only when the size or the scale changed; setFixedTextSize disables this.
        if ((!sizeFixed)&&((lastWidth!=getWidth())||(lastHeight!=getHeight())))
        {
            lastWidth = getWidth();
            lastHeight = getHeight();
            String source = getText().toString();
            if (source.contains("\n"))
            {
                int maxi = -1;
                String[] pieces = TextLayoutHelper.split(source, "\n");
                int best = 0;
                for (int i=0; i<pieces.length;i++)
                    if (pieces[i].length()>maxi)
                    {
                        best = i;
                        maxi = pieces[i].length();
                    }
                source = pieces[best];
            }
            float newTextSize = fitTextSize(getPaint(), source, getWidth(), getHeight());
            // Resizes only when the current whole-pixel size is neither the target nor one above
            // it, so small rounding differences do not trigger a resize.
            if (((int)getTextSize() != (int)(textScale * newTextSize)) && ((int)getTextSize()-1 != (int)(textScale * newTextSize)))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize * textScale);
        }
        super.onDraw(canvas);
    }

    /**
     * Takes effect at the next refit, which happens only after a size change or setTextScale.
     */
    public void setMaximumTextSize(float max) {
        hasMaxSize = true;
        maxTextSize = max;
    }

    /**
     * dx becomes the blur radius of a centred shadow.
     */
    public void setShadowLayer(int shadowColor, int dx) {
        Paint p = getPaint();
        p.setShadowLayer(dx, 0f, 0f, shadowColor);
    }

    public void setTextScale(float value) {
        textScale = value;
        // Forgets the last fitted size, so the next draw refits at the new scale.
        lastWidth = lastHeight = -1;
        invalidate();
    }
}
