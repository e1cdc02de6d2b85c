/*
 * Robolectric tests that play whole games through the GameFlow helpers: the pack picker, board
 * setup, answering, help, card taps, asking, guessing and Back. Background tasks post their
 * results to the main looper, so many steps idle it or wait for a condition instead of checking at
 * once. The opponent's secret card is read by reflection, so the expected answers can be worked
 * out from the pack's assets. Checks mostly read the apps' static fields, such as
 * GameActivity.attempt and GameActivity.buttons, instead of searching views.
 */
package com.ixnetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The game's jobs, from the pack buttons through the board. */
public class GameTest extends GameFlow {
    @Test
    public void packButtonListsItsUsersAndTheChosenOneOpensTheGame() {
        MainActivity main = startMain();
        main.findViewById(R.id.pack3Button).performClick();
        LinearLayout rows = pickerRows();
        // The picker lists 21 rows, the same count that a pick later makes unclickable.
        assertEquals(21, rows.getChildCount());
        AttemptingRow first = (AttemptingRow) rows.getChildAt(0);
        // The row id is the pack folder name plus "/imm_" and the 1-based card number, so the
        // first row of pack 3 is "pack3/imm_1".
        assertEquals("pack3/imm_1", first.userId);
        assertEquals("Amy Baker", first.getOpponentLabel());
        // The picture is loaded in the background, so the test waits until a drawable has been
        // set.
        waitFor(() -> ((ImageView) first.getChildAt(0)).getDrawable() != null, 5000);

        // Back closes the list; the same pack opens it again.
        main.onBackPressed();
        // With the popup showing, Back only hides it and clears the flag; it does not leave the
        // main screen.
        assertFalse(MainActivity.popupShowing);
        main.findViewById(R.id.pack3Button).performClick();
        // Picker child 2 is the third card, so the selected id ends in imm_3.
        GameActivity game = pickCard(main, 2).get();
        // The game takes as its attempt the very row that startAttempt made current.
        assertSame(MainActivity.currentRow, GameActivity.attempt);
        assertEquals("pack3/imm_3", GameActivity.attempt.getSelectedUserId());
        assertEquals(3, GameActivity.attempt.getIndex());
        assertFalse(game.isFinishing());

        // The rows are then unclickable: a second tap starts no second game.
        pickerRows().getChildAt(5).performClick();
        // The pick made every row unclickable, and a row click acts only on a clickable row, so no
        // activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gameScreenShowsTheBoardAndTheFirstQuestion() {
        GameActivity game = newGame(0).get();
        // The board holds 22 buttons, and your own card is the last one, at index 21.
        assertEquals(22, GameActivity.buttons.size());
        assertEquals("Anna Berg", GameActivity.buttons.get(0).getLabelText());
        PersonImageButton yours = GameActivity.buttons.get(21);
        assertTrue(yours.isCardSelected());
        assertTrue(yours.isZoomed());
        // Your card, at the left edge, zooms from there.
        idleFor(1500);
        AbsoluteLayout.LayoutParams zoomed = (AbsoluteLayout.LayoutParams) yours.getLayoutParams();
        assertEquals(0, zoomed.x);
        assertEquals(2 * yours.getOriginalLayoutParams().width, zoomed.width);
        assertEquals("O/21 ", textContaining(game, "/21"));
        assertEquals("Your turn", textContaining(game, "turn"));
        assertTrue(game.sendQuestionButton.isEnabled());
        assertFalse(game.sendResultButton.isEnabled());
        AlertDialog question = latestDialog();
        assertTrue(question.isShowing());
        // The first question asked of you is entry 2 of defaultQuestion, the one the next tests
        // answer as "Is it a man?".
        assertEquals(game.getResources().getStringArray(R.array.defaultQuestion)[2], message(question));
    }

    @Test
    public void answeringRulesOutCardsAndShowsTheScore() {
        GameActivity game = newGame(0).get();
        // Your card is a woman: a no to "Is it a man?" leaves the 11 women.
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertEquals("", GameActivity.attempt.getLastQuestion());
        // The score text is refreshed after the answer is handled, so the test waits for it.
        waitFor(() -> "1O /21  ".equals(textContaining(game, "/21")), 5000);
    }

