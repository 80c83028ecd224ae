/*
 * Handles each alarm broadcast: it reads the saved alarm for the intent's requestCode, schedules
 * the same request seven days ahead, and plays the alarm's sound if the alarm is on. A boot
 * broadcast instead starts ErrorService with an "error" flag and returns at once.
 */
package com.wf.savanaalarm.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.wf.savanaalarm.Adapter.SoundAdapter;
import com.wf.savanaalarm.Db.AlarmDbo;
import com.wf.savanaalarm.Service.ErrorService;

import java.util.Calendar;

/***
 *  알람 시간에 벨소리를 울리고 일주일 뒤 같은 요일에 다시 맞춘다. 부팅되면 ErrorService 로 알람을 재설정
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, ErrorService.class);
            serviceIntent.putExtra("error", true);
            context.startService(serviceIntent);
            return;
        }
        // A missing extra gives -1, which is looked up like any other code.
        int requestCode = intent.getIntExtra("requestCode", -1);
        AlarmDbo.AlarmInfo info = AlarmDbo.getInstance(context).getInfo(String.valueOf(requestCode));
        if (info.time == null)
            return;
        // The stored time is "hour,minute,ampm" with a 12-hour hour; for "7,30,1" the calendar
        // becomes 7:30 PM today, and then the same time a week later.
        String[] arrayTime = info.time.split(",");
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.set(Calendar.AM_PM, Integer.parseInt(arrayTime[2]));
        alarmCalendar.set(Calendar.HOUR, Integer.parseInt(arrayTime[0]));
        alarmCalendar.set(Calendar.MINUTE, Integer.parseInt(arrayTime[1]));
        alarmCalendar.set(Calendar.SECOND, 0);
        alarmCalendar.add(Calendar.DAY_OF_MONTH, 7);
        // Rescheduling comes before the state check, so an alarm that is switched off stays
        // scheduled and is checked again each week.
        ErrorService.setAlarmReceiver(context, alarmCalendar, String.valueOf(requestCode));
        // State "0" is the on state; only then does a sound play.
        if ("0".equals(info.state)) {
            MediaPlayer player = MediaPlayer.create(context, SoundAdapter.getSoundId(context, info.song));
            if (player != null) {
                // Nothing else keeps this player, so it frees itself when playback ends.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
    }
}
