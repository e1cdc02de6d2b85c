/*
 * Starts the main screen and checks that all seven of its views are visible, that each one except
 * the banner has a click listener, the label of the first pack button, and the statics
 * MainActivity fills in: instance and positive screen sizes.
 */
package com.ixnetra;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;

/** The launcher opens the main screen. */
public class StartTest extends GameFlow {
    @Test
    public void mainScreenShowsItsButtonsAndBanner() {
        MainActivity main = startMain();
        int[] ids = {R.id.pack1Button, R.id.pack2Button, R.id.pack3Button, R.id.difficultyButton,
                R.id.shareButton, R.id.premiumButton, R.id.bannerAd};
        for (int id : ids) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
            assertTrue(id == R.id.bannerAd || main.findViewById(id).hasOnClickListeners());
        }
        assertEquals("Pack 1", ((AutoSizeButton) main.findViewById(R.id.pack1Button)).getText().toString());
        assertSame(main, MainActivity.instance);
        assertTrue(MainActivity.screenWidth > 0 && MainActivity.screenHeight > 0);
    }
}
