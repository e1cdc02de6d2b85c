package com.ixnetra;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class ButtonGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * Assigned elsewhere; it must be non-null before any tap reaches this listener.
     */
    PersonImageButton lastButton;
    final PersonImageButton button;
    
    ButtonGestureListener (PersonImageButton button)
    {
        this.button = button;
    }

    @Override
    public boolean onDown (MotionEvent e)
    {
        // Unless onDown returns true, GestureDetector ignores the rest of the gesture, taps
        // included.
        return true;
    }

    @Override
    public boolean onDoubleTap (MotionEvent e)
    {
        if (button.clickable)
        {
            lastButton.bringToFront ();
            GameActivity.toggleZoom (lastButton);           
            // After lastButton is toggled, every other zoomed button is unzoomed, so at most one
            // button stays zoomed.
            for (int i = 0; i < GameActivity.buttons.size (); i++)
            {
                PersonImageButton b = GameActivity.buttons.get (i);
                if (b != lastButton && b.isZoomed ())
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
            // A single tap on a zoomed button acts like a double tap and unzooms it.
            if (lastButton.isZoomed ())
            {
                onDoubleTap (e);
            }
            else
            {
                // Status toggles only on a button that is not green and whose initialZoomFlag is
                // false or which is animating; when animating, the choice is also submitted.
                if ((lastButton.initialZoomFlag == false || button.animating) && button.currentColor != Color.GREEN)
                {
                    lastButton.toggleStatus ();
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
