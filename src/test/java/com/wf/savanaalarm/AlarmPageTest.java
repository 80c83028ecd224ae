/*
 * Robolectric tests of the Alarm page, run the way a user runs it through Screen: adding alarms,
 * refusing bad ones, the time and sound dialogs, and each row's switch, days, time, sound and
 * close button. After each action they read back the AlarmDbo rows and the alarms held by the
 * shadow AlarmManager. Each test starts on a fresh database. Tests that move the default time zone
 * get it back in @After.
 */
package com.wf.savanaalarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Db.AlarmDbo;
import com.wf.savanaalarm.Dialog.SoundSettingActivity;
import com.wf.savanaalarm.Dialog.TimeActivity;
import com.wf.savanaalarm.Fragment.AlarmFragment;
import com.wf.savanaalarm.Util.NotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmPageTest {
    /**
     * Day indexes count from Sunday as 0, the same order as Screen.DAYS, AlarmFragment.INT_DAY and
     * Calendar.DAY_OF_WEEK minus one.
     */
    private static final int SUN = 0, MON = 1, TUE = 2, THU = 4, SAT = 6;
    /**
     * Captured when JUnit builds the test instance, before any test moves the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    private View page;

    @Before
    public void startApp() throws Exception {
        // Gives every data source an empty MediaInfo, so the shadow players the app creates can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        main = Screen.start();
        page = Screen.page(main, AlarmFragment.class);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void addSavesTheAlarmSchedulesEachDayAndListsIt() {
        WheelView hour = (WheelView) page.findViewById(R.id.txtHour);
        hour.setCurrentItem(5);
        // Dragging up two rows moves the hour wheel from 5 to 7; addAlarm sets the wheel again
        // anyway, so this only checks the drag.
        Screen.drag(hour, -2);
        assertEquals(7, hour.getCurrentItem());
        Screen.days(page, TUE, THU);
        assertEquals("birds", pickSound(R.id.btnSound, "birds", true));
        Screen.addAlarm(page, 7, 30, 1, TUE, THU);

        assertEquals(main.getString(R.string.alarm_success_popup), ShadowToast.getTextOfLatestToast());
        List<AlarmDbo.AlarmInfo> saved = db().getList();
        assertEquals(1, saved.size());
        AlarmDbo.AlarmInfo info = saved.get(0);
        // Saved in wheel order hour, minute, AM/PM, with the 12-hour hour.
        assertEquals("7,30,1", info.time);
        assertEquals("0", info.state);
        // The day column holds the OR of the day flags, written as a decimal string.
        assertEquals(String.valueOf(AlarmFragment.INT_DAY[TUE] | AlarmFragment.INT_DAY[THU]), info.day);
        assertEquals("birds", info.song);
        // 7 PM with AM/PM 1 is 19 on the 24-hour clock.
        assertScheduled(info, 19, 30, Calendar.TUESDAY, Calendar.THURSDAY);

        View row = row(0);
        // Hours and minutes are shown with two digits.
        assertEquals("07", text(row, R.id.txtHour));
        assertEquals("30", text(row, R.id.txtMinute));
        assertEquals("PM", text(row, R.id.txtAmPm));
        assertEquals("birds", text(row, R.id.txtSong));
        assertTrue(((ToggleButton) row.findViewById(R.id.btnTue)).isChecked());
        assertFalse(((ToggleButton) row.findViewById(R.id.btnMon)).isChecked());
    }

    @Test
    public void addIsRefusedWithoutADayAndForTheSameTimeAndDays() {
        Screen.addAlarm(page, 6, 0, 0);
        assertEquals(main.getString(R.string.validation_day), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getList().size());

        Screen.addAlarm(page, 6, 0, 0, MON);
        Screen.addAlarm(page, 6, 0, 0, MON);
        assertEquals(main.getString(R.string.validation_add), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db().getList().size());
        Screen.addAlarm(page, 6, 0, 0, MON, SAT);
        assertEquals(2, db().getList().size());
        // 3 = one request for the Monday alarm plus two for the Monday and Saturday alarm, one per
        // weekday.
        assertEquals(3, alarms().size());
    }

    @Test
    public void theTimeDialogSetsTheWheelsAndItsCancelChangesNothing() {
        WheelView hour = (WheelView) page.findViewById(R.id.txtHour);
        hour.setCurrentItem(3);
        // The dialog receives the page's time starting with the hour, here "3,".
        TimeActivity dialog = openTime(page.findViewById(R.id.layoutTime), "3,");
        dialog.findViewById(R.id.btnCancel).performClick();
        returnResult(dialog);
        assertEquals(3, hour.getCurrentItem());

        dialog = openTime(page.findViewById(R.id.layoutTime), "3,");
        ((WheelView) dialog.findViewById(R.id.txtHour)).setCurrentItem(9);
        ((WheelView) dialog.findViewById(R.id.txtMinute)).setCurrentItem(45);
        ((WheelView) dialog.findViewById(R.id.txtAmPm)).setCurrentItem(1);
        dialog.findViewById(R.id.btnDone).performClick();
        // The dialog returns the same "hour,minute,ampm" format that is stored in the database.
        assertEquals("9,45,1", shadowOf(dialog).getResultIntent().getStringExtra("TIME"));
        returnResult(dialog);
        assertEquals(9, hour.getCurrentItem());
        assertEquals(45, ((WheelView) page.findViewById(R.id.txtMinute)).getCurrentItem());
        assertEquals(1, ((WheelView) page.findViewById(R.id.txtAmPm)).getCurrentItem());
    }

    @Test
    public void reopeningListsTheSavedAlarmsAndShowsTheNotification() {
        Screen.addAlarm(page, 6, 0, 0, MON);
        Screen.addAlarm(page, 8, 15, 1, SAT);
        MainActivity again = Screen.open();
        LinearLayout list = (LinearLayout) Screen.page(again, AlarmFragment.class).findViewById(R.id.layoutAlarm);
        // Two children per alarm, so two alarms give 4; after reopening, the later 8:15 alarm
        // comes first.
        assertEquals(4, list.getChildCount());
        assertEquals("08", text(list.getChildAt(0), R.id.txtHour));
        assertEquals("06", text(list.getChildAt(2), R.id.txtHour));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(NotificationHelper.IsNotificationVisible(main, MainActivity.class, 0));

        page = Screen.page(again, AlarmFragment.class);
        // After the first close the remaining alarm moves to row 0, so the same tap deletes both.
        Screen.tap(row(0), R.id.btnClose);
        Screen.tap(row(0), R.id.btnClose);
        Screen.open();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertFalse(NotificationHelper.IsNotificationVisible(main, MainActivity.class, 0));
    }

    @Test
    public void aRowSwitchTurnsTheAlarmOffAndOn() {
        Screen.addAlarm(page, 6, 0, 0, MON);
        Screen.tap(row(0), R.id.onoffBtn);
        assertEquals("1", db().getList().get(0).state);
        Screen.tap(row(0), R.id.onoffBtn);
        assertEquals("0", db().getList().get(0).state);
    }

    @Test
    public void aRowsDaysRescheduleItAndTheLastDayStays() {
        Screen.addAlarm(page, 6, 0, 0, MON);
        View row = row(0);
        Screen.days(row, MON, SAT);
        AlarmDbo.AlarmInfo info = db().getList().get(0);
        assertEquals(String.valueOf(AlarmFragment.INT_DAY[MON] | AlarmFragment.INT_DAY[SAT]), info.day);
        assertScheduled(info, 6, 0, Calendar.MONDAY, Calendar.SATURDAY);

        // Unchecks Monday, so only Saturday is left.
        Screen.days(row, SAT);
        // Tapping the only checked day leaves it checked and keeps Saturday saved and scheduled.
        Screen.tap(row, R.id.btnSat);
        assertTrue(((ToggleButton) row.findViewById(R.id.btnSat)).isChecked());
        info = db().getList().get(0);
        assertEquals(String.valueOf(AlarmFragment.INT_DAY[SAT]), info.day);
        assertScheduled(info, 6, 0, Calendar.SATURDAY);
    }

    @Test
    public void aRowsTimeIsChangedAndRescheduled() {
        Screen.addAlarm(page, 6, 0, 0, SUN, MON);
        TimeActivity dialog = openTime(row(0).findViewById(R.id.layoutTime), "6,0,0");
        ((WheelView) dialog.findViewById(R.id.txtHour)).setCurrentItem(10);
        ((WheelView) dialog.findViewById(R.id.txtMinute)).setCurrentItem(5);
        dialog.findViewById(R.id.btnDone).performClick();
        returnResult(dialog);

        assertEquals("10", text(row(0), R.id.txtHour));
        assertEquals("05", text(row(0), R.id.txtMinute));
        AlarmDbo.AlarmInfo info = db().getList().get(0);
        // The AM/PM wheel was not touched, so it keeps 0.
        assertEquals("10,5,0", info.time);
        assertScheduled(info, 10, 5, Calendar.SUNDAY, Calendar.MONDAY);
    }

    @Test
    public void aRowsSoundIsChangedAndSaved() {
        Screen.addAlarm(page, 6, 0, 0, MON);
        assertEquals("drums", pickSound(R.id.songLayout, "drums", false));
        assertEquals("drums", text(row(0), R.id.txtSong));
        assertEquals("drums", db().getList().get(0).song);
        // opened again, the dialog shows the row's sound checked
        assertEquals("birds", pickSound(R.id.songLayout, "birds", true));
        assertEquals("birds", db().getList().get(0).song);
    }

    @Test
    public void aRowsCloseDeletesItAndCancelsItsAlarms() {
        Screen.addAlarm(page, 6, 0, 0, MON);
        Screen.addAlarm(page, 7, 0, 0, TUE, THU);
        Screen.tap(row(0), R.id.btnClose);
        assertEquals(1, db().getList().size());
        assertEquals("7,0,0", db().getList().get(0).time);
        assertEquals("07", text(row(0), R.id.txtHour));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.layoutAlarm)).getChildCount());
        // The Monday alarm's single request is cancelled, so the Tuesday and Thursday requests
        // remain.
        assertEquals(2, alarms().size());
        assertScheduled(db().getList().get(0), 7, 0, Calendar.TUESDAY, Calendar.THURSDAY);
    }

    @Test
    public void anAlarmGoesToTheNextSuchWeekdayAWeekAheadWhenTodaysTimeHasPassed() {
        Screen.atNoon();
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK) - 1;
        // Adding 6 before the modulo turns Sunday (0) into Saturday (6) without going negative.
        int yesterday = (today + 6) % 7;

        Screen.addAlarm(page, 11, 0, 0, today);
        Screen.addAlarm(page, 1, 0, 1, today, yesterday);
        List<Long> triggers = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms())
            triggers.add(alarm.triggerAtTime - now.getTimeInMillis());
        triggers.sort(null);
        long hour = 3600 * 1000L, day = 24 * hour;
        assertEquals(3, triggers.size());
        assertTrue(triggers.toString(), triggers.get(0) > 0 && triggers.get(0) <= hour);
        assertTrue(triggers.toString(), triggers.get(1) > 6 * day && triggers.get(1) <= 6 * day + hour);
        // Now lies between 12:00 and 12:59, so next week's 11:00 is between 7 days minus 2 hours
        // and 7 days minus 1 hour ahead.
        assertTrue(triggers.toString(), triggers.get(2) > 7 * day - 2 * hour && triggers.get(2) <= 7 * day - hour);
    }

    /**
     * Taps the time view and peeks at the intent the page passed to startActivityForResult.
     * Peeking leaves the request queued so returnResult can take it. The test checks the TIME
     * extra and then builds the dialog from that same intent.
     */
    private TimeActivity openTime(View time, String expected) {
        time.performClick();
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertTrue(intent.getStringExtra("TIME").startsWith(expected));
        return Robolectric.buildActivity(TimeActivity.class, intent).setup().get();
    }

    /** Opens the sound dialog from the given view, taps a sound and leaves by Done or by Back. */
    private String pickSound(int opener, String sound, boolean byDone) {
        // btnSound sits on the page for a new alarm; any other opener is taken from the first row.
        View from = opener == R.id.btnSound ? page : row(0);
        Screen.tap(from, opener);
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        SoundSettingActivity dialog = Robolectric.buildActivity(SoundSettingActivity.class, intent).setup().get();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        List<MediaPlayer> players = new ArrayList<>();
        // Registered after the dialog is set up, so players lists only the players made by the tap
        // below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A new alarm starts on "savana"; a row's dialog must start on that row's current sound.
        assertEquals(opener == R.id.btnSound ? "savana" : text(row(0), R.id.txtSong), checked(list));
        // Taps the row whose text equals the wanted sound, skipping any child that is not a
        // CheckedTextView.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof CheckedTextView && sound.equals(((TextView) list.getChildAt(i)).getText().toString()))
                list.getChildAt(i).performClick();
        Screen.idle();
        assertEquals(sound, checked(list));
        // One tap must give exactly one player, already playing the raw resource that has the
        // sound's name.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertEquals(main.getResources().getIdentifier(sound, "raw", main.getPackageName()), shadowOf(players.get(0)).getSourceResId());
        if (byDone)
            dialog.findViewById(R.id.btnDone).performClick();
        else
            dialog.onBackPressed();
        // Read before returnResult, which hands this intent on to the page.
        String chosen = shadowOf(dialog).getResultIntent().getStringExtra("SONG");
        returnResult(dialog);
        return chosen;
    }

    /** The sound rows that show checked, comma separated. */
    private static String checked(ListView list) {
        // Returns an empty string when nothing is checked. Several checked rows are joined with
        // commas, so matching one name also proves a single choice.
        List<String> sounds = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof CheckedTextView && ((CheckedTextView) list.getChildAt(i)).isChecked())
                sounds.add(((TextView) list.getChildAt(i)).getText().toString());
        return String.join(",", sounds);
    }

    /**
     * Requires the dialog to have called finish. It takes the queued request and delivers the
     * dialog's result code and intent to MainActivity, then idles so the page finishes handling
     * the result.
     */
    private void returnResult(Activity dialog) {
        assertTrue(dialog.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Screen.idle();
    }

    /** The alarm's saved requests are scheduled, one on each weekday, at its time, within the next week. */
    static void assertScheduled(AlarmDbo.AlarmInfo info, int hourOfDay, int minute, int... weekdays) {
        // info.request holds comma-separated request codes, one per weekday.
        List<Integer> requests = new ArrayList<>();
        for (String request : info.request.split(","))
            requests.add(Integer.parseInt(request));
        assertEquals(weekdays.length, requests.size());
        List<Integer> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Alarms from other rows are skipped by the requestCode kept in each PendingIntent's
            // intent.
            if (!requests.contains(shadowOf(alarm.operation).getSavedIntent().getIntExtra("requestCode", -1)))
                continue;
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // Read in the default zone, so a 7 PM alarm must fire at hour 19.
            assertEquals(hourOfDay, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(minute, at.get(Calendar.MINUTE));
            long ahead = alarm.triggerAtTime - System.currentTimeMillis();
            // Must be in the future and no more than a full week away.
            assertTrue(ahead > 0 && ahead <= 7 * 24 * 3600 * 1000L);
            days.add(at.get(Calendar.DAY_OF_WEEK));
        }
        // Equal counts, so no request of this alarm is scheduled twice or left out. For example,
        // Tuesday and Thursday need two alarms, on Calendar.TUESDAY and Calendar.THURSDAY.
        assertEquals(weekdays.length, days.size());
        for (int weekday : weekdays)
            assertTrue(days.contains(weekday));
    }

    /**
     * Static so AlarmReceiverTest can read the same alarms.
     */
    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(manager).getScheduledAlarms();
    }

    private AlarmDbo db() {
        return AlarmDbo.getInstance(main);
    }

    /**
     * Each alarm takes two children of layoutAlarm, so its row sits at the even index 2 × index.
     */
    private View row(int index) {
        return ((ViewGroup) page.findViewById(R.id.layoutAlarm)).getChildAt(2 * index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
