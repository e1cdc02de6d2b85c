/*
 * Drives the main screen under Robolectric and checks four of its jobs: the difficulty popup and
 * its stored choice, the share chooser, the premium purchase path, and the retries of the banner
 * and interstitial ads. Each test starts a main screen and then reads MainActivity's static
 * fields, such as popupShowing, the difficulty buttons and adPending, so the results rest on state
 * that is shared across screens. Billing and ads are watched through public fields on the client
 * and ad objects. The billing client reports every launched flow as cancelled, so a completed
 * purchase comes only from a direct call to purchasesListener.
 */
package com.ixnetra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's own jobs: difficulty, share, premium and ads. */
public class MainScreenTest extends GameFlow {
    /**
     * Sends a down event and then an up event 50 ms later, both with the same down time, so the
     * button gets one whole touch gesture instead of a bare click.
     */
    private static void release(View button) {
        long now = SystemClock.uptimeMillis();
        touch(button, MotionEvent.ACTION_DOWN, now, now);
        touch(button, MotionEvent.ACTION_UP, now, now + 50);
    }

    @Test
    public void difficultyMenuStoresTheChoiceAndCloses() {
        MainActivity main = startMain();
        View difficulty = main.findViewById(R.id.difficultyButton);
        difficulty.performClick();
        assertTrue(MainActivity.popupShowing);
        // On a fresh start easy, difficulty 0, is the choice marked when the menu opens.
        assertTrue(MainActivity.easyButton.isPressed());
        release(MainActivity.hardButton);
        // Hard, easy and medium map to 2, 0 and 1; releasing them in the order hard, easy, medium
        // shows that each release replaces the choice before it.
        assertEquals(2, MainActivity.difficultyHelper.getDifficulty());
        release(MainActivity.easyButton);
        assertEquals(0, MainActivity.difficultyHelper.getDifficulty());
        release(MainActivity.mediumButton);
        assertEquals(1, MainActivity.difficultyHelper.getDifficulty());
        // Only the last choice, medium, stays pressed.
        assertFalse(MainActivity.easyButton.isPressed());
        assertTrue(MainActivity.mediumButton.isPressed());
        assertFalse(MainActivity.hardButton.isPressed());

        // No second popup while one shows.
        View popup = MainActivity.popupLayout;
        difficulty.performClick();
        assertSame(popup, MainActivity.popupLayout);

        // A tap outside closes it; Back closes it too, without leaving the app.
        popup.performClick();
        assertFalse(MainActivity.popupShowing);
        // Closing takes the popup layout off its parent as well as clearing the flag.
        assertNull(popup.getParent());
        difficulty.performClick();
        // With the popup open, Back only closes the popup, so the activity does not finish.
        main.onBackPressed();
        assertFalse(MainActivity.popupShowing);
        assertFalse(main.isFinishing());

        // The stored choice lasts across a restart.
        startMain().findViewById(R.id.difficultyButton).performClick();
        assertTrue(MainActivity.mediumButton.isPressed());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity main = startMain();
        main.findViewById(R.id.shareButton).performClick();
        // The share button starts a chooser, and the share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.ixnetra"));
    }

    @Test
    public void premiumAnswersUnpaidAndThanksForACompletedPurchase() {
        MainActivity main = startMain();
        // The first offer token of the product is premium, the single offer the billing client
        // lists.
        assertEquals("premium", main.billingListener.d().get(0).a());
        main.findViewById(R.id.premiumButton).performClick();
        // A launched flow comes back cancelled (code 1) with a null purchase list, so no dialog
        // opens.
        assertNull(ShadowDialog.getLatestDialog());

        // Only a test's own call completes a purchase; an unfinished one gets no thanks.
        main.billingClient.purchasesListener.a(new r0.p_2(0), Collections.singletonList(new r0.w_2(2)));
        assertNull(ShadowDialog.getLatestDialog());
        main.billingClient.purchasesListener.a(new r0.p_2(0), Collections.singletonList(new r0.w_2(r0.w_2.PURCHASED)));
        assertEquals("Thank you for upgrading to premium!", message(latestDialog()));

        // With no product the flow cannot be launched.
        main.billingListener = null;
        main.findViewById(R.id.premiumButton).performClick();
        // Only the fixed start of the error text is checked; whatever follows it may vary.
        assertTrue(message(latestDialog()).startsWith("Error: Error launching purchase flow"));
    }

    @Test
    public void adsLoadAndRetryOnlyOnTheirErrorCodes() {
        // setup() runs create, start and resume, so both ads have already asked for a first load
        // before the asserts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertNotNull(main.bannerAd.request);
        assertNotNull(main.interstitialAd.request);
        // Codes 0 to 3 each get one round; every code except 2 makes both ads load again.
        for (int code = 0; code < 4; code++) {
            // Clearing the request first means a retry shows up as a request that is no longer
            // null.
            main.bannerAd.request = null;
            main.bannerAd.adListener.onAdFailedToLoad(code);
            assertEquals(code != 2, main.bannerAd.request != null);
            // The interstitial retries by creating a new object, so a retry shows up as a changed
            // reference.
            InterstitialAd before = main.interstitialAd;
            before.adListener.onAdFailedToLoad(code);
            assertEquals(code != 2, main.interstitialAd != before);
        }
        // A flagged interstitial shows when the main screen returns, and the next one loads.
        InterstitialAd shown = main.interstitialAd;
        MainActivity.adPending = true;
        // Pausing and resuming shows the flagged ad, which closes at once through its listener;
        // afterwards the flag is clear and main.interstitialAd is a new object.
        controller.pause().resume();
        assertFalse(MainActivity.adPending);
        assertNotSame(shown, main.interstitialAd);
    }
}
