package com.ixnetra;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainScreenShowsItsButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[] {R.id.pack1Button, R.id.pack2Button, R.id.pack3Button, R.id.difficultyButton, R.id.shareButton, R.id.premiumButton, R.id.bannerAd})
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        assertEquals("Pack 1", ((AutoSizeButton) activity.findViewById(R.id.pack1Button)).getText().toString());
    }
}
