/*
 * Draws a card-shaped button for one person: a four-sided outer frame, a shaded top band, the
 * person's picture filling an inner four-sided area, and a label below it. setLayoutParams has to
 * run before the first draw, because it creates the corner points, derives the sizes from the card
 * width, loads and scales the picture into a shader, and fits the text size. onDraw then moves
 * those points for the current position and draws the paths in layers. The card color encodes a
 * status (white 0, red 1, green 2); toggleStatus and setColorFromStatus change it, and only
 * toggleStatus reports it to GameActivity.attempt.
 */
package com.ixnetra;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;

import textutil.TextLayoutHelper;

/**
 * 人物画像と名前を描くカード型のボタン。
 */
@SuppressLint("ViewConstructor")
public class PersonImageButton extends Button {

    /**
     * While true, onDraw fades non-red cards by animationAlpha, and toggleStatus turns the card
     * green.
     */
    boolean animating;
    private int animationAlpha; // アニメーション中の透明度
    /**
     * Compared with zoomEndFlag to choose the label text. A new card has false against true, so it
     * shows only the first word.
     */
    private boolean zoomed;
    private boolean zoomEndFlag;
    private boolean selected;
    /**
     * Set by the overridden setClickable, which leaves the View's own clickable state untouched.
     */
    boolean clickable;
    public ButtonGestureListener touchListener;
    public GestureDetector gestureDetector;

    private Paint highlightPaint;
    private Paint glossPaint;
    private Paint imagePaint;
    private Paint borderPaint;	// 枠線
    private Paint textPaint;

    private Path outerPath;
    private Path innerPath;
    private Path highlightPath;
    
    /**
     * Fixed at construction: a card created zoom-positioned starts blue with white text, and any
     * other card starts white with black text.
     */
    boolean initialZoomFlag;

    private BitmapShader imageShader;

    /**
     * Outer corners. They are created in setLayoutParams and moved in place on every draw; only
     * the top pair is shifted by horizontalOffset.
     */
    private Point bottomStart, bottomEnd, topStart, topEnd;
    /**
     * Picture area corners, inset by cornerSize at the sides, by halfCornerOffset at the top and
     * by bottomInset at the bottom.
     */
    private Point innerBottomStart ,innerBottomEnd, innerTopStart, innerTopEnd;
    /**
     * Top band reaching from y 0 to cornerSize across the outer top edge.
     */
    private Point highlightTopStart, highlightTopEnd, highlightBottomStart, highlightBottomEnd;
    /**
     * Opposite corners of the label box. Text is centered between their x values and sized to fit
     * their spans.
     */
    private Point labelOrigin, textAnchor;

    // 親の中心からのずれによる水平方向の補正
    private int horizontalOffset;
    
    private Bitmap scaledBitmap; // カードサイズに合わせた画像

    private LinearGradient strokeGradient;
    private LinearGradient glossGradient;
    
    private boolean statusFlag; // trueでカードを暗くして×印を重ねる
    /**
     * Status color. The gradients take their darker shade from it, and any color other than white
     * or red (blue, green) gets dark blue.
     */
    int currentColor;
    private String imagePath; // 画像のファイルパス
    private String imageName;
    private int cardIndex;
    private AbsoluteLayout.LayoutParams layoutParams;
    /**
     * Independent copy of the construction-time params. Afterwards it changes only while the card
     * is selected.
     */
    private AbsoluteLayout.LayoutParams originalLayoutParams;
    private String label; // カード下に表示する文字
    private boolean needsImageReload;
    /** 水平方向の補正計算に使う親の幅 */
    private int parentWidth;
    /**
     * Derived from the width in setLayoutParams. halfCornerOffset is twice this value and
     * bottomInset four times it.
     */
    private int cornerSize;
    private int halfCornerOffset;
    private int margin;
    /** 画像の下に空ける文字表示用の高さ */
    private int bottomInset;
    private float textSize;
    private float textWidth;
    private float selectionTextWidth;
    /** trueならassetsから画像を読む */
    private boolean loadFromAssets;
    GameActivity activity;