    @Test
    public void helpPlaysAfterTheFirstAnswerOnlyOnce() {
        MainActivity main = startMain();
        main.findViewById(R.id.pack1Button).performClick();
        GameActivity game = pickCard(main, 0).get();
        // This game starts without newGame, so help has not been saved and the flag is still "0".
        assertEquals("0", MainActivity.storageHelper.getHelpShownFlag());
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Twelve seconds of looper time let the help sequence play to its end.
        idleFor(12000);
        assertEquals("1", MainActivity.storageHelper.getHelpShownFlag());
        assertTrue(GameActivity.buttons.get(3).clickable);
        // The hand, its label and the dim are gone.
        assertNull(textContaining(game, "taps"));
        for (int i = 0; i < game.gameLayout.getChildCount(); i++)
            assertFalse(game.gameLayout.getChildAt(i) instanceof ImageView);
        // Once help is over, the dim overlay is either gone or no longer attached.
        assertNull(game.dimOverlay == null ? null : game.dimOverlay.getParent());
        // A fresh GameSettings reads the same preferences, which shows the flag was stored and not
        // only kept in memory.
        assertEquals("1", new GameSettings(main).getHelpShownFlag());
    }

    @Test
    public void tapsMarkAndZoomCards() {
        newGame(0);
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        PersonImageButton card = GameActivity.buttons.get(5);
        // The tap helper waits out the double-tap time. One tap marks the card red with status 1,
        // and a second tap clears it back to 0.
        tap(card);
        assertEquals(Color.RED, card.currentColor);
        assertEquals(1, GameActivity.attempt.getCardStatus(5));
        tap(card);
        assertEquals(0, GameActivity.attempt.getCardStatus(5));

        PersonImageButton other = GameActivity.buttons.get(6);
        doubleTap(card);
        assertTrue(card.isZoomed());
        // Zooming another card unzooms the first, so only one card is zoomed at a time.
        doubleTap(other);
        assertTrue(other.isZoomed());
        assertFalse(card.isZoomed());
        tap(other);
        assertFalse(other.isZoomed());
        // A single tap on a zoomed card only unzooms it and leaves its mark unchanged at 0.
        assertEquals(0, GameActivity.attempt.getCardStatus(6));
    }

    private static LinearLayout openQuestionList(GameActivity game) {
        game.sendQuestionButton.performClick();
        // The question overlay is added last, so it is the top child of the game layout.
        ViewGroup overlay = (ViewGroup) game.gameLayout.getChildAt(game.gameLayout.getChildCount() - 1);
        return (LinearLayout) ((ScrollView) overlay.getChildAt(0)).getChildAt(0);
    }

    /** Asks "Is it a man?" from the list and waits for the opponent's answer. */
    private static String askIsItAMan(GameActivity game) {
        LinearLayout list = openQuestionList(game);
        assertEquals(23, list.getChildCount());
        list.getChildAt(0).performClick();
        // The opponent's reply comes from a background task, so the test waits until the last
        // response is non-empty.
        waitFor(() -> GameActivity.attempt.getLastResponse().length() > 0, 6000);
        return GameActivity.attempt.getLastResponse();
    }

    @Test
    public void askingGetsTheOpponentsAnswerThenItsTurn() throws Exception {
        GameActivity game = newGame(0).get();
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        // The expected text depends on the opponent's secret card, looked up in pack 1's assets
        // for question 2.
        String expected = truth(opponentCard(game), 2) ? "Yes, it a man" : "No, it not a man";
        assertEquals(expected, askIsItAMan(game));
        AlertDialog info = latestDialog();
        assertEquals(expected, message(info));
        // After asking, the question button stays disabled until the opponent's turn has passed.
        assertFalse(game.sendQuestionButton.isEnabled());
        press(info, AlertDialog.BUTTON_NEUTRAL);
        assertNull(game.dimOverlay);
        // A new dialog means the opponent has asked its own question, which hands the turn back to
        // you and enables the button again.
        waitFor(() -> latestDialog() != info, 12000);
        assertTrue(latestDialog().isShowing());
        assertTrue(game.sendQuestionButton.isEnabled());
    }

