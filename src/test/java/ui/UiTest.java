/*
 * Checks DisplayUtils' dp-to-pixel conversion at hdpi density and that TapGestureDetector hands a
 * quick down and up pair to the listener's onSingleTapUp.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "hdpi")
    public void dipToPxScalesByDensityAndRounds() {
        // hdpi scales by 1.5, so 10dp is 15px; 1dp is 1.5 and rounds up to 2, and 0.6dp is 0.9,
        // which rounds to 1 rather than truncating to 0.
        assertEquals(15f, DisplayUtils.instance.dipToPx(10f, context), 0f);
        assertEquals(2, DisplayUtils.instance.dipToPxRounded(1f, context));
        assertEquals(1, DisplayUtils.instance.dipToPxRounded(0.6f, context));
    }

    @Test
    public void tapGestureDetectorReportsATap() {
        // A one-element array lets the anonymous listener set the flag, since a local it captures
        // must be effectively final.
        final boolean[] tapped = {false};
        TapGestureDetector detector = new TapGestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tapped[0] = true;
                return true;
            }
        });
        long now = SystemClock.uptimeMillis();
        detector.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        // The up 50 ms after the down at the same point makes a tap, so onSingleTapUp has run by
        // the time onTouchEvent returns.
        detector.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        assertTrue(tapped[0]);
    }
}
