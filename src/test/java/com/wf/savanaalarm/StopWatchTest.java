/*
 * Opens the main screen, moves its pager to page 1 and drives the stopwatch page's two buttons
 * while moving the fake clock forward. It reads the shown time back from three wheel widgets.
 * Every helper that reads wheels needs page to be set first.
 */
package com.wf.savanaalarm;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Fragment.StopWatchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {
    private View page;

    @Test
    public void startRecordPauseAndClear() throws Exception {
        MainActivity main = Screen.start();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screen.idle();
        page = Screen.page(main, StopWatchFragment.class);
        // The clear button doubles as the lap button: it reads "Record" while the timer runs and
        // "Clear" while paused.
        Button start = (Button) page.findViewById(R.id.btnStart), clear = (Button) page.findViewById(R.id.btnClear);

        start.performClick();
        assertEquals("Pause", start.getText().toString());
        assertEquals("Record", clear.getText().toString());
        run(1500);
        assertRunFor(1500, elapsed());
        String first = wheels();
        clear.performClick();
        run(2000);
        String second = wheels();
        clear.performClick();
        ViewGroup laps = (ViewGroup) page.findViewById(R.id.layoutRecord);
        assertEquals(View.VISIBLE, laps.getVisibility());
        // Lap texts use the same "mm : ss : cc" format as wheels(), with "1st " or "2nd " in
        // front.
        assertEquals("1st " + first, lap(laps, 0));
        assertEquals("2nd " + second, lap(laps, 1));

        // Pause keeps the time, Start goes on from it
        start.performClick();
        assertEquals("Start", start.getText().toString());
        assertEquals("Clear", clear.getText().toString());
        long paused = elapsed();
        run(60000);
        // While paused the wheels do not move, so exact equality holds here, unlike the range
        // check used while running.
        assertEquals(paused, elapsed());
        start.performClick();
        run(60000);
        // For example, with paused at 3500 the shown time must fall between 63500 and 63999.
        assertRunFor(paused + 60000, elapsed());

        // Clear only while paused: it removes the laps and resets the time
        start.performClick();
        clear.performClick();
        assertEquals(0, laps.getChildCount());
        assertEquals(View.GONE, laps.getVisibility());
        assertEquals(0, elapsed());
        start.performClick();
        run(250);
        assertRunFor(250, elapsed());
    }

    // the main looper's frames move the clock on a little while the timer runs
    private static void assertRunFor(long expected, long shown) {
        // Accepts from expected up to 499 ms above it, so for 1500 it accepts 1500–1999; the
        // message shows both values.
        assertTrue(expected + " ~ " + shown, shown >= expected && shown < expected + 500);
    }

    /** Lets the given time pass, then runs what is due on the main thread (the timer posts itself again at once). */
    private static void run(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        // At most 20 due tasks run per call, which ends the loop even though the timer posts again
        // each time.
        for (int i = 0; i < 20 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis(); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private String wheels() {
        // Each wheel is zero-padded to two digits, so 0, 3 and 52 give "00 : 03 : 52".
        return String.format("%02d : %02d : %02d", current(R.id.txtMinute), current(R.id.txtSecond), current(R.id.txtMSecond));
    }

    private long elapsed() {
        // The third wheel counts in steps of 10 ms, so 1, 3 and 50 give 60000 + 3000 + 500 =
        // 63500.
        return current(R.id.txtMinute) * 60000L + current(R.id.txtSecond) * 1000L + current(R.id.txtMSecond) * 10L;
    }

    private int current(int id) {
        return ((WheelView) page.findViewById(id)).getCurrentItem();
    }

    private static String lap(ViewGroup laps, int index) {
        // Lap rows sit at even child indexes, so lap 1 is child 2.
        return ((TextView) laps.getChildAt(2 * index)).getText().toString();
    }
}
