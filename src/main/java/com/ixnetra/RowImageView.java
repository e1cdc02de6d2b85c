/*
 * ImageView subclass with the three standard view constructors. Its onDraw only calls the
 * ImageView drawing, so it draws exactly like a plain ImageView.
 */
package com.ixnetra;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RowImageView extends ImageView {

	public RowImageView(Context context) {
		super(context);
	}

	public RowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
