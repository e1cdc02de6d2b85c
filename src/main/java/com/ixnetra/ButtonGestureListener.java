/*
 * Turns gestures on a PersonImageButton into game actions. A double tap toggles its zoom, and a
 * confirmed single tap either unzooms it or toggles its status. Both do nothing while the button's
 * clickable flag is false.
 */
package com.ixnetra;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ButtonGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final PersonImageButton button;
    
    ButtonGestureListener (PersonImageButton button)
    {
        this.button = button;
    }

    /**
     * Returning true here makes GestureDetector keep tracking the gesture; without it, taps and
     * double taps would never be reported.
     */
    @Override
    public boolean onDown (MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onDoubleTap (MotionEvent e)
    {
        if (button.clickable)
        {
            button.bringToFront ();
            GameActivity.toggleZoom (button);
            // After this button is toggled, every other zoomed button is unzoomed, so at most one
            // button stays zoomed.
            for (int i = 0; i < GameActivity.buttons.size (); i++)
            {
                PersonImageButton b = GameActivity.buttons.get (i);
                if (b != button && b.isZoomed ())
                {
                    GameActivity.toggleZoom (b);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed (MotionEvent e)
    {
        if (button.clickable)
        {
            // A single tap on a zoomed button takes the double-tap path, which toggles it back to
            // unzoomed.
            if (button.isZoomed ())
            {
                onDoubleTap (e);
            }
            else
            {
                // The toggle is allowed when initialZoomFlag is false or the button is animating,
                // and never while its color is green.
                if ((button.initialZoomFlag == false || button.animating) && button.currentColor != Color.GREEN)
                {
                    button.toggleStatus ();
                    // Only while animating does the toggle also submit this button as the player's
                    // choice.
                    if (button.animating)
                    {
                        button.activity.submitChoice (button);
                    }
                }
            }
        }
        return super.onSingleTapConfirmed (e);
    }
}
