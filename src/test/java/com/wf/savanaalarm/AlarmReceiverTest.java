/*
 * Robolectric tests of what happens when an alarm is delivered: a fired alarm plays its sound and
 * is set again a week later; an alarm that is switched off, or a request code with no saved alarm,
 * plays nothing; and after a boot broadcast every alarm is scheduled again. Every MediaPlayer
 * created during a test is collected, so the tests can count the sounds that played.
 */
package com.wf.savanaalarm;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Db.AlarmDbo;
import com.wf.savanaalarm.Fragment.AlarmFragment;
import com.wf.savanaalarm.Service.ErrorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private static final int TUE = 2, THU = 4, SAT = 6;
    /**
     * Filled by the create listener set in startApp, including players the receiver makes.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;
    private View page;

    @Before
    public void startApp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        main = Screen.start();
        page = Screen.page(main, AlarmFragment.class);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aFiredAlarmPlaysItsSongAndIsSetAgainAWeekLater() {
        // an alarm for today, now: AlarmManager fires it at once
        Screen.atNoon();
        Calendar now = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour hour, matching the page's wheel order: hour, minute, AM/PM.
        Screen.addAlarm(page, now.get(Calendar.HOUR), now.get(Calendar.MINUTE), now.get(Calendar.AM_PM), now.get(Calendar.DAY_OF_WEEK) - 1);
        ShadowAlarmManager.ScheduledAlarm alarm = AlarmPageTest.alarms().get(0);
        shadowOf(alarmManager()).fireAlarm(alarm);
        Screen.idle();

        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.raw.savana, shadowOf(players.get(0)).getSourceResId());
        List<ShadowAlarmManager.ScheduledAlarm> next = AlarmPageTest.alarms();
        assertEquals(1, next.size());
        // The receiver reuses the same PendingIntent, so the new time replaces the old alarm and
        // the count stays 1.
        assertEquals(alarm.operation, next.get(0).operation);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.get(0).triggerAtTime);
        assertEquals(now.get(Calendar.DAY_OF_WEEK), at.get(Calendar.DAY_OF_WEEK));
        assertEquals(now.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
        assertEquals(now.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
        // the receiver's calendar keeps the milliseconds of the moment it fired
        long ahead = next.get(0).triggerAtTime - now.getTimeInMillis();
        assertTrue(ahead > 6 * 24 * 3600 * 1000L && ahead < 7 * 24 * 3600 * 1000L + 1000);
    }

    @Test
    public void anAlarmSwitchedOffOrUnknownStaysSilent() {
        Screen.addAlarm(page, 7, 30, 0, TUE);
        Screen.tap(((ViewGroup) page.findViewById(R.id.layoutAlarm)).getChildAt(0), R.id.onoffBtn);
        shadowOf(alarmManager()).fireAlarm(AlarmPageTest.alarms().get(0));
        Intent unknown = new Intent(main, com.wf.savanaalarm.Receiver.AlarmReceiver.class).putExtra("requestCode", 12345);
        // An explicit intent to the receiver class, so it is delivered without an intent filter.
        main.sendBroadcast(unknown);
        Screen.idle();
        assertEquals(0, players.size());
    }

    @Test
    public void afterARebootEveryAlarmIsSetAgainOnItsOwnDays() {
        Screen.addAlarm(page, 7, 30, 0, TUE, THU);
        Screen.addAlarm(page, 9, 0, 1, SAT);
        List<AlarmDbo.AlarmInfo> before = AlarmDbo.getInstance(main).getList();
        for (ShadowAlarmManager.ScheduledAlarm lost : AlarmPageTest.alarms())
            alarmManager().cancel(lost.operation);

        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screen.idle();
        Intent started = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(ErrorService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra("error"));
        // The started service is only recorded, so it is built from the captured intent and run
        // here.
        Robolectric.buildService(ErrorService.class, started).create().startCommand(0, 1);

        List<AlarmDbo.AlarmInfo> after = AlarmDbo.getInstance(main).getList();
        assertEquals(3, AlarmPageTest.alarms().size());
        // Setting the alarms again saves fresh request codes.
        assertNotEquals(before.get(0).request, after.get(0).request);
        // getList gives the later 9 PM Saturday alarm first; 9 PM is hour 21.
        AlarmPageTest.assertScheduled(after.get(0), 21, 0, Calendar.SATURDAY);
        AlarmPageTest.assertScheduled(after.get(1), 7, 30, Calendar.TUESDAY, Calendar.THURSDAY);
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
    }
}
