/*
 * Runs the game screen of a card-guessing match against one opponent. onCreate builds shared
 * paints, a board, 21 person cards in three rows, an attempt card, two send buttons and status,
 * message and score labels, all placed at absolute pixel positions worked out from the display
 * size. onResume reads the current AttemptingRow, taken from MainActivity.currentRow, and raises
 * dialogs for an arrived question, an erroneous response or an arrived response. Those dialogs
 * share one dim overlay and a few flags with listener classes, which call back into the static
 * helpers such as finishTurn, restoreBoard and resetTurnState. The activity finishes itself
 * whenever it is paused or stopped.
 */
package com.ixnetra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Timer;

public class GameActivity extends Activity {
    /**
     * Set up in onCreate and kept static so that views drawing the board can reach them without a
     * reference to the activity.
     */
    public static CornerPathEffect cornerEffect;
    public static Paint dimFillPaint;
    public static Paint redFillPaint;
    public static Paint blackStrokePaint;
    public static Paint thinStrokePaint;
    /**
     * True from onCreate and onResume until onPause, onStop or a back press that leaves the
     * screen.
     */
    public static boolean active;
    /**
     * The row being played, copied from MainActivity.currentRow in onCreate; most methods here
     * read it without a null check.
     */
    public static AttemptingRow attempt;
    public static long startTime;
    /**
     * Assigned in onCreate before the extras are checked, so it points at the newest instance even
     * if that instance finishes at once.
     */
    public static GameActivity instance;
    public static String opponentId;
    /**
     * After onCreate, indices 0 to 20 hold the board cards and the last entry, index 21, holds the
     * attempt card, which several methods fetch with size() - 1.
     */
    public static ArrayList<PersonImageButton> buttons;
    public AbsoluteLayout gameLayout;
    public Display display;
    AutoSizeButton sendQuestionButton;
    AutoSizeButton sendResultButton;
    /**
     * Null while nothing is dimmed; showDim adds a new overlay only when this is null, so it must
     * be cleared whenever the view is removed.
     */
    AbsoluteLayout dimOverlay;
    /**
     * Created only when attempt.isOpponent() is true, otherwise left null.
     */
    QuestionManager resultHandler;
    int frameCount;
    /**
     * Reset to 0 by showVictory just before its timer starts.
     */
    int victoryFrame;
    Timer victoryTimer;
    /**
     * Set while the arrived-info dialog is open; finishTurn keeps the dim in place while it is
     * set.
     */
    boolean responseDialogShown;
    AlertDialog arrivedQuestionDialog;
    AlertDialog arrivedInfoDialog;
    /**
     * blinkAlpha and blinkDirection are seeded by startBlink (255 and -1) before ColorCycleTask
     * first runs.
     */
    int blinkDirection;
    int blinkAlpha;
    /**
     * Set by prepareSend and cleared by endTurn.
     */
    boolean pendingResult;
    /**
     * These card sizes are fixed in onCreate from the display size and are read again by showHelp.
     */
    private int bigWidth;
    private int smallWidth;
    private int smallHeight;
    private int bottomHeight;
    int bigHeight;
    private Base board;
    private AbsoluteLayout.LayoutParams boardParams;
    private AutoSizeTextView statusText;
    private AutoSizeTextView lastMessageView;
    private AutoSizeTextView responseText;
    private AutoSizeTextView opponentScoreLabel;
    private AutoSizeTextView opponentScoreValue;
    private boolean questionOverlayShown;
    private AbsoluteLayout questionOverlay;
    private Timer blinkTimer;

    @SuppressLint("NewApi")
    public static void showCorrectSolution(Context ctx, String opponentName, String solutionText, AttemptingRow attemptingRow) {
        AlertDialog.Builder dialogBuilder;
        ctx = resolveContext(ctx);

        dialogBuilder = new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT);

