/*
 * Reschedules every stored alarm with AlarmManager when the service is started with an "error"
 * extra. onStartCommand checks the extras and calls reSettingAlarm. reSettingAlarm reads each row
 * from AlarmDbo, computes the next firing time for every weekday selected in the row's day
 * bitmask, registers each one through setAlarmReceiver under a fresh random request code, and
 * writes the new codes back. The service cannot be bound, and it returns START_STICKY, so the
 * system may restart it with a null intent, which does nothing.
 */
package com.wf.savanaalarm.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Db.AlarmDbo;
import com.wf.savanaalarm.Fragment.AlarmFragment;
import com.wf.savanaalarm.Receiver.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class ErrorService extends Service {
    public ErrorService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            //intent == null 인경우 : 서비스가 죽어서 시스템에서 재시작 되는 경우
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("error")) {
                        //정상작동안하는 부분 재설정
                        reSettingAlarm();
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each row's time must hold at least three comma-separated integers, and its day must parse as
     * an integer. Otherwise the thrown exception reaches the catch in onStartCommand and the
     * remaining rows are not rescheduled.
     */
    private void reSettingAlarm() {
        AlarmDbo db = AlarmDbo.getInstance(getApplicationContext());
        ArrayList<AlarmDbo.AlarmInfo> alarmList = db.getList();
        if (alarmList.size() != 0) {
            for (int i = 0; i < alarmList.size(); i++) {
                AlarmDbo.AlarmInfo info = alarmList.get(i);
                String viewTime = info.time;
                String viewRequest = info.request;

                String[] arrayTime = viewTime.split(",");
                String[] checkRequest = viewRequest.split(",");

                int dbHour = Integer.parseInt(arrayTime[0]);
                int dbMinute = Integer.parseInt(arrayTime[1]);
                // dbAmPm uses Calendar's AM_PM values and HOUR is the 12-hour field, so a stored
                // "9,30,1" becomes 9:30 PM because Calendar.PM is 1.
                int dbAmPm = Integer.parseInt(arrayTime[2]);

                Calendar alarmCalendar = Calendar.getInstance();
                Calendar curCalendar = Calendar.getInstance();

                alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                curCalendar.setTimeInMillis(System.currentTimeMillis());
                //새로 발급한 request 번호들을 쉼표로 이어서 저장하기 위해서 필요
                StringBuilder sb = new StringBuilder();
                boolean isFirst = true;
                int dbDay = Integer.parseInt(info.day);
                for (int j = 0; j < AlarmFragment.CALENDAR_DAY.length; j++) {
                    // Skips day j unless every bit of INT_DAY[j] is set in the stored bitmask.
                    if ((AlarmFragment.INT_DAY[j] & dbDay) != AlarmFragment.INT_DAY[j])
                        continue;
                    // Resets to now before each day so the previous day's +7 shift does not carry
                    // over.
                    alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                    int requestNumber = (int) (Math.random() * 1E09);
                    // Setting DAY_OF_WEEK stays inside the current calendar week, so the result
                    // can lie before today. For example, on a Wednesday, Monday 9:00 is already
                    // past and the check below moves it to next Monday.
                    alarmCalendar.set(Calendar.DAY_OF_WEEK, AlarmFragment.CALENDAR_DAY[j]);
                    alarmCalendar.set(Calendar.AM_PM, dbAmPm);
                    alarmCalendar.set(Calendar.HOUR, dbHour);
                    alarmCalendar.set(Calendar.MINUTE, dbMinute);
                    alarmCalendar.set(Calendar.SECOND, 0);
                    //시간중 요일이 지나면, 즉 월요일 시간이 지나면 7일을 더해서 넘기는 부분~
                    if (System.currentTimeMillis() > alarmCalendar.getTimeInMillis()) {
                        alarmCalendar.add(Calendar.DAY_OF_MONTH, 7);
                    }

                    Log.d("alarmtag", "boot receiver " + alarmCalendar.getTime());
                    setAlarmReceiver(getApplicationContext(), alarmCalendar, String.valueOf(requestNumber));
                    if (!isFirst) {
                        sb.append(",");
                    }
                    sb.append(requestNumber);
                    isFirst = false;
                }

                //새 request 번호로 DB 업데이트
                info.request = sb.toString();
                // The old request codes are replaced by the new comma-joined list, e.g. "123,456"
                // for two selected days, or an empty string when no day matched.
                db.updateAlarm(info);

            }
        }
    }


    /**
     * requestCode must be a decimal integer string. The parsed number is both the extra that
     * AlarmReceiver gets and the PendingIntent request code, which keeps each day's alarm a
     * distinct PendingIntent.
     */
    public static void setAlarmReceiver(Context context, Calendar alarmCalendar, String requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("requestCode", Integer.parseInt(requestCode));
        PendingIntent pender = PendingIntent.getBroadcast(context, Integer.valueOf(requestCode), intent, 0);

        // API 23+ uses setAlarmClock, which stays exact in idle mode and offers MainActivity as
        // the alarm's show intent. KitKat+ needs setExact because plain set became inexact there,
        // while older versions' set is exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent show = PendingIntent.getActivity(context, Integer.valueOf(requestCode), new Intent(context, MainActivity.class), 0);
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmCalendar.getTimeInMillis(), show), pender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pender);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmCalendar.getTimeInMillis(), pender);
        }
    }
}
