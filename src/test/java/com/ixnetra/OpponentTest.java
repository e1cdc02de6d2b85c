package com.ixnetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The opponent names your card: when, per difficulty, and what the player then sees. */
public class OpponentTest extends GameFlow {
    /**
     * Answers truthfully, the opponent taking its turns, until it names your card; returns how
     * many wrong cards it named first.
     */
    private static int wrongGuessesUntilFound(GameActivity game) {
        int wrong = 0;
        while (GameActivity.attempt.getStatus() != 4) {
            AlertDialog dialog = latestDialog();
            assertTrue(dialog.isShowing());
            if (message(dialog).endsWith("but that is not your card.")) {
                wrong++;
                press(dialog, AlertDialog.BUTTON_NEUTRAL);
            } else {
                answerTruthfully(dialog);
            }
            game.resultHandler.askQuestion();
            idle();
        }
        assertEquals("Your card was found", shadowOf(latestDialog()).getTitle().toString());
        assertTrue(message(latestDialog()).startsWith("Your opponent named your card: Anna Berg."));
        return wrong;
    }

    @Test
    public void harderOpponentsNameYourCardSooner() {
        // Your card is pack 1's first, so it leads the cards that fit the answers.
        assertEquals(4, wrongGuessesUntilFound(newGame(0).get()));
        assertEquals(2, wrongGuessesUntilFound(newGame(1).get()));
        assertEquals(0, wrongGuessesUntilFound(newGame(2).get()));
    }

    @Test
    public void revengeStartsANewGameOnTheSamePack() {
        GameActivity game = newGame(2).get();
        wrongGuessesUntilFound(game);
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        assertTrue(MainActivity.adPending);
        assertNotSame(GameActivity.attempt, MainActivity.currentRow);
        assertEquals(1, MainActivity.currentRow.getIndex());
        assertEquals(21, pickerRows().getChildCount());
    }

    @Test
    public void whenNoCardFitsTheOpponentStillNamesOne() throws Exception {
        GameActivity game = newGame(2).get();
        // "Is it a person?" holds for every card: a no leaves none that fits.
        history(game.resultHandler).get(0).setAnsweredYes(false);
        game.resultHandler.askQuestion();
        idle();
        int status = GameActivity.attempt.getStatus();
        assertTrue(status == 4 || status == 1);
        assertTrue(message(latestDialog()).contains("your card"));
    }

    @Test
    public void guessesOffScreenAreKeptOrShownOnTheMainScreen() {
        ActivityController<GameActivity> controller = newGame(0);
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        controller.pause().stop();
        AttemptingRow attempt = GameActivity.attempt;
        assertFalse(attempt.checkAnswer("pack1/imm_2", "Ben Carter"));
        assertEquals("2$Ben Carter", attempt.getLastMessageResult());

        ActivityController<GameActivity> back = Robolectric.buildActivity(GameActivity.class, controller.get().getIntent()).setup();
        AlertDialog erroneous = latestDialog();
        assertEquals("Your opponent guessed Ben Carter, but that is not your card.", message(erroneous));
        press(erroneous, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("", attempt.getLastMessageResult());

        // A right guess while no game screen shows goes to the main screen.
        back.pause().stop();
        assertTrue(attempt.checkAnswer("imm_1", "Ben Carter"));
        assertSame(MainActivity.instance, ((ContextWrapper) latestDialog().getContext()).getBaseContext());
        assertEquals("Your opponent named your card: Anna Berg. Its card was Ben Carter.", message(latestDialog()));
    }
}
