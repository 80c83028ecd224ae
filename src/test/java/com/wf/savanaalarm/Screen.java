package com.wf.savanaalarm;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Db.AlarmDbo;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

import kankan.wheel.widget.WheelView;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app the way a user does: start it, find a page, tap, drag. */
final class Screen {
    /**
     * Sunday first, so an index is Calendar.DAY_OF_WEEK - 1.
     */
    static final int[] DAYS = {R.id.btnSun, R.id.btnMon, R.id.btnTue, R.id.btnWed, R.id.btnThu, R.id.btnFri, R.id.btnSat};

    private Screen() {
    }

    /** A first start: the launcher opens MainActivity on a new database. */
    static MainActivity start() throws Exception {
        // sInstance is static and would keep the previous test's database. It is set to null so
        // the app opens a new one.
        Field instance = AlarmDbo.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return open();
    }

    /** Opens MainActivity again, on the database as it is. */
    static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Moves the default zone to where it is about noon now, so an hour before and after are both today. */
    static void atNoon() {
        // For example, UTC 03:xx gives GMT+9, where it is 12:xx. The offset runs from +12 (UTC 0)
        // to -11 (UTC 23).
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
    }

    static void idle() {
        // Runs every task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Checks exactly the given days (indexes into DAYS) on a row or on the Alarm page. */
    static void days(View root, int... checked) {
        for (int i = 0; i < DAYS.length; i++) {
            boolean wanted = false;
            // Only buttons whose state differs are tapped, so exactly the given days end up
            // checked.
            for (int day : checked)
                wanted |= day == i;
            ToggleButton button = (ToggleButton) root.findViewById(DAYS[i]);
            if (button.isChecked() != wanted)
                tap(root, DAYS[i]);
        }
    }

    /** Sets the Alarm page's wheels and days, then presses Add. */
    static void addAlarm(View alarmPage, int hour, int minute, int ampm, int... days) {
        ((WheelView) alarmPage.findViewById(R.id.txtHour)).setCurrentItem(hour);
        ((WheelView) alarmPage.findViewById(R.id.txtMinute)).setCurrentItem(minute);
        ((WheelView) alarmPage.findViewById(R.id.txtAmPm)).setCurrentItem(ampm);
        // The wheels are set directly, with no scrolling.
        days(alarmPage, days);
        tap(alarmPage, R.id.btnAdd);
    }

    /** A finger drag on a wheel, by whole rows (down is positive). */
    static void drag(WheelView wheel, int rows) {
        // This is the height of one visible row.
        float rowHeight = (float) wheel.getHeight() / wheel.getChildCount();
        long now = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // One pixel more than a row makes the drag cross the row boundary.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y + rows * (rowHeight + 1), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y + rows * (rowHeight + 1), 0));
    }
}
