/*
 * A Button that draws a filled trapezoid, narrow at the top, over its normal content, outlined by
 * two rounded strokes in close shades. The shape is fixed in the constructor from the given layout
 * params, so it does not follow later size changes.
 */
package com.ixnetra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.widget.AbsoluteLayout;
import android.widget.Button;

@SuppressLint("ViewConstructor")
public class Base extends Button {

	private Point topLeft;
	private Point topRight;
	private Point bottomLeft;
	private Point bottomRight;
	private int inset;
	private Path outline;
	private Paint fillPaint;
	private Paint outlinePaint;
	private Paint outerPaint;
	private int unit;

	private int fillColor = Color.YELLOW;
	private int outlineColor = Color.rgb(253, 233, 16);
	private int outerColor = Color.rgb(250, 200, 30);

	private CornerPathEffect corners;

	public Base(AbsoluteLayout.LayoutParams params, Context context) {
		super(context);

		// Width 300 and height 200 give unit 30 and inset 7, top corners at (50,30) and (250,30),
		// and bottom corners at (300,193) and (0,193).
		unit = params.width/10;
		inset = unit/4;

		topLeft = new Point(params.width/6, unit);
		topRight = new Point(params.width/6 + params.width/6*4, unit);
		bottomRight = new Point(params.width, params.height - inset);
		bottomLeft = new Point (0, params.height - inset);

		outline = new Path();
		outline.reset();
		outline.moveTo(topLeft.x, topLeft.y);
		outline.lineTo(topRight.x, topRight.y);
		outline.lineTo(bottomRight.x, bottomRight.y);
		outline.lineTo(bottomLeft.x, bottomLeft.y);
		outline.close();

		// Radius 10 rounds the path's corners for all three paints.
		corners = new CornerPathEffect(10);

		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(2f);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setPathEffect(corners);

		outlinePaint = new Paint();
		outlinePaint.setColor(outlineColor);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStrokeWidth(20f);
		outlinePaint.setStrokeJoin(Paint.Join.ROUND);
		outlinePaint.setStrokeCap(Paint.Cap.ROUND);
		outlinePaint.setPathEffect(corners);

		outerPaint = new Paint();
		outerPaint.setColor(outerColor);
		outerPaint.setStyle(Paint.Style.STROKE);
		outerPaint.setAntiAlias(true);
		outerPaint.setStrokeWidth(35f);
		outerPaint.setStrokeJoin(Paint.Join.ROUND);
		outerPaint.setStrokeCap(Paint.Cap.ROUND);
		outerPaint.setPathEffect(corners);

	}
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Drawn after super.onDraw, so the shape covers the button's own text and background. The
		// 35 px outer stroke goes first and the 20 px stroke on top, leaving a 7.5 px band of the
		// outer colour on each side of the edge.
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, outerPaint);
		canvas.drawPath(outline, outlinePaint);
	}	
}
