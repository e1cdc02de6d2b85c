/*
 * A Button that, on each draw after a size change, refits its text to the largest size
 * TextLayoutHelper finds for the view's width and height, times a scale factor. setFixedTextSize
 * turns refitting off, and setTextScale forgets the cached size so the next draw refits.
 * measureTextSize runs the same fit for other bounds without changing the drawn size.
 */
package com.ixnetra;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import textutil.TextLayoutHelper;

public class AutoSizeButton extends Button {

    private boolean sizeFixed;
    private int lastWidth,lastHeight;
    private float textScale;

    private void init() {
        sizeFixed = false;
        setTextColor(Color.WHITE);
        textScale = 1.0f;
        lastWidth = lastHeight = -1;
    }
    public final void setFixedTextSize(float fixedTextSize)
    {
        sizeFixed = true;
        setTextSize(TypedValue.COMPLEX_UNIT_PX,fixedTextSize);
    }

    /**
     * dx is used as the shadow's blur radius; the shadow is centred, with no offset.
     */
    public void setShadowLayer(int shadowColor, int dx) {
        Paint p = getPaint();
        p.setShadowLayer(dx, 0f, 0f, shadowColor);
    }

    public final float measureTextSize(int width, int height) {
        TextPaint paint = getPaint();
        String text = getText().toString();
        float textSize = paint.getTextSize();

        // Floors the fit at 1 px before scaling, then restores the paint's size so measuring
        // changes nothing on screen.
        float maxSize = Math.max(TextLayoutHelper.computeTextSize(paint, text, width, height), 1.0f);

        paint.setTextSize(textSize);

        return maxSize*textScale;


    }

    public void setTextScale(float value) {
        textScale = value;
        // Forgets the last fitted size, so the next draw refits at the new scale.
        lastWidth = lastHeight = -1;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Refits only when the size or the scale changed since the last draw.
        if ((!sizeFixed) && ((lastWidth != getWidth()) || (lastHeight != getHeight()))) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            TextPaint paint = getPaint();
            String text = getText().toString();
            int width = getWidth();
            int height = getHeight();
            float textSize = paint.getTextSize();
            float maxSize = Math.max(TextLayoutHelper.computeTextSize(paint, text, width, height), 1.0f);

            paint.setTextSize(textSize);

            //just in case of rounding problems (the mess in full of rounding problems
            if (((int) getTextSize() != (int) (textScale * maxSize)) && ((int) getTextSize() - 1 != (int) (textScale * maxSize))) {
                // Reached only when the current whole-pixel size is neither the target nor one
                // above it: at size 24 with a target of 0.8 × 29.9 = 23.92, 24 - 1 = 23 matches
                // and nothing is resized.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize * textScale);
                // Requests a new layout pass so the new text size is measured.
                forceLayout();
            }
        }
        super.onDraw(canvas);
    }

    public AutoSizeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AutoSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoSizeButton(Context context) {
        super(context);
        init();
    }


}