        dialogBuilder.setPositiveButton(android.R.string.ok, new DismissDialogListener());
        dialogBuilder.setNegativeButton(R.string.revenge, new RevengeDialogListener());
        dialogBuilder.setTitle(ctx.getString(R.string.titleCorrectSolutionResponse));
        dialogBuilder.setMessage(String.format(ctx.getString(R.string.correctResponse), attemptingRow.getOpponentLabel(), opponentName, solutionText));
        dialogBuilder.show();
    }

    /**
     * Swaps a finishing Activity for GameActivity.instance, or for MainActivity.instance when that
     * one is finishing too; contexts that are not activities, and live activities, come back
     * unchanged. It relies on instance being set whenever it is given a finishing activity.
     */
    private static Context resolveContext(Context ctx) {
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (activity.isFinishing()) {
                if (!instance.isFinishing()) {
                    ctx = instance;
                } else {
                    ctx = MainActivity.instance;
                }
            }
        }
        return ctx;
    }

    /**
     * Zooms in from 1x to 2x, or out from 1x to 0.5x, over 1000 ms. The x pivot depends on whether
     * the card is selected, while the y pivot arguments stay the same in both cases. The zoomed
     * flag changes when the animation starts, and the end flag is cleared so the listener can
     * record when it finishes.
     */
    public static void animateZoom(PersonImageButton personImageButton) {
        Animation animation;

        if (!personImageButton.isZoomed()) {
            if (!personImageButton.isCardSelected())
                animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, -1, 0.5f);
            else animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, -1, 0.5f, -1, 0.5f);

            animation.setDuration(1000);
            personImageButton.startAnimation(animation);
            personImageButton.setZoommed(true);
            personImageButton.setZoommedAnimationAtEnd(false);
            animation.setAnimationListener(new ZoomedAnimationListener(personImageButton));
        } else {
            personImageButton.setZoommed(false);
            personImageButton.setZoommedAnimationAtEnd(false);
            if (!personImageButton.isCardSelected())
                animation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, -1, 0.5f);
            else
                animation = new ScaleAnimation(1, 0.5f, 1, 0.5f, -1, 0.5f, -1, 0.5f);

            animation.setDuration(1000);

            personImageButton.startAnimation(animation);
            animation.setAnimationListener(new ZoomResetAnimationListener(personImageButton));
        }
    }

    /**
     * A card that still has an animation attached is not restarted: its duration is cut to 500 ms
     * and its listener is replaced by ZoomAnimationListener. A new zoom starts only when no
     * animation is attached.
     */
    public static void toggleZoom(PersonImageButton personImageButton) {
        Animation animation = personImageButton.getAnimation();
        if (animation != null) {
            animation.restrictDuration(500);
            animation.setAnimationListener(new ZoomAnimationListener(personImageButton));
        } else animateZoom(personImageButton);
    }

    /**
     * Builds the question chooser once; questionOverlayShown blocks a second build until
     * hideQuestionOverlay clears it. Opening the chooser also clears responseDialogShown, so the
     * next arrived info can be shown again.
     */
    static void showQuestionOverlay(GameActivity gameActivity) {
        if (!gameActivity.questionOverlayShown) {
            gameActivity.questionOverlayShown = true;
            int i;
            gameActivity.responseDialogShown = false;

            gameActivity.questionOverlay = new AbsoluteLayout(gameActivity);
            gameActivity.questionOverlay.setClickable(true);

            // The overlay is clickable and full-screen, so a tap anywhere outside a question
            // button goes to BackPressClickListener and never reaches the cards underneath.
            gameActivity.questionOverlay.setOnClickListener(new BackPressClickListener());

            gameActivity.questionOverlay.setBackgroundColor(Color.argb(200, 0, 0, 0));

            AbsoluteLayout.LayoutParams absoluteLayoutParams2 = new AbsoluteLayout.LayoutParams(MainActivity.screenWidth, MainActivity.screenHeight, 0, 0);

            gameActivity.gameLayout.addView(gameActivity.questionOverlay, absoluteLayoutParams2);

            int headerMargin = 0;
            // When the attempt is not the opponent's, the scroll list is shortened by screenHeight
            // / 6.5, about 110 px on a 720 px screen.
            if (!attempt.isOpponent()) {
                headerMargin = (int) (MainActivity.screenHeight / 6.5f);
            }

            // The list takes two thirds of the width and starts at one sixth, which centres it;
            // for a 1200 px screen that is 800 px wide at x = 200.
            int scrollWidth = (MainActivity.screenWidth / 3) * 2;
            ScrollView questionScroll = new ScrollView(gameActivity);
            AbsoluteLayout.LayoutParams scrollParams = new AbsoluteLayout.LayoutParams(scrollWidth, MainActivity.screenHeight - headerMargin, (MainActivity.screenWidth / 3) / 2, 0);
            int buttonHeight = (int) (MainActivity.screenHeight / 6.5f);
            gameActivity.questionOverlay.addView(questionScroll, scrollParams);

            LinearLayout buttonContainer = new LinearLayout(gameActivity);
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            buttonContainer.setBackgroundColor(Color.BLUE);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            String[] defaultQuestions = gameActivity.getResources().getStringArray(R.array.defaultQuestion);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, buttonHeight);

            QuestionClickListener questionClickListener = new QuestionClickListener(gameActivity);
            float minScaledTextSize = 0.0f;
            for (i=0; i < defaultQuestions.length; i++) {
                AutoSizeButton button = new AutoSizeButton(gameActivity);
                button.setText(defaultQuestions[i]);
                button.setTextColor(Color.WHITE);
                button.setShadowLayer(Color.BLACK, 3);
                button.setTypeface(MainActivity.comicFont);
                // The tag carries the question index, which lets the single shared
                // QuestionClickListener tell the buttons apart.
                button.setTag(i);
                button.setBackgroundResource(R.drawable.button_selector_question);
                // Only the first button measures its text size, for a box two thirds of the screen
                // wide and one sixth high; it uses 80% of that size, and every later button uses
                // the full measured size. Button 0 is still built for this reason even though it
                // is never added.
                if (i == 0)
                {
                    minScaledTextSize = button.measureTextSize(MainActivity.screenWidth / 3 * 2, MainActivity.screenHeight / 6);
                    button.setFixedTextSize(minScaledTextSize * 0.8f);
                }
                else
                {
                    button.setFixedTextSize(minScaledTextSize);
                }
                button.setOnClickListener(questionClickListener);
                // The first two questions are not offered in the list
                if (i != 0 && i != 1)
                    buttonContainer.addView(button, buttonParams);
            }
            questionScroll.addView(buttonContainer, containerParams);
        }
    }

    /**
     * Every digit zero becomes the letter O and a trailing space is added, matching the "O/21 "
     * set in onCreate; for example "10/21" becomes "1O/21 ".
     */
    public final void setScoreText(String label) {
        opponentScoreValue.setText(label.replace("0", "O") + " ");
    }

    @SuppressLint({"NewApi", "RtlHardcoded"})
    public final void showWinnerDialog(AutoSizeTextView statusLabel, boolean winner) {
        Context activityContext = resolveContext(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext, AlertDialog.THEME_HOLO_LIGHT);

        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.yesMy, new GameBackClickListener());
        dialogBuilder.setNegativeButton(R.string.no, new RemoveViewDialogListener(this, statusLabel));

        dialogBuilder.setTitle(getString(winner ? R.string.winnerTitle : R.string.winnerTitleForDesertion));
        dialogBuilder.setMessage(getString(R.string.winnerQuestion));

        dialogBuilder.setInverseBackgroundForced(true);

        AlertDialog dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Dim everything around
        int dimColor = Color.argb(150, 0, 0, 0);
        showDim(dimColor);

        dialog.show();
    }

    /**
     * Adds one clickable full-layout overlay so touches do not reach the cards below it. If an
     * overlay already exists, the call does nothing and the given colour is ignored. Views added
     * or brought to front afterwards sit above it.
     */
    private void showDim(int dimColor) {
        if (dimOverlay == null)
        {
            dimOverlay = new AbsoluteLayout(instance);
            dimOverlay.setBackgroundColor(dimColor);
            dimOverlay.setClickable(true);
            gameLayout.addView(dimOverlay, gameLayout.getLayoutParams());
        }
    }

    @SuppressLint({"NewApi", "RtlHardcoded"})
    public final void showArrivedInfo(String message) {
        // This dialog is shown at most once until showQuestionOverlay or its OK resets the
        // flag. finishTurn reads the same flag to decide whether the dim must stay for this dialog.
        if (responseDialogShown) return;
        responseDialogShown = true;
        // The dialog is kept in arrivedInfoDialog so that showVictory can dismiss it and
        // clearDialogs can forget it.
        Context activityContext = resolveContext(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext, AlertDialog.THEME_HOLO_LIGHT);

        dialogBuilder.setNeutralButton(android.R.string.ok, new DialogCancelListener(this));
        dialogBuilder.setCancelable(false);

        // The title string's "%1" placeholder is replaced with the opponent label by plain text
        // substitution, not by String.format.
        dialogBuilder.setTitle(getString(R.string.arrivedQuestionTitle).replace("%1", attempt.getOpponentLabel()));
        dialogBuilder.setMessage(message);

        arrivedInfoDialog = dialogBuilder.create();
        Window window = arrivedInfoDialog.getWindow();
        window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Dim everything around
        showDim(Color.argb(150, 0, 0, 0));

        this.arrivedInfoDialog.show();

        // Besides the dialog, the message also stays on the board in responseText, and its caption
        // is shown the first time a message arrives.
        if (lastMessageView.getVisibility() == View.INVISIBLE) {
            lastMessageView.setVisibility(View.VISIBLE);
        }

        responseText.setText(message);
    }

    @SuppressLint({"NewApi", "RtlHardcoded"})
    public final void showArrivedQuestion(String question) {
        Context activityContext = resolveContext(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext, AlertDialog.THEME_HOLO_LIGHT);

        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.yesMy, new YesAnswerDialogListener(this, question));
        dialogBuilder.setNegativeButton(R.string.no, new NoAnswerDialogListener(this, question));

        dialogBuilder.setTitle(getString(R.string.arrivedQuestionTitle).replace("%1", attempt.getOpponentLabel()));
        dialogBuilder.setMessage(question);

        dialogBuilder.setInverseBackgroundForced(true);

        arrivedQuestionDialog = dialogBuilder.create();
        Window window = arrivedQuestionDialog.getWindow();
        window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The last entry of buttons is the attempt card added at the end of onCreate.
        final PersonImageButton attemptButton =
                GameActivity.buttons.get(GameActivity.buttons.size() - 1);

        // Dim everything around
        int dimColor = Color.argb(150, 0, 0, 0);

        showDim(dimColor);

        // Ensuring the ATTEMPT button is brought front above the dimming layer
        if (!attemptButton.isZoomed()) {
            toggleZoom(attemptButton);
        }
        attemptButton.bringToFront();

        // When the activity is finishing, the dialog is skipped, but the dim and the zoom above
        // have already been applied.
        if (!isFinishing()) {
            arrivedQuestionDialog.show();
        }
    }

    public final void showVictory(boolean isWinnerPerson) {
        // Clears everything that could sit over the board: the question chooser, both stored
        // dialogs, and the zoom on the attempt card.
        hideQuestionOverlay();

        if (arrivedQuestionDialog != null) {
            arrivedQuestionDialog.dismiss();
        }

        if (arrivedInfoDialog != null) {
            arrivedInfoDialog.dismiss();
        }

        PersonImageButton attemptButton = buttons.get(buttons.size() - 1);
        if (attemptButton.isZoomed()) {
            toggleZoom(attemptButton);
        }

        // Bring any existing dim layer to the front
        if (dimOverlay != null) {
            // Raising the dim covers the attempt card that showArrivedQuestion had lifted above
            // it; the victory label added later still lands on top.
            dimOverlay.bringToFront();
        }

        victoryFrame = 0;
        victoryTimer = new Timer();
        // GameTimerTask runs at once and then every 800 ms until something cancels victoryTimer,
        // with victoryFrame counting from 0.
        victoryTimer.schedule(new GameTimerTask(this), 0, 800);

        // The label is half the screen wide and one sixth high, centred on screen: on 1280x720 it
        // is 640x120 at x = (1280 - 640) / 2 = 320 and y = (720 - 120) / 2 = 300.
        @SuppressLint("RtlHardcoded") AbsoluteLayout.LayoutParams absoluteLayoutParams =
                new AbsoluteLayout.LayoutParams(
                        MainActivity.screenWidth / 2, MainActivity.screenHeight / 6,
                        (MainActivity.screenWidth - (MainActivity.screenWidth / 2)) / 2, (MainActivity.screenHeight - (MainActivity.screenHeight / 6)) / 2);

        AutoSizeTextView label = new AutoSizeTextView(GameActivity.instance);
        label.setText(getString(R.string.victory));
        label.setTextScale(0.9f);

        label.setTypeface(MainActivity.comicFont);
        label.setShadowLayer(Color.BLACK, 2);

        // Dim the background if it is not dimmed yet
        if (dimOverlay == null) {
            dimOverlay = new AbsoluteLayout(GameActivity.instance);
            dimOverlay.setBackgroundColor(Color.argb(150, 0, 0, 0));
            dimOverlay.setClickable(true);
            gameLayout.addView(dimOverlay, gameLayout.getLayoutParams());
        }

        // Both send buttons are disabled, so no question or guess can be sent once the game is
        // won.
        sendResultButton.setBackgroundResource(R.drawable.button_disabled);
        sendQuestionButton.setBackgroundResource(R.drawable.button_disabled);
        sendResultButton.setEnabled(false);
        sendQuestionButton.setEnabled(false);

        gameLayout.addView(label, absoluteLayoutParams);

        // The label grows to twice its size about its centre over one second, and
        // PulseAnimationListener takes over when that ends, with the winner flag passed on.
        ScaleAnimation immenseNameAnimation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        immenseNameAnimation.setDuration(1000);

        label.startAnimation(immenseNameAnimation);
        immenseNameAnimation.setAnimationListener(new PulseAnimationListener(this, label, immenseNameAnimation, isWinnerPerson));
    }

    /**
     * Does nothing when the chooser is not shown.
     */
    final void hideQuestionOverlay() {
        if (questionOverlayShown)
        {
            questionOverlayShown = false;
            gameLayout.removeView(questionOverlay);
        }
    }

    /**
     * When no info dialog is open, the dim is removed and forgotten. When one is open, the dim
     * stays and is raised over the cards so the dialog still sits on a dimmed board. The attempt
     * card is then zoomed back out, and only after that is the answer handed to
     * resultHandler.applyAnswerRules.
     */
    static void finishTurn(GameActivity gameActivity, int resultCode) {
        if (!gameActivity.responseDialogShown) {
            gameActivity.gameLayout.removeView(gameActivity.dimOverlay);
            gameActivity.dimOverlay = null;
        } else if (gameActivity.dimOverlay != null) {
            gameActivity.dimOverlay.bringToFront();
        }

        PersonImageButton attemptButton = buttons.get(buttons.size() - 1);
        if (attemptButton.isZoomed()) {
            toggleZoom(attemptButton);
        }

        gameActivity.resultHandler.applyAnswerRules(resultCode);
    }

    /**
     * The answered question's dialog is done with, so showVictory does not dismiss a stale one.
     */
    final void clearQuestions() {
        arrivedQuestionDialog = null;
    }

    /**
     * Forgets the info dialog once it has closed, so showVictory does not dismiss it again.
     */
    static void clearDialogs(GameActivity gameActivity) {
        gameActivity.arrivedInfoDialog = null;
    }

    /**
     * Forgets the removed dim layer, so the next dialog dims the board again.
     */
    static void restoreBoard(GameActivity gameActivity) {
        gameActivity.dimOverlay = null;
    }

    /**
     * The info dialog has closed, so finishTurn may remove the dim after the next answer.
     */
    static void resetTurnState(GameActivity gameActivity) {
        gameActivity.responseDialogShown = false;
    }

    /**
     * Arms the guess: the next press of the send-result button cancels it.
     */
    static void prepareSend(GameActivity gameActivity) {
        gameActivity.pendingResult = true;
    }

    /**
     * Takes the overlay off the layout but keeps the reference, so showDim will not add another
     * overlay until restoreBoard clears the field.
     */
    static void removeDim(GameActivity gameActivity) {
        if (gameActivity.dimOverlay != null) {
            gameActivity.gameLayout.removeView(gameActivity.dimOverlay);
        }
    }

    /**
     * Starts the animation on the 21 board cards only, leaving out the attempt card at index 21.
     * ColorCycleTask then runs every 200 ms at a fixed rate, starting at alpha 255 and moving
     * down. Each call creates a new Timer that replaces the stored one.
     */
    static void startBlink(GameActivity gameActivity) {
        for (int i = 0; i < 21; i++) {
            PersonImageButton imageButton = buttons.get(i);
            imageButton.startAnimation();
        }

        gameActivity.blinkTimer = new Timer();
        gameActivity.blinkAlpha = 0xff;
        gameActivity.blinkDirection = -1;
        gameActivity.blinkTimer.scheduleAtFixedRate(new ColorCycleTask(gameActivity), 0, 200);
    }

    /**
     * Runs the first-time help only while the stored help flag is not "1". Card 3 is lifted above
     * a dark 220-alpha dim, made unclickable, zoomed back out and given status colour 0 so the
     * hand can point at it.
     */
    protected final void showHelp() {
        if (!MainActivity.storageHelper.getHelpShownFlag().equals("1")) {
            showDim(Color.argb(220, 0, 0, 0));

            PersonImageButton person = buttons.get(3);
            person.bringToFront();
            person.setClickable(false);

            if (person.isZoomed())
                toggleZoom(person);

            person.setColorFromStatus(0);

            ImageView handIcon = new ImageView(this);
            AbsoluteLayout.LayoutParams iconParams = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
            // The hand image is 1/1.7 of the screen height and keeps a width-to-height ratio of
            // 1008:1730. With a 720 px height that is 423 px high and 423 * 1008 / 1730 = 246 px
            // wide; x = screenWidth - 246 * 290 / 1008 = screenWidth - 70 and y = 720 - 423 * 97 /
            // 1730 = 697, so it starts almost entirely off the bottom-right corner.
            iconParams.height = (int) (MainActivity.screenHeight / 1.7f);
            iconParams.width = iconParams.height * 1008 / 1730;
            iconParams.x = MainActivity.screenWidth - iconParams.width * 290 / 1008;
            iconParams.y = MainActivity.screenHeight - iconParams.height * 97 / 1730;

            handIcon.setLayoutParams(iconParams);
            handIcon.setImageResource(R.drawable.help_dito);

            AutoSizeTextView tapLabel = new AutoSizeTextView(GameActivity.instance);
            tapLabel.setTypeface(MainActivity.mainFont);
            tapLabel.setText(GameActivity.instance.getString(R.string.oneClickHelp));
            tapLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            @SuppressLint("RtlHardcoded") AbsoluteLayout.LayoutParams labelParams = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
            // The hint text sits one bottom-row card high and three small cards wide, starting at
            // 3.5 small-card widths and one small-card height from the top.
            labelParams.height = bottomHeight;
            labelParams.width = smallWidth * 3;
            labelParams.x = (int) (smallWidth * 3.5f);
            labelParams.y = smallHeight;

            gameLayout.addView(tapLabel, labelParams);
            gameLayout.addView(handIcon, iconParams);

            int startX = iconParams.x;
            // startX cancels out, so the hand moves left by 4.5 big-card widths and up by 1.5
            // big-card heights; on a 1280x720 display that is -639 and -307.5 px over 3 seconds.
            // Fill-after keeps the hand at the end point for ShowNextAnimationListener.
            float translateX = startX - (bigWidth * 4.5f) - startX;
            float translateY = -bigHeight * 1.5f;
            Animation translateAnimation = new TranslateAnimation(0, translateX, 0, translateY);
            translateAnimation.setDuration(3000);
            translateAnimation.setFillAfter(true);
            translateAnimation.setFillEnabled(true);
            translateAnimation.setAnimationListener(new ShowNextAnimationListener(this, iconParams, translateX, translateY, handIcon, person, tapLabel));

            handIcon.startAnimation(translateAnimation);
        }
    }

    /**
     * Actualiza el texto de estado
     */
    public final void setGameStatus(int status) {
        // Status 1 is the player's turn: questions are enabled, and the guess button is enabled
        // only when a non-empty last response exists. Status 0 disables both buttons. Statuses 5
        // and 6 both show the winner text and differ only in the flag passed to showVictory.
        // Status 4 only changes the text, and any other value leaves the screen as it is.
        if (status == 1) {
            statusText.setText(getString(R.string.gameStatusMe));
            statusText.setTextColor(Color.rgb(50, 205, 50));
            sendQuestionButton.setBackgroundResource(R.drawable.button_selector_click);
            sendQuestionButton.setEnabled(true);

            if (attempt.getLastResponse() != null && attempt.getLastResponse().length() > 0)
            {
                sendResultButton.setBackgroundResource(R.drawable.button_selector_click);
                sendResultButton.setEnabled(true);
            }
            else
            {
                sendResultButton.setBackgroundResource(R.drawable.button_disabled);
                sendResultButton.setEnabled(false);
            }
        } else if (status == 0) {
            statusText.setText(getString(R.string.gameStatusOpponent));
            statusText.setTextColor(Color.RED);
            sendResultButton.setBackgroundResource(R.drawable.button_disabled);
            sendQuestionButton.setBackgroundResource(R.drawable.button_disabled);
            sendResultButton.setEnabled(false);
            sendQuestionButton.setEnabled(false);
        } else if (status == 5) {
            statusText.setText(getString(R.string.winnerStatus));
            statusText.setTextColor(Color.rgb(50, 205, 50));
            showVictory(true);
        } else if (status == 6) {
            statusText.setText(getString(R.string.winnerStatus));
            statusText.setTextColor(Color.rgb(50, 205, 50));
            showVictory(false);
        } else if (status == 4) {
            statusText.setText(getString(R.string.gameOverStatus));
        }
    }

    /**
     * Stops the blinking and re-arms the guess state before sending, then marks the attempt as
     * type 0 and hands the chosen card's image name to resultHandler.
     */
    public final void submitChoice(PersonImageButton optionButton) {
        endTurn();

        attempt.setType(0);
        resultHandler.handleGuess(optionButton.getImageName());
    }

    @Override
    public final void onBackPressed() {
        // While the question chooser is open, back only closes it. Otherwise the screen is marked
        // inactive and the default back handling runs unless the activity is already finishing.
        if (!questionOverlayShown)
        {
            active = false;
            if (!isFinishing()) {
                super.onBackPressed();
            }
        }
        else
        {
            hideQuestionOverlay();
        }
    }

    /**
     * Restores the send-result label, stops all 21 card animations and cancels the blink timer.
     * blinkTimer is only assigned in startBlink, so that must have run first.
     */
    final void endTurn() {
        pendingResult = false;
        sendResultButton.setText(getString(R.string.sendResultButton));

        for(int i=0; i<21; ++i) {
            PersonImageButton personView = buttons.get(i);
            personView.stopAnimation();
        }

        blinkTimer.cancel();
    }

    @SuppressLint({"RtlHardcoded", "ClickableViewAccessibility"})
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startTime records when this screen was created.
        startTime = System.currentTimeMillis();
        questionOverlayShown = false;
        responseDialogShown = false;
        pendingResult = false;

        active = true;
        frameCount = 0;

        // Shared paints
        cornerEffect = new CornerPathEffect(10.0f);

        blackStrokePaint = new Paint();
        blackStrokePaint.setDither(true);
        blackStrokePaint.setColor(Color.BLACK);
        blackStrokePaint.setStyle(Paint.Style.STROKE);
        blackStrokePaint.setAntiAlias(true);
        blackStrokePaint.setStrokeWidth(4.0f);

        dimFillPaint = new Paint();
        dimFillPaint.setStyle(Paint.Style.FILL);
        dimFillPaint.setARGB(100, 0, 0, 0);

        redFillPaint = new Paint();
        redFillPaint.setDither(true);
        redFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        redFillPaint.setAntiAlias(true);
        redFillPaint.setStrokeWidth(10.0f);
        redFillPaint.setStrokeJoin(Paint.Join.ROUND);
        redFillPaint.setStrokeCap(Paint.Cap.ROUND);
        redFillPaint.setColor(Color.RED);
        redFillPaint.setPathEffect(cornerEffect);

        thinStrokePaint = new Paint();
        thinStrokePaint.setDither(true);
        thinStrokePaint.setColor(Color.BLACK);
        thinStrokePaint.setStyle(Paint.Style.STROKE);
        thinStrokePaint.setStrokeWidth(6);
        thinStrokePaint.setAntiAlias(true);
        // The second setStrokeWidth overrides the first, so this paint draws 1 px strokes.
        thinStrokePaint.setStrokeWidth(1);
        thinStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        thinStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        thinStrokePaint.setPathEffect(cornerEffect);

        setContentView(R.layout.activity_game);
        GameActivity.instance = this;

        Bundle bundleExtras = this.getIntent().getExtras();
        // Missing extras, a missing IdOpponent or a null current row end the activity before any
        // view is built; finish() inside onCreate makes Android skip onStart and onResume, so
        // onResume never meets the unbuilt views.
        if (bundleExtras == null) {
            this.finish();
            return;
        } else {
            opponentId = bundleExtras.getString("IdOpponent");
        }
        if (opponentId == null) {
            this.finish();
            return;
        }

        GameActivity.attempt = MainActivity.currentRow;
        if (GameActivity.attempt == null) {
            this.finish();
            return;
        }

        resultHandler = null;
        if (attempt.isOpponent())
            resultHandler = new QuestionManager(attempt);

        gameLayout = (AbsoluteLayout) findViewById(R.id.AbsoluteLayoutCenter);
        gameLayout.setBackgroundColor(Color.WHITE);
        GameActivity.buttons = new ArrayList<PersonImageButton>();

        this.display = getWindowManager().getDefaultDisplay();
        int fullWidth = display.getWidth();
        int fullHeight = display.getHeight();

        // Board
        boardParams = new AbsoluteLayout.LayoutParams(fullWidth, fullHeight, 0, 0);
        board = new Base(boardParams, this);
        board.setBackgroundColor(Color.TRANSPARENT);
        gameLayout.addView(board, boardParams);

        AbsoluteLayout.LayoutParams buttonLayoutParams;
        // On a 1280x720 display these give big cards of 142x205, small cards of 128x160 and bottom
        // cards of 116x144.
        bigWidth = this.display.getWidth() / 9;
        bigHeight = (int)(this.display.getHeight() / 3.5f);

        smallWidth = this.display.getWidth() / 10;
        smallHeight = (int)(this.display.getHeight() / 4.5f);

        int inputWidth = this.display.getWidth() / 11;
        bottomHeight = this.display.getHeight() / 5;

        // The rows stack upward from the bottom: the big row starts at 720 - 410 = 310, the small
        // row at 310 - 160 = 150 and the bottom-card row at 150 - 144 = 6, leaving one big-card
        // height free below the big row.
        int slotTopMargin = this.display.getHeight() - bigHeight * 2;
        int smallRowsTopMargin = slotTopMargin - smallHeight;
        int bottomRowMargin = smallRowsTopMargin - bottomHeight;

        View.OnTouchListener touchListener = new TouchTimestampListener();

        // Three rows of seven cards
        for(int i=0; i<21; ++i)
        {
            // Cards 0 to 6 start one big width in (x = 142, 284, ...), cards 7 to 13 start 1.5
            // small widths in (192, 320, ...), and cards 14 to 20 start two input widths in (232,
            // 348, ...), with i % 7 giving the column.
            if(i<7) {
                buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                        bigWidth, bigHeight,
                        bigWidth + bigWidth * i, slotTopMargin);
            } else if (i<14) {
                buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                        smallWidth, smallHeight,
                        (int)(smallWidth * 1.5F) + smallWidth * (i % 7), smallRowsTopMargin);
            } else {
                buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                        inputWidth, bottomHeight,
                        inputWidth * 2 + inputWidth * (i % 7), bottomRowMargin);
            }

            PersonImageButton personView = new PersonImageButton(
                    this,
                    buttonLayoutParams,
                    attempt.imagePath(i),
                    attempt.getImageName(i),
                    attempt.getUserName(i),
                    display.getWidth(),
                    false,
                    i,
                    attempt.isOpponent()
            );

            buttons.add(personView);
            personView.setOnTouchListener(touchListener);
            // Each card is coloured from the status the row stores for it, so a returning player
            // sees earlier eliminations.
            personView.setColorFromStatus(attempt.getCardStatus(i));
            gameLayout.addView(personView, buttonLayoutParams);
        }

        // The constructor receives these bottom-centre params, while addView later places the card
        // with the top-left params built at the next step.
        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                bigWidth, bigHeight,
                bigWidth + bigWidth * 3,
                this.display.getHeight() - bigHeight
        );

        PersonImageButton attemptCard = new PersonImageButton(
                this,
                buttonLayoutParams,
                attempt.nextImagePath(),
                attempt.getSelectedUserId(),
                attempt.getSelectedUserName(),
                display.getWidth(),
                true,
                21,
                attempt.isOpponent()
        );

        // The attempt card is the only one built with the flag set to true and the index 21, and
        // it is selected right away.
        attemptCard.select();
        attemptCard.setOnTouchListener(touchListener);

        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                bigWidth, bigHeight,
                0, bigWidth / 30);

        buttons.add(attemptCard);
        gameLayout.addView(attemptCard, buttonLayoutParams);

        int buttonWidth = this.display.getWidth() / 4;
        // Buttons are a quarter of the width and bigHeight / 2.5 high, e.g. 320x82. The top is
        // (int)(720 - 82 * 2.2) - 720 / 80 = 539 - 9 = 530, with the status at x = 160, questions
        // at 480 and results at 800.
        int buttonHeight = (int)(bigHeight / 2.5F);
        int buttonTopMargin = (int)(this.display.getHeight() - buttonHeight * 2.2f) - MainActivity.screenHeight / 80;

        sendQuestionButton = new AutoSizeButton(this);
        sendQuestionButton.setText(getString(R.string.sendQuestionButton));
        // The size is measured once on the question button and reused for the result button so
        // both labels match.
        float buttonFontSize = sendQuestionButton.measureTextSize(buttonWidth, buttonHeight) * 0.8F * MainActivity.textScale;
        sendQuestionButton.setFixedTextSize(buttonFontSize);
        sendQuestionButton.setTextColor(Color.WHITE);
        sendQuestionButton.setTypeface(MainActivity.comicFont);
        sendQuestionButton.setShadowLayer(Color.BLACK, 8);
        sendQuestionButton.setOnClickListener(new ButtonClickListener(this, 1));

        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                buttonWidth, buttonHeight,
                this.display.getWidth() / 8 + buttonWidth, buttonTopMargin
        );
        gameLayout.addView(sendQuestionButton, buttonLayoutParams);

        sendResultButton = new AutoSizeButton(this);
        sendResultButton.setText(getString(R.string.sendResultButton));
        sendResultButton.setFixedTextSize(buttonFontSize);
        sendResultButton.setTextColor(Color.WHITE);
        sendResultButton.setTypeface(MainActivity.comicFont);
        sendResultButton.setShadowLayer(Color.BLACK, 8);
        sendResultButton.setOnClickListener(new UserRowClickListener(this, 1));

        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                buttonWidth, buttonHeight,
                this.display.getWidth() / 8 + buttonWidth + buttonWidth, buttonTopMargin);
        gameLayout.addView(sendResultButton, buttonLayoutParams);

        statusText = new AutoSizeTextView(this);
        statusText.setText(getString(R.string.gameStatusOpponent));
        // The size is measured on the opponent-turn text and then frozen, so the real status text
        // set next keeps that size.
        statusText.setFixedTextSize(statusText.measureTextSize(buttonWidth, buttonHeight) * 0.9f);
        // Called only after both send buttons exist, because statuses 0, 1, 5 and 6 change them; 5
        // and 6 also start the victory display during creation.
        setGameStatus(attempt.getStatus());
        statusText.setTypeface(MainActivity.comicFont);

        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                buttonWidth, buttonHeight,
                this.display.getWidth() / 8, buttonTopMargin
        );
        gameLayout.addView(statusText, buttonLayoutParams);

        lastMessageView = new AutoSizeTextView(this);
        lastMessageView.setText(getString(R.string.lastMessage));
        lastMessageView.setTextScale(0.9F);
        lastMessageView.setTypeface(MainActivity.comicFont);
        lastMessageView.setTextColor(Color.BLUE);
        lastMessageView.setShadowLayer(Color.WHITE, 3);
        // Stays hidden until a response arrives through showArrivedInfo or onResume.
        lastMessageView.setVisibility(View.INVISIBLE);

        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                buttonWidth, buttonHeight,
                this.display.getWidth() / 8,
                (int)(this.display.getHeight() - buttonHeight * 1.4f) - MainActivity.screenHeight / 80
        );
        gameLayout.addView(lastMessageView, buttonLayoutParams);

        responseText = new AutoSizeTextView(this);
        // The response text may shrink but never grows beyond 90% of the caption's measured size.
        responseText.setMaximumTextSize(lastMessageView.measureTextSize(buttonWidth, buttonHeight) * 0.9f);
        responseText.setTypeface(MainActivity.comicFont);
        responseText.setTextColor(Color.RED);
        responseText.setShadowLayer(Color.WHITE, 2);
        responseText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                buttonWidth * 2, buttonHeight,
                this.display.getWidth() / 8 + buttonWidth,
                (int)(this.display.getHeight() - buttonHeight * 1.4f) - MainActivity.screenHeight / 80
        );
        gameLayout.addView(responseText, buttonLayoutParams);

        // opponent score
        opponentScoreLabel = new AutoSizeTextView(this);
        opponentScoreLabel.setTypeface(MainActivity.comicFont);
        opponentScoreLabel.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        opponentScoreLabel.setTextScale(0.9f);
        opponentScoreLabel.setTextColor(Color.YELLOW);
        opponentScoreLabel.setText(getString(R.string.opponentScore));

        // lastX is where the seventh bottom-row card ends (9 input widths, e.g. 1044 px), so both
        // score labels fill the space to its right, stacked in two half-height lines.
        int lastX = inputWidth * 7 + inputWidth * 2;
        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                MainActivity.screenWidth - lastX,
                buttonHeight / 2,
                lastX,
                bottomRowMargin
        );
        gameLayout.addView(opponentScoreLabel, buttonLayoutParams);

        opponentScoreValue = new AutoSizeTextView(this);
        opponentScoreValue.setTypeface(MainActivity.comicFont);
        opponentScoreValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        opponentScoreValue.setTextScale(0.9f);
        opponentScoreValue.setTextColor(Color.YELLOW);
        opponentScoreValue.setText("O/21 ");
        buttonLayoutParams = new AbsoluteLayout.LayoutParams(
                MainActivity.screenWidth - lastX,
                buttonHeight / 2,
                lastX,
                bottomRowMargin + buttonHeight / 2
        );
        gameLayout.addView(opponentScoreValue, buttonLayoutParams);
    }

    @Override
    protected final void onPause() {
        active = false;
        super.onPause();
        finish();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        active = true;

        String arrivedQuestion = attempt.getLastQuestion();
        if (arrivedQuestion.length() > 0) {
            showArrivedQuestion(arrivedQuestion);
        }

        String arrivedResponseText = attempt.getLastMessageResult();
        // Only results starting with "2$" are shown, with the two-character prefix stripped, e.g.
        // "2$Wrong" shows "Wrong".
        if (arrivedResponseText != null && arrivedResponseText.length() > 0 && arrivedResponseText.startsWith("2$")) {
            showErroneousResponse(arrivedResponseText.substring(2));
        }

        String responseMessage = attempt.getLastResponse();
        if (responseMessage.length() > 0) {
            // On any status other than 1 the response opens the info dialog; on the player's own
            // turn it is only written to the board.
            if (attempt.getStatus() != 1) {
                showArrivedInfo(responseMessage);
            } else {
                if (lastMessageView.getVisibility() == View.INVISIBLE) {
                    lastMessageView.setVisibility(View.VISIBLE);
                }
                responseText.setText(responseMessage);
            }
        }

        setScoreText(attempt.getLastOpponentScore());
    }

    @SuppressLint({"NewApi", "RtlHardcoded"})
    public final void showErroneousResponse(String erroneousText) {
        Context activityContext = resolveContext(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext, AlertDialog.THEME_HOLO_LIGHT);

        dialogBuilder.setNeutralButton(android.R.string.ok, new ClearMessageDialogListener());
        dialogBuilder.setTitle(getString(R.string.titleSolutionResponse));
        dialogBuilder.setMessage(String.format(getString(R.string.erroneousResponse), attempt.getOpponentLabel(), erroneousText));
        dialogBuilder.show();
    }

    @Override
    protected final void onStop() {
        active = false;
        super.onStop();
        finish();
    }
}
