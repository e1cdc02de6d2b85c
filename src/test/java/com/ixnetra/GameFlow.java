package com.ixnetra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Drives the app as a user does: the main screen, a pack's picker, then the game screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameFlow {
    /**
     * Lets the background tasks of a test end before the next test starts, and leaves no game
     * screen marked active, as a new start of the app would.
     */
    @After
    public void drainTasks() throws InterruptedException {
        if (MainActivity.executor != null) {
            MainActivity.executor.shutdown();
            MainActivity.executor.awaitTermination(20, TimeUnit.SECONDS);
        }
        GameActivity.active = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, while background tasks post to it. */
    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idleFor(100);
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The rows of the user picker, once it shows. */
    static LinearLayout pickerRows() {
        waitFor(() -> MainActivity.popupShowing && MainActivity.popupLayout.getChildCount() > 1, 5000);
        ScrollView scroll = (ScrollView) MainActivity.popupLayout.getChildAt(1);
        return (LinearLayout) scroll.getChildAt(0);
    }

    /** Taps the card at index in the picker and builds the game screen that it starts. */
    static ActivityController<GameActivity> pickCard(MainActivity main, int index) {
        pickerRows().getChildAt(index).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /** A new game on pack 1 with the first card, help already seen. */
    static ActivityController<GameActivity> newGame(int difficulty) {
        MainActivity main = startMain();
        MainActivity.storageHelper.save();
        MainActivity.difficultyHelper.setDifficulty(difficulty);
        main.findViewById(R.id.pack1Button).performClick();
        return pickCard(main, 0);
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    /** Whether a card of pack 1 answers yes to default question q, read from the pack's assets. */
    static boolean truth(int userId, int q) {
        try {
            NodeList users = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(MainActivity.instance.getAssets().open("xml/pack1/users.xml")).getElementsByTagName("User");
            return ((Element) users.item(userId - 1)).getAttribute("Query" + (q + 1)).equals("true");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers the showing question dialog truthfully for your card, pack 1's first. */
    static void answerTruthfully(AlertDialog dialog) {
        int q = Arrays.asList(MainActivity.instance.getResources().getStringArray(R.array.defaultQuestion)).indexOf(message(dialog));
        press(dialog, truth(1, q) ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
    }

    /** The id of the opponent's secret card. */
    static int opponentCard(GameActivity game) throws ReflectiveOperationException {
        Field target = QuestionManager.class.getDeclaredField("targetId");
        target.setAccessible(true);
        return target.getInt(game.resultHandler);
    }

    /** The opponent's record of the questions answered so far. */
    @SuppressWarnings("unchecked")
    static java.util.List<AnsweredQuestion> history(QuestionManager manager) throws ReflectiveOperationException {
        Field history = QuestionManager.class.getDeclaredField("questionHistory");
        history.setAccessible(true);
        return (java.util.List<AnsweredQuestion>) history.get(manager);
    }

    /** The text of the first view in the game screen whose text contains part. */
    static String textContaining(GameActivity game, String part) {
        for (int i = 0; i < game.gameLayout.getChildCount(); i++) {
            View view = game.gameLayout.getChildAt(i);
            if (view instanceof TextView && ((TextView) view).getText().toString().contains(part))
                return ((TextView) view).getText().toString();
        }
        return null;
    }

    static void touch(View view, int action, long downTime, long eventTime) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One tap, confirmed once the double-tap time has passed. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now, now);
        touch(view, MotionEvent.ACTION_UP, now, now + 50);
        idleFor(500);
    }

    static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now, now);
        touch(view, MotionEvent.ACTION_UP, now, now + 50);
        touch(view, MotionEvent.ACTION_DOWN, now + 150, now + 150);
        touch(view, MotionEvent.ACTION_UP, now + 150, now + 200);
        idleFor(500);
    }
}