    /**
     * Only stores state and builds the paints. Sizes, points and the picture are set up later by
     * setLayoutParams.
     */
    public PersonImageButton(GameActivity parent, AbsoluteLayout.LayoutParams params, String path,
                             String name, String text, int width, boolean zoomedPositioned,
                             int index, boolean useFile) {
        super(parent);
        activity = parent;
        loadFromAssets = useFile;
        cardIndex = index;
        imageName = name;

        setBackgroundColor(Color.TRANSPARENT);

        imagePath = path;

        selected = false;
        zoomed = false;
        zoomEndFlag = true;
        outerPath = new Path();
        innerPath = new Path();
        highlightPath = new Path();
        statusFlag = false;

        initialZoomFlag = zoomedPositioned;

        label = text;

        touchListener = new ButtonGestureListener(this);
        gestureDetector = new GestureDetector(parent, touchListener);
        needsImageReload = true;
        clickable = true;

        layoutParams = params;
        // Copied so that later changes to params leave the saved original unchanged.
        originalLayoutParams = new AbsoluteLayout.LayoutParams(
                params.width, params.height, params.x, params.y);

        currentColor = initialZoomFlag ? Color.BLUE : Color.WHITE;
        parentWidth = width;

        // 画像を描く
        imagePaint = new Paint();
        imagePaint.setColor(Color.WHITE);
        imagePaint.setStyle(Paint.Style.FILL);

        // 枠線
        borderPaint = new Paint();
        borderPaint.setColor(currentColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setPathEffect(GameActivity.cornerEffect);

        // 上部の帯
        highlightPaint = new Paint();
        highlightPaint.setDither(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStrokeWidth(4);
        highlightPaint.setStrokeWidth(2);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setPathEffect(GameActivity.cornerEffect);

        glossPaint = new Paint();
        glossPaint.setDither(true);
        glossPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        glossPaint.setAntiAlias(true);
        glossPaint.setStrokeWidth(5);
        glossPaint.setStrokeJoin(Paint.Join.ROUND);
        glossPaint.setStrokeCap(Paint.Cap.ROUND);
        glossPaint.setPathEffect(GameActivity.cornerEffect);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        int fontColor = initialZoomFlag ? Color.WHITE : Color.BLACK;
        textPaint.setColor(fontColor);
        textPaint.setTypeface(MainActivity.comicFont);
    }

    /**
     * Runs on every setLayoutParams call, so the picture is reloaded and rescaled to each new
     * size. It reads from assets image/<name>.png when loadFromAssets is true, and from imagePath
     * otherwise.
     */
    private void loadImage() {
        // 画像を読み込んでBitmapに変換
        Bitmap tmpBitmap = null;
        if (loadFromAssets) {
            try (InputStream in = GameActivity.instance.getAssets().open("image/" + imageName + ".png")) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) Drawable.createFromStream(in, null);
                if (bitmapDrawable != null) tmpBitmap = bitmapDrawable.getBitmap();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            tmpBitmap = BitmapFactory.decodeFile(imagePath);
        }
        // A missing or undecodable image leaves the card without a picture.
        if (tmpBitmap == null) return;
        // 下部の文字表示用スペースを除いた高さに合わせる
        int scaledHeight = layoutParams.height - bottomInset;
        // Keeps the aspect ratio using integer math. For example, a 200x400 image with
        // scaledHeight 300 becomes 150x300.
        int scaledWidth = tmpBitmap.getWidth() * scaledHeight / tmpBitmap.getHeight();
        scaledBitmap = Bitmap.createScaledBitmap(tmpBitmap, scaledWidth, scaledHeight, false);
        // 画像をBitmapShaderに変換
        imageShader = new BitmapShader(scaledBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        // 画像をカードの中央、文字スペースの上に寄せる
        Matrix localShaderMatrix = new Matrix();
        imageShader.getLocalMatrix(localShaderMatrix);
        // Example: with height 300, bottomInset 80 and a bitmap 220 tall, y is 150-110 = 40, and
        // the shift below moves it to 0, so the picture ends at y 220.
        int x = layoutParams.width / 2 - scaledBitmap.getWidth() / 2;
        int y = layoutParams.height / 2 - scaledBitmap.getHeight() / 2;
        localShaderMatrix.setTranslate(x, y - bottomInset / 2);
        imageShader.setLocalMatrix(localShaderMatrix);
        imagePaint.setShader(imageShader);
        invalidate();
        needsImageReload = false;
    }

    /**
     * 状態の色を切り替えて、AttemptingRowに状態を伝える。
     */
    public final void toggleStatus() {

        // Outside an animation, red becomes white and every other color becomes red. During an
        // animation the card always turns green.
        if (!animating) {
            if (currentColor == Color.RED) {
                statusFlag = false;
                currentColor = Color.WHITE;
            } else {
                statusFlag = true;
                currentColor = Color.RED;
            }
        } else {
            statusFlag = false;
            currentColor = Color.GREEN;
        }

        // Maps the color back to a status code: green 2, red 1, white or blue 0.
        int status = (currentColor == Color.GREEN) ? 2 : (currentColor == Color.RED) ? 1 : 0;
        GameActivity.attempt.setCardStatus(cardIndex, status);
        updateStroke();
        updateGloss();
        this.invalidate();
    }

    /**
     * 画像を読み込み直し、各頂点と文字サイズを計算し直す。
     * @param params カードのサイズと位置
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The cast requires AbsoluteLayout params; any other type throws ClassCastException.
        layoutParams = (AbsoluteLayout.LayoutParams) params;

        // While selected, the saved original follows the card's new position.
        if (selected) {
            // 選択中は元の位置も更新
            originalLayoutParams.x = layoutParams.x;
            originalLayoutParams.y = layoutParams.y;
        }

        // Example with width 300: cornerSize 20, halfCornerOffset 40, bottomInset 80, margin 10.
        cornerSize = layoutParams.width / 15;
        halfCornerOffset = cornerSize * 2;
        bottomInset = cornerSize * 2 * 2;
        margin = layoutParams.width / 30;

        if (!selected) {
            // The result is the card center's offset from the parent center. Example: parent 1000,
            // x 100, width 300 gives 500-100-150 = 250, negated to -250. onDraw replaces it before
            // drawing.
            horizontalOffset = parentWidth / 2 - layoutParams.x - layoutParams.width / 2;
            horizontalOffset = -horizontalOffset;
        } else {
            horizontalOffset = 0;
        }

        // 手前面
        topStart = new Point(margin + horizontalOffset, 0);
        topEnd = new Point(layoutParams.width + horizontalOffset - margin, 0);
        bottomEnd = new Point(layoutParams.width - margin, layoutParams.height);
        bottomStart = new Point(margin, layoutParams.height);

        // 奥面
        innerTopStart = new Point(horizontalOffset + margin + cornerSize, 0 + halfCornerOffset);
        innerTopEnd = new Point(layoutParams.width + horizontalOffset - margin - cornerSize, 0 + halfCornerOffset);
        innerBottomEnd = new Point(layoutParams.width - margin - cornerSize, layoutParams.height - bottomInset);
        innerBottomStart = new Point(margin + cornerSize, layoutParams.height - bottomInset);

        // ライン
        highlightTopStart = new Point(horizontalOffset + margin, 0);
        highlightTopEnd = new Point(horizontalOffset + layoutParams.width - margin, 0);
        highlightBottomEnd = new Point(horizontalOffset + layoutParams.width - margin, cornerSize);
        highlightBottomStart = new Point(horizontalOffset + margin, cornerSize);

        // 文字の表示領域
        int labelOriginX = margin + cornerSize / 2;
        int labelOriginY = layoutParams.height - cornerSize * 3;
        labelOrigin = new Point(labelOriginX, labelOriginY);
        textAnchor = new Point(layoutParams.width - margin - cornerSize / 2, layoutParams.height - cornerSize);

        // Runs after the sizes above, because loadImage and both gradients read bottomInset and
        // cornerSize.
        loadImage();
        updateStroke();
        updateGloss();

        String shownText = label;
        // ズーム状態とアニメーション終了フラグが食い違うときは最初の単語だけ表示する
        if (!zoomed && zoomEndFlag || zoomed && !zoomEndFlag) shownText = TextLayoutHelper.split(label, " ")[0];
        // The label may use twice the box height, so in the 300x300 example it is fitted to 260 by
        // 80.
        float fittedSize = TextLayoutHelper.computeTextSize(textPaint, shownText, textAnchor.x - labelOrigin.x, 2 * (textAnchor.y - labelOrigin.y));
        if (selected) {
            String selectionStatus = getContext().getString(R.string.yourSelection);
            // The selection caption gets one box height. The smaller of the two sizes is used, so
            // both lines share one size.
            float selectionFit = TextLayoutHelper.computeTextSize(textPaint, selectionStatus, textAnchor.x - labelOrigin.x, textAnchor.y - labelOrigin.y);
            fittedSize = selectionFit < fittedSize ? selectionFit : fittedSize;
            // The size is set before measuring, so selectionTextWidth matches the size onDraw
            // uses.
            textPaint.setTextSize(fittedSize);
            selectionTextWidth = textPaint.measureText(selectionStatus, 0, selectionStatus.length());
        }
        textPaint.setTextSize(fittedSize);
        textWidth = textPaint.measureText(shownText, 0, shownText.length());
        textSize = fittedSize;
    }

    /**
     * Vertical gradient that runs from a darker shade at y cornerSize to the status color at
     * 2*cornerSize, then moves to the label origin. White uses light grey, red uses dark red, and
     * every other color uses dark blue.
     */
    private void updateGloss() {
        if (currentColor == Color.WHITE) glossGradient =
                new LinearGradient(0, cornerSize, 0, cornerSize * 2,
                        Color.rgb(230, 230, 230), Color.WHITE, Shader.TileMode.MIRROR);
        else if (currentColor == Color.RED) glossGradient =
                new LinearGradient(0, cornerSize, 0, cornerSize * 2,
                        Color.rgb(123, 27, 2), currentColor, Shader.TileMode.MIRROR);
        else glossGradient =
                new LinearGradient(0, cornerSize, 0, cornerSize * 2,
                        Color.rgb(0, 0, 139), currentColor, Shader.TileMode.MIRROR);

        Matrix localGlossMatrix = new Matrix();
        glossGradient.getLocalMatrix(localGlossMatrix);
        int x = margin + cornerSize / 2;
        int y = layoutParams.height - cornerSize * 3;
        localGlossMatrix.setTranslate(x, y);
        glossGradient.setLocalMatrix(localGlossMatrix);
        glossPaint.setShader(glossGradient);
    }

    /**
     * 上部の帯のグラデーションを現在の色に合わせて更新する。
     */
    private void updateStroke() {
        // With cornerSize 20, the ramp runs from y 13.3 to 20, and MIRROR repeats it back and
        // forth up through the band.
        if (currentColor == Color.WHITE) strokeGradient
                = new LinearGradient(0, cornerSize / 1.5f, 0, cornerSize,
                        Color.rgb(200, 200, 200), currentColor, Shader.TileMode.MIRROR);
        else if (currentColor == Color.RED) strokeGradient
                = new LinearGradient(0, cornerSize / 1.5f, 0, cornerSize,
                        Color.rgb(123, 27, 2), currentColor, Shader.TileMode.MIRROR);
        else strokeGradient
                = new LinearGradient(0, cornerSize / 1.5f, 0, cornerSize,
                        Color.rgb(0, 0, 139), currentColor, Shader.TileMode.MIRROR);
        highlightPaint.setShader(strokeGradient);
    }

    /**
     * ボタンの文字。カード下に表示。
     * @return 文字
     */
    public final String getLabelText() {
        return label;
    }

    /**
     * 保存しておいたサイズと位置のコピーを返す。
     * @return 元サイズ
     */
    public final AbsoluteLayout.LayoutParams getOriginalLayoutParams() {
        // Returns a fresh copy, so callers cannot change the stored original.
        return new AbsoluteLayout.LayoutParams(originalLayoutParams.width,
                originalLayoutParams.height, originalLayoutParams.x, originalLayoutParams.y);
    }

    public final String getImageName() {
        return imageName;
    }

    public final boolean isZoomed() {
        return zoomed;
    }

    /**
     * True for a card placed at the left edge, x 0, as the selected card is.
     */
    public final boolean isAtLeftEdge() {
        return originalLayoutParams.x == 0;
    }

    public final boolean isCardSelected() {
        return selected;
    }

    public final void select() {
        selected = true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // アニメーション中は透明度を反映
        if (animating && currentColor != Color.RED) {
            int limitedGreen = Math.min(Color.green(currentColor), 255);
            int limitedBlue = Math.min(Color.blue(currentColor), 255);
            int limitedRed = Math.min(Color.red(currentColor), 255);

            int animationColor = Color.argb(animationAlpha, limitedRed, limitedGreen, limitedBlue);
            borderPaint.setColor(animationColor);
            imagePaint.setAlpha(animationAlpha);
            // dimFillPaint is shared through GameActivity, so its alpha is set again on every
            // draw: half the fade alpha while animating, and 100 otherwise.
            GameActivity.dimFillPaint.setAlpha(animationAlpha / 2);
        } else {
            borderPaint.setColor(currentColor);
            imagePaint.setAlpha(255);
            GameActivity.dimFillPaint.setAlpha(100);
        }

        if (!selected) {
            AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
            // Gives only a slight skew at draw time. Example: parent 1000, x 100, width 300 gives
            // 500-100-75 = 325, negated and divided by 100 to -3, truncated toward zero.
            horizontalOffset = parentWidth / 2 - layoutParams.x - layoutParams.width / 4;
            horizontalOffset = -horizontalOffset;
            horizontalOffset = horizontalOffset / 100;
        } else {
            horizontalOffset = 0;
        }
        // 現在の位置に合わせてPointを更新
        // 手前面
        topStart.set(margin + horizontalOffset, 0);
        topEnd.set(layoutParams.width + horizontalOffset - margin, 0);
        bottomEnd.set(layoutParams.width - margin, layoutParams.height);
        bottomStart.set(margin, layoutParams.height);
        // 奥面
        innerTopStart.set(margin + horizontalOffset + cornerSize, 0 + halfCornerOffset);
        innerTopEnd.set(layoutParams.width + horizontalOffset - margin - cornerSize, 0 + halfCornerOffset);
        innerBottomEnd.set(layoutParams.width - margin - cornerSize, layoutParams.height - bottomInset);
        innerBottomStart.set(margin + cornerSize, layoutParams.height - bottomInset);
        // ライン
        highlightTopStart.set(margin + horizontalOffset, 0);
        highlightTopEnd.set(layoutParams.width - margin + horizontalOffset, 0);
        highlightBottomEnd.set(layoutParams.width - margin + horizontalOffset, 0 + cornerSize);
        highlightBottomStart.set(margin + horizontalOffset, 0 + cornerSize);

        // 外枠
        outerPath.reset();
        outerPath.moveTo(topStart.x, topStart.y);
        outerPath.lineTo(topEnd.x, topEnd.y);
        outerPath.lineTo(bottomEnd.x, bottomEnd.y);
        outerPath.lineTo(bottomStart.x, bottomStart.y);
        outerPath.close();

        // 画像部分
        innerPath.reset();
        innerPath.moveTo(innerTopStart.x, innerTopStart.y);
        innerPath.lineTo(innerTopEnd.x, innerTopEnd.y);
        innerPath.lineTo(innerBottomEnd.x, innerBottomEnd.y);
        innerPath.lineTo(innerBottomStart.x, innerBottomStart.y);
        innerPath.close();

        // 上部の帯
        highlightPath.reset();
        highlightPath.moveTo(highlightTopStart.x, highlightTopStart.y);
        highlightPath.lineTo(highlightTopEnd.x, highlightTopEnd.y);
        highlightPath.lineTo(highlightBottomEnd.x, highlightBottomEnd.y);
        highlightPath.lineTo(highlightBottomStart.x, highlightBottomStart.y);
        highlightPath.close();

        // 表示
        canvas.drawPath(outerPath, borderPaint);
        canvas.drawPath(highlightPath, highlightPaint);
        canvas.drawPath(outerPath, GameActivity.thinStrokePaint);
        // 画像
        canvas.drawPath(innerPath, imagePaint);
        if (statusFlag) canvas.drawPath(innerPath, GameActivity.dimFillPaint);
        canvas.drawPath(innerPath, GameActivity.blackStrokePaint);
        if (statusFlag) {
            // 画像の上に×印を描く
            outerPath.reset();
            outerPath.moveTo(innerTopStart.x, innerTopStart.y);
            outerPath.lineTo(innerBottomEnd.x, innerBottomEnd.y);
            outerPath.close();
            canvas.drawPath(outerPath, GameActivity.redFillPaint);
            outerPath.reset();
            outerPath.moveTo(innerTopEnd.x, innerTopEnd.y);
            outerPath.lineTo(innerBottomStart.x, innerBottomStart.y);
            outerPath.close();
            canvas.drawPath(outerPath, GameActivity.redFillPaint);
        }

        String shownText = label;
        // ズーム状態とアニメーション終了フラグが食い違うときは最初の単語だけ表示する
        if (!zoomed && zoomEndFlag || zoomed && !zoomEndFlag) shownText = TextLayoutHelper.split(label, " ")[0];
        if (selected) {
            String selectionStatus = getContext().getString(R.string.yourSelection);

            // Centers the text in the label box. With x values 20 and 280 and a width of 100, x is
            // (300-100)/2 = 100.
            float selectionTextX = (textAnchor.x + labelOrigin.x - selectionTextWidth) / 2;
            // The caption sits just below labelOrigin, and the name goes one textSize lower.
            canvas.drawText(selectionStatus, selectionTextX, labelOrigin.y + textSize / 3, textPaint);
            float textX = (textAnchor.x + labelOrigin.x - textWidth) / 2;
            canvas.drawText(shownText, textX, labelOrigin.y + textSize / 3 + textSize, textPaint);
        } else {
            // align x,y center
            float textX = (textAnchor.x + labelOrigin.x - textWidth) / 2;
            // ascent is negative, so textOffset is minus the text height. Example: ascent -30 and
            // descent 8 put the baseline 19 below labelOrigin.y.
            float textOffset = textPaint.ascent() - textPaint.descent();
            canvas.drawText(shownText, textX, labelOrigin.y - textOffset / 2, textPaint);
        }
    }

    /**
     * Does not redraw by itself; the fade appears on the next setAnimationColor call or redraw.
     */
    public final void startAnimation() {
        animating = true;
    }

    public final void stopAnimation() {
        animating = false;
        invalidate();
    }
    
    /**
     * Stores the alpha used for the border and picture in onDraw while animating, then redraws.
     */
    public void setAnimationColor(int alpha) {
        animationAlpha = alpha;
        invalidate();
    }

    /**
     * Does not call super, so the View's clickable state is left unchanged.
     */
    @Override
    public void setClickable(boolean flag) {
        clickable = flag;
    }

    /**
     * 0 maps to white, 1 to red, and any other value to green. Unlike toggleStatus, nothing is
     * reported to the attempt.
     */
    public void setColorFromStatus(int status) {
        statusFlag = status == 1;
        currentColor = (status == 0) ? Color.WHITE : (status == 1) ? Color.RED : Color.GREEN;
        updateStroke();
        updateGloss();
        this.invalidate();
    }

    /**
     * textWidth is measured only in setLayoutParams, so call it again after changing this value to
     * keep the drawn text centered.
     */
    public void setZoommed(boolean z) {
        zoomed = z;
    }

    /**
     * Same as setZoommed: the label width is measured again only on the next setLayoutParams call.
     */
    public void setZoommedAnimationAtEnd(boolean b) {
        zoomEndFlag = b;
    }
}