    /** Plays until your turn comes with an answer arrived, so that a guess may be sent. */
    private static void readyToGuess(GameActivity game) {
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.sendResultButton.isEnabled());
        askIsItAMan(game);
        AlertDialog info = latestDialog();
        press(info, AlertDialog.BUTTON_NEUTRAL);
        waitFor(() -> latestDialog() != info, 12000);
        answerTruthfully(latestDialog());
        // The guess button is enabled only after you have answered the opponent's question.
        assertTrue(game.sendResultButton.isEnabled());
    }

    @Test
    public void aWrongGuessGivesTheOpponentItsTurn() throws Exception {
        GameActivity game = newGame(0).get();
        readyToGuess(game);
        // The first press enters guess mode, relabels the button Cancel and sets the cards
        // blinking; the second press leaves guess mode and stops them.
        game.sendResultButton.performClick();
        assertEquals("Cancel", game.sendResultButton.getText().toString());
        assertTrue(GameActivity.buttons.get(0).animating);
        game.sendResultButton.performClick();
        assertEquals("Guess", game.sendResultButton.getText().toString());
        assertFalse(GameActivity.buttons.get(0).animating);

        // Button index is the card id minus 1. If the secret id is 1, button 1 is a wrong pick;
        // for any other id, button 0 is.
        int wrong = opponentCard(game) == 1 ? 1 : 0;
        game.sendResultButton.performClick();
        tap(GameActivity.buttons.get(wrong));
        assertEquals(1, GameActivity.attempt.getCardStatus(wrong));
        assertEquals(Color.RED, GameActivity.buttons.get(wrong).currentColor);
        AlertDialog info = latestDialog();
        assertEquals("No, it is not " + GameActivity.buttons.get(wrong).getLabelText() + "!", message(info));
        press(info, AlertDialog.BUTTON_NEUTRAL);
        waitFor(() -> latestDialog() != info, 12000);
        // After the wrong guess and the opponent's following turn, the status is 1 and you may ask
        // again.
        assertEquals(1, GameActivity.attempt.getStatus());
        assertTrue(game.sendQuestionButton.isEnabled());
    }

    @Test
    public void theRightGuessWins() throws Exception {
        GameActivity game = newGame(0).get();
        readyToGuess(game);
        game.sendResultButton.performClick();
        // A card id of n sits at button n minus 1, so this tap picks exactly the secret card.
        tap(GameActivity.buttons.get(opponentCard(game) - 1));
        assertEquals(5, GameActivity.attempt.getStatus());
        assertFalse(game.sendQuestionButton.isEnabled());
        assertNotNull(textContaining(game, "Victory!"));
        // The victory animation must reach frame 7 before the prompt to go back to the main screen
        // appears.
        waitFor(() -> game.victoryFrame >= 7 && "Go back to the main screen?".equals(message(latestDialog())), 15000);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backClosesTheListThenLeavesTheGame() {
        GameActivity game = newGame(0).get();
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        int views = game.gameLayout.getChildCount();
        openQuestionList(game);
        // The open list adds exactly one view. The first Back removes it and keeps the game; the
        // second Back finishes it.
        assertEquals(views + 1, game.gameLayout.getChildCount());
        game.onBackPressed();
        assertEquals(views, game.gameLayout.getChildCount());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());

        // A game screen that leaves the foreground finishes too.
        ActivityController<GameActivity> again = Robolectric.buildActivity(GameActivity.class, game.getIntent()).setup();
        again.pause();
        assertTrue(again.get().isFinishing());

        // Started with no game row, as after the app's process ended, or with no extras, it finishes.
        MainActivity.currentRow = null;
        assertTrue(Robolectric.buildActivity(GameActivity.class, game.getIntent()).create().get().isFinishing());
        // An intent with no extras also makes the game screen finish during create.
        assertTrue(Robolectric.buildActivity(GameActivity.class).create().get().isFinishing());
    }
}
