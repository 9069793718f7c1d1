package com.elteto.here;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on the screen: touches go into the activity's window at window coordinates. */
final class Finger {
    static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** Where a view's centre is on the screen, as {x, y} in window coordinates. */
    static float[] centre(View view) {
        int[] at = new int[2];
        ((View) view.getParent()).getLocationInWindow(at);
        return new float[] {at[0] + view.getX() + view.getWidth() / 2f, at[1] + view.getY() + view.getHeight() / 2f};
    }
}
