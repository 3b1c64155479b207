/*
 * Classifies a drag as horizontal or vertical for a GestureDetector. onDown clears both flags, and
 * onScroll sets one once the movement from the down event passes 75 pixels along its dominant
 * axis. Callers read horizontalSwipe after feeding events to the detector, and the flags stay set
 * until the next down.
 */
package com.welravel.uma.app.homepage.carousel;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener
{
    private boolean verticalSwipe;

    boolean horizontalSwipe;

    @Override
    public final boolean onDown(MotionEvent e)
    {
        verticalSwipe = false;
        horizontalSwipe = false;
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean valid = true;
        try
        {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            // Ties go to the vertical branch; e.g. a drag of 80 right and 30 down sets
            // horizontalSwipe, while 50 and 50 sets neither flag.
            if (Math.abs(diffX) > Math.abs(diffY))
            {
                if (Math.abs(diffX) > 75)
                {
                    horizontalSwipe = true;
                }    
            }
            else if (Math.abs(diffY) > 75)
            {
                verticalSwipe = true;
            }
        }
        catch (ArithmeticException ex)
        {
            ex.getMessage();
            valid = false;
        }
        return valid;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {

    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }
}
