/*
 * Builds a weekly alarm from three wheels (hour, minute, AM/PM) and seven day toggles, saves it
 * through AlarmDbo, and schedules one system alarm per chosen weekday through ErrorService. It
 * also lists saved alarms as inflated rows that can be edited or deleted. onCreateView sets up the
 * wheels in initUI, replays each stored record through setWrapperAlarm, picks an ad source, then
 * attaches the form listeners in setListener. The hour, minute and ampm fields mirror the wheels,
 * and AlarmInfoMap maps each alarm's index string to its record. Each row view is tagged with that
 * index, so onActivityResult can find the row again when TimeActivity or SoundSettingActivity
 * returns. A record keeps time as "hour,minute,ampm", day as the OR of INT_DAY flags, and request
 * as comma-joined request codes, one per scheduled weekday; these must be cancelled before the
 * alarm is rescheduled.
 */
package com.wf.savanaalarm.Fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Adapter.TextAdapter;
import com.wf.savanaalarm.Adapter.TimeAdapter;
import com.wf.savanaalarm.Db.AlarmDbo;
import com.wf.savanaalarm.Dialog.SoundSettingActivity;
import com.wf.savanaalarm.Dialog.TimeActivity;
import com.wf.savanaalarm.R;
import com.wf.savanaalarm.Receiver.AlarmReceiver;
import com.wf.savanaalarm.Service.ErrorService;
import com.wf.savanaalarm.Util.CommonUtil;
import com.wf.savanaalarm.Util.NotificationHelper;
import com.wf.savanaalarm.ViewObserverUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Holds two sets of state: the add-alarm form (wheels, day toggles, chosen song) and the list of
 * saved-alarm rows inside layoutAlarm.
 */
@SuppressWarnings("all")
public class AlarmFragment extends Fragment {
    // Bit flags for each weekday (Sunday first), combined into the stored "day" value
    public static final int[] INT_DAY = {1 << 27, 1 << 28, 1 << 29, 1 << 30, 1 << 7, 1 << 6, 1 << 26};
    /**
     * Calendar weekday constants in the same Sunday-first order as INT_DAY and the day toggles, so
     * one index i links a toggle to its stored flag and to the weekday set on the alarm Calendar.
     */
    public static final int[] CALENDAR_DAY = {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. ADD_*
     * results change the add form; CHANGE_* results edit an existing row that is located by the
     * INDEX extra.
     */
    public static int ADD_SOUND = 1;
    public static int CHANGE_SOUND = 2;
    public static int CHANGE_TIME = 3;
    public static int ADD_TIME = 4;

    View mainView;
    Button btnSound,btnAdd,btnFacebook;
    ToggleButton[] btnDays;
    Calendar calendar;
    LinearLayout layoutAlarm;
    boolean isDayCheck=false;
    /**
     * hour is 0 to 11, minute is 0 to 59, and ampm is 0 for AM or 1 for PM. The wheel listeners
     * and the ADD_TIME result write them, and the add button reads them.
     */
    int hour,minute,ampm;
    WheelView txtHour,txtMinute,txtAmPm;
    TimeAdapter hourAdapter,minuteAdapter;
    AlarmManager alarmManager;
    TextAdapter ampmAdapter;
    /**
     * Keyed by the record's index string. setWrapperAlarm fills it, and the row handlers and
     * onActivityResult read the current record from it.
     */
    HashMap<String, AlarmDbo.AlarmInfo> AlarmInfoMap;
    NativeAd facebookNativeAd;
    RelativeLayout adMobLayout,layoutTime,facebookLayout;
    /**
     * strSong starts as the first arr_sound entry and is replaced by an ADD_SOUND result. strState
     * "0" is the state given to a new alarm, and a row shows its switch checked when the state is
     * "0".
     */
    String strSong,strState = "0";
    TextView txtFacebookDescription,txtFacebookTitle;
    ImageView imgFacebookLarge,imgFacebookIcon;
    public static AlarmFragment newInstance() {
        return new AlarmFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initUI, because initUI looks up every view from
        // mainView.
        mainView = inflater.inflate(R.layout.alarm_item, container, false);
        initUI();
        // The map is created before any row is built, because setWrapperAlarm writes each record
        // into it.
        AlarmInfoMap = new HashMap<String, AlarmDbo.AlarmInfo>();
        String[] listArray = getResources().getStringArray(R.array.arr_sound);
        strSong = listArray[0];
        AlarmDbo db = AlarmDbo.getInstance(getActivity());
        ArrayList<AlarmDbo.AlarmInfo> dbData = db.getList();
        // With no saved alarms the list container is hidden and the notification is cleared.
        // Otherwise the notification is rebuilt from the platform's next-alarm text and each
        // record becomes a row.
        if (dbData.size() == 0) {
            layoutAlarm.setVisibility(View.GONE);
            NotificationHelper.ClearNotification(getActivity());
        }
        else
        {
            // Reads the system setting that holds the next alarm as formatted text, and passes it
            // to the always-shown notification.
            String nextAlarm = Settings.System.getString(getActivity().getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
            NotificationHelper.ClearNotification(getActivity());
            NotificationHelper.NotificationAlwaysShow(getActivity(),nextAlarm);
            for(int i =0 ; i < dbData.size() ; i++) {
                setWrapperAlarm(dbData.get(i));
            }
        }
        // The cast requires the host activity to be MainActivity. When the Facebook ad fails to
        // load, its onError handler falls back to setAdmob.
        if(((MainActivity)getActivity()).getFacebookAdOnoff())
            loadFacebook();
        else
            setAdmob();
        // Listeners are attached after initUI has positioned the wheels, so that initial
        // positioning does not pass through the change listeners; initUI sets the fields directly
        // instead.
        setListener();
        return mainView;
    }

    /**
     * Sets the form to the current time and binds the wheel adapters and ad views. It must run
     * before any method that touches these fields.
     */
    private void initUI(){
        calendar = Calendar.getInstance();
        // Calendar.HOUR is 0 to 11, which matches the 0 to 11 hour wheel, so the value doubles as
        // the wheel index. For example, 3:45 PM gives hour 3, minute 45 and ampm 1.
        hour = calendar.get(Calendar.HOUR);
        minute = calendar.get(Calendar.MINUTE);
        ampm = calendar.get(Calendar.AM_PM);
        btnDays = new ToggleButton[CALENDAR_DAY.length];
        btnDays[0] = (ToggleButton) mainView.findViewById(R.id.btnSun);
        btnDays[1] = (ToggleButton) mainView.findViewById(R.id.btnMon);
        btnDays[2] = (ToggleButton) mainView.findViewById(R.id.btnTue);
        btnDays[3] = (ToggleButton) mainView.findViewById(R.id.btnWed);
        btnDays[4] = (ToggleButton) mainView.findViewById(R.id.btnThu);
        btnDays[5] = (ToggleButton) mainView.findViewById(R.id.btnFri);
        btnDays[6] = (ToggleButton) mainView.findViewById(R.id.btnSat);
        btnSound = (Button) mainView.findViewById(R.id.btnSound);
        btnAdd = (Button) mainView.findViewById(R.id.btnAdd);
        layoutAlarm = (LinearLayout) mainView.findViewById(R.id.layoutAlarm);
        facebookLayout = (RelativeLayout) mainView.findViewById(R.id.facebookLayout);
        adMobLayout = (RelativeLayout) mainView.findViewById(R.id.adMobLayout);
        layoutTime = (RelativeLayout) mainView.findViewById(R.id.layoutTime);
        txtAmPm = (WheelView)mainView.findViewById(R.id.txtAmPm);
        txtHour = (WheelView)mainView.findViewById(R.id.txtHour);
        txtMinute = (WheelView)mainView.findViewById(R.id.txtMinute);
        // Both ranges start at 0, so a wheel's item index equals the value it shows, and
        // setCurrentItem(hour) selects that hour.
        hourAdapter = new TimeAdapter(this.getActivity(),0,11, "%02d");
        minuteAdapter = new TimeAdapter(this.getActivity(),0,59, "%02d");
        ampmAdapter = new TextAdapter(this.getActivity(),new String[]{"AM", "PM"});
        hourAdapter.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.wheel_text_color));
        minuteAdapter.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(),R.color.wheel_text_color));
        ampmAdapter.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(),R.color.wheel_text_color));
        // These sizes are in dp and are converted to pixels for the current screen before they
        // reach the adapters.
        float timeTextSize =15.7f;
        float ampmTextSize =7.3f;
        hourAdapter.setTextSize((int)CommonUtil.convertDpToPixel(timeTextSize,getActivity()));
        minuteAdapter.setTextSize((int)CommonUtil.convertDpToPixel(timeTextSize,getActivity()));
        ampmAdapter.setTextSize((int)CommonUtil.convertDpToPixel(ampmTextSize,getActivity()));
        txtHour.setViewAdapter(hourAdapter);
        txtMinute.setViewAdapter(minuteAdapter);
        txtAmPm.setViewAdapter(ampmAdapter);
        // The hour and minute wheels wrap around; the AM/PM wheel stays linear with its two items.
        txtHour.setCyclic(true);
        txtMinute.setCyclic(true);
        // This instance is used here only to cancel pending intents. New alarms are scheduled
        // through ErrorService in setAlarmReceiver.
        alarmManager = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
        txtHour.setCurrentItem(hour);
        txtMinute.setCurrentItem(minute);
        txtAmPm.setCurrentItem(calendar.get(Calendar.AM_PM));
        btnFacebook = (Button) mainView.findViewById(R.id.btnFacebook);
        txtFacebookDescription = (TextView) mainView.findViewById(R.id.txtFacebookDescription);
        txtFacebookTitle = (TextView) mainView.findViewById(R.id.txtFacebookTitle);
        imgFacebookLarge = (ImageView) mainView.findViewById(R.id.imgFacebookLarge);
        imgFacebookIcon = (ImageView) mainView.findViewById(R.id.imgFacebookIcon);
    }

    /**
     * Inflates one row for a stored record, registers the record in AlarmInfoMap, and appends the
     * row and a divider to layoutAlarm. It then wires the row's day toggles, switch, time, sound
     * and close handlers. The state, day and time fields are read with Integer.parseInt, so each
     * must hold digits.
     */
    private void setWrapperAlarm(AlarmDbo.AlarmInfo data){
        layoutAlarm.setVisibility(View.VISIBLE);
        AlarmInfoMap.put(data.index,data);
        final AlarmDbo alarmDbo = AlarmDbo.getInstance(getActivity().getApplicationContext());
        final int intStateWrapper = Integer.parseInt(data.state);
        String strAlarmTime = data.time;
        // The time string is "hour,minute,ampm". For example, "7,5,1" shows as 07, 05 and the PM
        // string.
        final String[] arrayTime = strAlarmTime.split(",");
        String strAlarmRequest = data.request;
        final String[] arrayRequest = strAlarmRequest.split(",");
        final int intDayWrapper = Integer.parseInt(data.day);
        String strWrapperSong = data.song;
        LayoutInflater inflater =  LayoutInflater.from(getActivity());
        final View wrapperView = inflater.inflate(R.layout.alarm_list_item,null,false);
        final RelativeLayout layoutTime = (RelativeLayout) wrapperView.findViewById(R.id.layoutTime);
        final RelativeLayout songLayout = (RelativeLayout) wrapperView.findViewById(R.id.songLayout);
        final TextView txtWrapperAlarmHour = (TextView) wrapperView.findViewById(R.id.txtHour);
        final TextView txtWrapperAlarmMinute = (TextView) wrapperView.findViewById(R.id.txtMinute);
        final TextView txtWrapperAlarmAmPm = (TextView) wrapperView.findViewById(R.id.txtAmPm);
        final TextView txtWrapperAlarmSong = (TextView) wrapperView.findViewById(R.id.txtSong);
        final ToggleButton btnWrapperSwitch = (ToggleButton) wrapperView.findViewById(R.id.onoffBtn);
        final ToggleButton[] btnWrapperAlarmDays ={(ToggleButton) wrapperView.findViewById(R.id.btnSun),
                (ToggleButton) wrapperView.findViewById(R.id.btnMon),(ToggleButton) wrapperView.findViewById(R.id.btnTue),
                (ToggleButton) wrapperView.findViewById(R.id.btnWed),(ToggleButton) wrapperView.findViewById(R.id.btnThu),
                (ToggleButton) wrapperView.findViewById(R.id.btnFri),(ToggleButton) wrapperView.findViewById(R.id.btnSat)};
        Button btnClose = (Button) wrapperView.findViewById(R.id.btnClose);
        ImageView view = (ImageView) wrapperView.findViewById(R.id.imgSong);
        txtWrapperAlarmHour.setText(String.format("%02d",Integer.parseInt(arrayTime[0])));
        txtWrapperAlarmMinute.setText(String.format("%02d",Integer.parseInt(arrayTime[1])));
        if(Integer.parseInt(arrayTime[2])==0)
            txtWrapperAlarmAmPm.setText(getResources().getString(R.string.am));
        else
            txtWrapperAlarmAmPm.setText(getResources().getString(R.string.pm));
        txtWrapperAlarmSong.setText(strWrapperSong);
        // A state of "0" shows the switch checked; any other value shows it unchecked.
        if(intStateWrapper==0)
            btnWrapperSwitch.setChecked(true);
        else
            btnWrapperSwitch.setChecked(false);
        // The index tag lets onActivityResult find this row with findViewWithTag after a
        // CHANGE_TIME or CHANGE_SOUND result.
        wrapperView.setTag(data.index);
        layoutAlarm.addView(wrapperView);
        // Converts 7dp to pixels for the divider height; on a screen of density 2.0 that is 14px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) px);

        final View divider = new View(getActivity());
        divider.setBackgroundColor(getActivity().getResources().getColor(R.color.colorDivider));
        divider.setLayoutParams(lp);
        layoutAlarm.addView(divider);


        // Checks each toggle whose INT_DAY bit is set in the stored day value. For example, a day
        // of INT_DAY[1] | INT_DAY[3] checks Monday and Wednesday.
        for(int i =0; i< btnWrapperAlarmDays.length ; i++){
            if((INT_DAY[i] & intDayWrapper) == INT_DAY[i]) {
                btnWrapperAlarmDays[i].setChecked(true);
            }
            // Copies the loop index into a final variable so the anonymous listener can capture
            // it.
            final int j = i;
            btnWrapperAlarmDays[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If this click cleared the only checked day, the toggle is set back on and
                    // nothing is saved, so a row always keeps at least one day.
                    if (btnWrapperAlarmDays[j].isChecked()==false) {
                        int checkedSize = 0;
                        for (ToggleButton tb : btnWrapperAlarmDays) {
                            if (tb.isChecked())
                                checkedSize++;
                        }
                        if (checkedSize == 0) {
                            btnWrapperAlarmDays[j].setChecked(true);
                            return;
                        }
                    }
                    // flags is rebuilt entirely from the toggles. The bit set on the next line is
                    // set again inside the loop for any checked day.
                    int flags = 0;
                    if (btnWrapperAlarmDays[j].isChecked())
                        flags |= INT_DAY[j];
                    // Reads the record held in the map for this index; that is the object put
                    // there in setWrapperAlarm, so a time changed by CHANGE_TIME is used.
                    AlarmDbo.AlarmInfo updateDb = AlarmInfoMap.get(data.index);
                    Intent alarmReceiverIntent = new Intent(getActivity(), AlarmReceiver.class);
                    String[] resultArrayTime = updateDb.time.split(",");
                    String[] resultArrayRequest = updateDb.request.split(",");
                    // Every old request code is cancelled first. Each PendingIntent is matched by
                    // its request code together with an AlarmReceiver intent.
                    for (int k = 0; k < resultArrayRequest.length; k++) {
                        PendingIntent pender = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(resultArrayRequest[k]), alarmReceiverIntent, 0);
                        alarmManager.cancel(pender);
                    }
                    Calendar alarmCalendar = Calendar.getInstance();
                    Calendar curCalendar = Calendar.getInstance();
                    StringBuilder sb = new StringBuilder();
                    boolean isFirst = true;
                    // Each checked day gets a new random request code, zero-padded to ten digits
                    // (4821 becomes "0000004821"). Its alarm is set for the stored time on that
                    // weekday.
                    for (int k = 0; k < btnWrapperAlarmDays.length; k++) {
                        if (btnWrapperAlarmDays[k].isChecked()) {
                            flags |= INT_DAY[k];
                            int requestNumber = (int) (Math.random() * 1000000000);
                            String strRequest = String.format("%010d", requestNumber);
                            alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                            // Setting DAY_OF_WEEK stays within the current week. If it is now
                            // Wednesday 10:00, Monday 7:00 AM falls earlier, so seven days are
                            // added and the alarm lands on next Monday.
                            alarmCalendar.set(Calendar.DAY_OF_WEEK, CALENDAR_DAY[k]);
                            alarmCalendar.set(Calendar.AM_PM, Integer.parseInt(resultArrayTime[2]));
                            alarmCalendar.set(Calendar.HOUR, Integer.parseInt(resultArrayTime[0]));
                            alarmCalendar.set(Calendar.MINUTE, Integer.parseInt(resultArrayTime[1]));
                            alarmCalendar.set(Calendar.SECOND, 0);
                            if (alarmCalendar.getTimeInMillis() < curCalendar.getTimeInMillis()) {
                                alarmCalendar.add(Calendar.DAY_OF_MONTH, 7);
                            }
                            setAlarmReceiver(alarmCalendar, strRequest);
                            if (!isFirst) {
                                sb.append(",");
                            }
                            sb.append(strRequest);
                            isFirst = false;
                        }
                    }
                    // The new flags and request list are written to the record in the map, and the
                    // same object is then saved, so memory and database match.
                    updateDb.day = String.valueOf(flags);
                    updateDb.request = sb.toString();
                    alarmDbo.updateAlarm(updateDb);
                    Toast.makeText(getActivity(), getResources().getString(R.string.alarm_modify_success), Toast.LENGTH_LONG).show();
                }
            });
        }
        // Flips the stored state between "0" and "1" and saves the record.
        btnWrapperSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmDbo.AlarmInfo updateDb = AlarmInfoMap.get(data.index);
                if(data.state.equals("0"))
                    updateDb.state = "1";
                else
                    updateDb.state = "0";
                alarmDbo.updateAlarm(updateDb);
                Toast.makeText(getActivity(), getResources().getString(R.string.alarm_modify_success), Toast.LENGTH_LONG).show();
            }
        });
        // Opens TimeActivity with the row's current time and index. The result comes back under
        // CHANGE_TIME.
        layoutTime.setClickable(true);
        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TimeActivity.class);
                intent.putExtra("TIME", AlarmInfoMap.get(data.index).time);
                intent.putExtra("INDEX",data.index);
                startActivityForResult(intent,CHANGE_TIME);
            }
        });
        // Opens the sound picker with the row's song, index and CHANGE_SOUND. The result comes
        // back under CHANGE_SOUND.
        songLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SoundSettingActivity.class);
                intent.putExtra("SONG", AlarmInfoMap.get(data.index).song);
                intent.putExtra("INDEX",data.index);
                intent.putExtra("requestCode",CHANGE_SOUND);
                startActivityForResult(intent,CHANGE_SOUND);
            }
        });
        // Deletes the record, removes both the row and its divider, then cancels every request
        // code listed in the record this row was built from.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmDbo dbo = AlarmDbo.getInstance(getActivity());
                dbo.deleteAlarm(data);
                layoutAlarm.removeView(wrapperView);
                layoutAlarm.removeView(divider);
                Intent alarmReceiverIntent = new Intent(getActivity(), AlarmReceiver.class);
                String[] resultArrayTime = data.request.split(",");
                for(int i =0 ; i<resultArrayTime.length ; i++) {
                    PendingIntent pender = PendingIntent.getBroadcast(getActivity(),Integer.parseInt(resultArrayTime[i]),alarmReceiverIntent, 0);
                    alarmManager.cancel(pender);
                }
            }
        });
    }

    /**
     * Shows the AdMob container and hides the Facebook one. It waits for the container's real size
     * through ViewObserverUtil, then builds a native express ad that fits the container width in
     * dp.
     */
    private void setAdmob()
    {
        adMobLayout.setVisibility(View.VISIBLE);
        facebookLayout.setVisibility(View.GONE);
        ViewObserverUtil.getRealSize(adMobLayout, new ViewObserverUtil.OnViewObservered() {
            @Override
            public void callback(int width, int height) {
                int widthDp = (int) CommonUtil.dpFromPixel(adMobLayout.getWidth());

                // The ad height is the width times a fixed factor. A width of 360dp gives 323.59,
                // which becomes 323 after the int cast below.
                float heightDp = widthDp * 0.89885056f;
                Log.d("AlarmDebug", " width = " +width+ " height = " +height + "widthDP  = " +widthDp + " heighDp = " + heightDp);

                final NativeExpressAdView adView = new NativeExpressAdView(getActivity().getApplicationContext());
                adView.setAdUnitId(getActivity().getResources().getString(R.string.admob_alarm));
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.setAdSize(new AdSize(widthDp, (int)heightDp));
                // The request is built with a test-device id registered on the builder.
                AdRequest request = new AdRequest.Builder().addTestDevice("503b61c89dbcb421746b12c31a877c83").build();
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.d("AlarmDebug", "admob fail:" + i);
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d("AlarmDebug", "admob success");
                        // When the ad loads, the container's old children are removed before the
                        // new ad view is added.
                        if (adMobLayout.getParent() != null)
                            adMobLayout.removeAllViews();
                        adMobLayout.addView(adView);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
                adView.loadAd(request);
            }
        });

    }

    /**
     * Loads a Facebook native ad. On error it falls back to setAdmob; on success it hides the
     * AdMob container and fills the Facebook views.
     */
    private void loadFacebook()
    {
        facebookNativeAd = new NativeAd(getActivity(), getActivity().getResources().getString(R.string.facebook_alarm));
        facebookNativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                setAdmob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adMobLayout.setVisibility(View.GONE);
                setFacebookAds();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookNativeAd.loadAd();
    }

    /**
     * Copies the ad's title, subtitle and call-to-action text into the views and registers the
     * button for ad interaction. It loads the cover image and icon with Glide using the
     * application context, and a tap on the cover image is forwarded to the button as a click.
     */
    private void setFacebookAds() {
        txtFacebookTitle.setText(facebookNativeAd.getAdTitle());
        txtFacebookDescription.setText(facebookNativeAd.getAdSubtitle());
        btnFacebook.setText(facebookNativeAd.getAdCallToAction());
        facebookNativeAd.registerViewForInteraction(btnFacebook);
        Glide.with(imgFacebookLarge.getContext().getApplicationContext()).load(facebookNativeAd.getAdCoverImage().getUrl()).into(imgFacebookLarge);
        Glide.with(imgFacebookLarge.getContext().getApplicationContext()).load(facebookNativeAd.getAdIcon().getUrl()).into(imgFacebookIcon);
        imgFacebookLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFacebook.performClick();
            }
        });
    }

    /**
     * Only RESULT_OK is handled; any other result code is ignored. The four branches match the
     * request codes defined at the top of the class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if(resultCode == Activity.RESULT_OK) {
            // An ADD_SOUND result only changes the song used by the next new alarm.
            if (requestCode == ADD_SOUND)
                strSong = intent.getStringExtra("SONG");
            else if(requestCode == CHANGE_SOUND) {
                // Updates the record in the map and the row's label, then finds the database
                // record with the same index in a fresh list and saves the new song. A record with
                // that index is expected to exist.
                String changeSong = intent.getStringExtra("SONG");
                String index = intent.getStringExtra("INDEX");
                AlarmInfoMap.get(index).song = changeSong;
                View findView = layoutAlarm.findViewWithTag(index);
                TextView txtWrapperAlarmSong = (TextView) findView.findViewById(R.id.txtSong);
                txtWrapperAlarmSong.setText(changeSong);
                AlarmDbo db = AlarmDbo.getInstance(getActivity());
                ArrayList<AlarmDbo.AlarmInfo> dbData = db.getList();
                AlarmDbo.AlarmInfo updateDb=null;
                // If more than one record shares the index, the last match wins.
                for (int i =0 ; i < dbData.size(); i++) {
                    if(index.equals(dbData.get(i).index))
                        updateDb = dbData.get(i);
                }
                updateDb.song = changeSong;
                db.updateAlarm(updateDb);
                Toast.makeText(getActivity(), getResources().getString(R.string.alarm_modify_success),Toast.LENGTH_LONG).show();
            }
            else if(requestCode == ADD_TIME) {
                // Parses "hour,minute,ampm" into the form fields and moves the wheels to match.
                // Because item index equals value, the change listeners write the same numbers
                // back.
                String resultTime = intent.getStringExtra("TIME");
                String[] resultArrayTime = resultTime.split(",");
                hour = Integer.parseInt(resultArrayTime[0]);
                minute = Integer.parseInt(resultArrayTime[1]);
                ampm = Integer.parseInt(resultArrayTime[2]);
                txtHour.setCurrentItem(hour);
                txtMinute.setCurrentItem(minute);
                txtAmPm.setCurrentItem(ampm);
                Log.d("AlarmDebug","hour "+hour+"minute = " + minute + "ampm = " + ampm);
            }
            else if(requestCode == CHANGE_TIME){
                // Updates the row's labels, cancels the old request codes, then reschedules every
                // checked day at the new time. The days are read from the row's toggles, not from
                // the stored day value.
                int flags = 0;
                String resultTime = intent.getStringExtra("TIME");
                String index = intent.getStringExtra("INDEX");
                String[] resultArrayTime = resultTime.split(",");
                AlarmInfoMap.get(index).time = resultTime;
                View findView = layoutAlarm.findViewWithTag(index);
                TextView txtWrapperAlarmHour = (TextView) findView.findViewById(R.id.txtHour);
                TextView txtWrapperAlarmMinute = (TextView) findView.findViewById(R.id.txtMinute);
                TextView txtWrapperAlarmAmPm = (TextView) findView.findViewById(R.id.txtAmPm);
                ToggleButton[] btnWrapperAlarmDays ={(ToggleButton) findView.findViewById(R.id.btnSun),
                        (ToggleButton) findView.findViewById(R.id.btnMon),(ToggleButton) findView.findViewById(R.id.btnTue),
                        (ToggleButton) findView.findViewById(R.id.btnWed),(ToggleButton) findView.findViewById(R.id.btnThu),
                        (ToggleButton) findView.findViewById(R.id.btnFri),(ToggleButton) findView.findViewById(R.id.btnSat)};
                txtWrapperAlarmHour.setText(String.format("%02d",Integer.parseInt(resultArrayTime[0])));
                txtWrapperAlarmMinute.setText(String.format("%02d",Integer.parseInt(resultArrayTime[1])));
                if(Integer.parseInt(resultArrayTime[2])==0)
                    txtWrapperAlarmAmPm.setText(getResources().getString(R.string.am));
                else
                    txtWrapperAlarmAmPm.setText(getResources().getString(R.string.pm));
                Intent alarmReceiverIntent = new Intent(getActivity(), AlarmReceiver.class);
                String[] oldRequests = AlarmInfoMap.get(index).request.split(",");
                for(int i = 0 ; i< oldRequests.length ; i++) {
                    PendingIntent pender = PendingIntent.getBroadcast(getActivity(), Integer.parseInt(oldRequests[i]), alarmReceiverIntent, 0);
                    alarmManager.cancel(pender);
                }
                Calendar alarmCalendar = Calendar.getInstance();
                Calendar curCalendar = Calendar.getInstance();
                StringBuilder sb = new StringBuilder();
                boolean isFirst = true;
                // flags is collected first from the toggles. Because of this, the bit test in the
                // next loop holds for every checked toggle.
                for(int i=0 ; i < btnWrapperAlarmDays.length ; i++) {
                    if (btnWrapperAlarmDays[i].isChecked())
                        flags |= INT_DAY[i];
                }
                for (int i = 0; i < btnWrapperAlarmDays.length; i++) {
                    if (btnWrapperAlarmDays[i].isChecked()&&(INT_DAY[i]&flags)==INT_DAY[i]) {
                        int requestNumber = (int) (Math.random() * 1000000000);
                        String strRequest = String.format("%010d", requestNumber);
                        alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                        alarmCalendar.set(Calendar.DAY_OF_WEEK, CALENDAR_DAY[i]);
                        alarmCalendar.set(Calendar.AM_PM, Integer.parseInt(resultArrayTime[2]));
                        alarmCalendar.set(Calendar.HOUR, Integer.parseInt(resultArrayTime[0]));
                        alarmCalendar.set(Calendar.MINUTE, Integer.parseInt(resultArrayTime[1]));
                        alarmCalendar.set(Calendar.SECOND, 0);
                        if (alarmCalendar.getTimeInMillis() < curCalendar.getTimeInMillis())
                            alarmCalendar.add(Calendar.DAY_OF_MONTH, 7);
                        setAlarmReceiver(alarmCalendar, strRequest);
                        if (!isFirst)
                            sb.append(",");
                        sb.append(strRequest);
                        isFirst = false;
                    }
                }
                // Both the map entry and a database record found by index are given the new
                // request list. The database record also receives the new time, which was already
                // set on the map entry above.
                AlarmInfoMap.get(index).request = sb.toString();
                AlarmDbo db = AlarmDbo.getInstance(getActivity());
                ArrayList<AlarmDbo.AlarmInfo> dbData = db.getList();
                AlarmDbo.AlarmInfo updateDb=null;
                for(int i = 0 ; i<dbData.size() ;i++) {
                    if(index.equals(dbData.get(i).index))
                        updateDb = dbData.get(i);
                }
                updateDb.time = resultTime;
                updateDb.request = sb.toString();
                db.updateAlarm(updateDb);
                Toast.makeText(getActivity(), getResources().getString(R.string.alarm_modify_success),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Keeps the form fields in sync with the wheels and wires the time, sound and add actions of
     * the form.
     */
    private void setListener(){
        // newValue is the wheel index, and it equals the shown value because each adapter starts
        // at 0.
        txtHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                hour = newValue;
            }
        });
        txtMinute.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                minute = newValue;
            }
        });
        txtAmPm.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                ampm = newValue;
            }
        });
        // Opens TimeActivity seeded with the form's time. INDEX is sent as "-1", and the ADD_TIME
        // branch does not read INDEX.
        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addTime = String.valueOf(hour)+","+String.valueOf(minute)+","+String.valueOf(ampm);
                Intent intent = new Intent(getActivity(),TimeActivity.class);
                intent.putExtra("TIME",addTime);
                intent.putExtra("INDEX","-1");
                startActivityForResult(intent,ADD_TIME);
            }
        });
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SoundSettingActivity.class);
                intent.putExtra("requestCode",ADD_SOUND);
                startActivityForResult(intent,ADD_SOUND);
            }
        });
        // Adding needs at least one checked day and rejects a duplicate. It schedules one alarm
        // per checked day, inserts the record, reads back its index, then appends the row.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmDbo db = AlarmDbo.getInstance(getActivity());
                ArrayList<AlarmDbo.AlarmInfo> dbData = db.getList();
                String addTime = String.valueOf(hour)+","+String.valueOf(minute)+","+String.valueOf(ampm);

                int flags = 0;
                AlarmDbo.AlarmInfo infos = new AlarmDbo.AlarmInfo();
                isDayCheck = false;
                for (int i = 0; i < btnDays.length; i++) {
                    if (btnDays[i].isChecked()) {
                        isDayCheck = true;
                        flags |= INT_DAY[i];
                    }
                }
                if (isDayCheck) {
                    for(int i =0 ; i< dbData.size(); i++) {
                        // A record counts as a duplicate only when both its time string and its
                        // day flags match. "7,30,0" with the same days is rejected; the same time
                        // with different days is accepted.
                        if(dbData.get(i).time.equals(addTime)&&dbData.get(i).day.equals(String.valueOf(flags))) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.validation_add), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    Calendar alarmCalendar = Calendar.getInstance();
                    Calendar curCalendar = Calendar.getInstance();
                    StringBuilder sb = new StringBuilder();
                    boolean isFirst = true;
                    for (int i = 0; i < btnDays.length; i++) {
                        if (btnDays[i].isChecked()&&(INT_DAY[i]&flags)==INT_DAY[i]) {
                            int requestNumber = (int) (Math.random() * 1000000000);
                            String strRequest = String.format("%010d", requestNumber);
                            alarmCalendar.setTimeInMillis(System.currentTimeMillis());
                            alarmCalendar.set(Calendar.DAY_OF_WEEK, CALENDAR_DAY[i]);
                            alarmCalendar.set(Calendar.AM_PM, ampm);
                            alarmCalendar.set(Calendar.HOUR, hour);
                            alarmCalendar.set(Calendar.MINUTE, minute);
                            alarmCalendar.set(Calendar.SECOND, 0);
                            if (alarmCalendar.getTimeInMillis() < curCalendar.getTimeInMillis())
                                alarmCalendar.add(Calendar.DAY_OF_MONTH, 7);
                            Log.d("AlarmDebug","add time = " + alarmCalendar.getTime());
                            setAlarmReceiver(alarmCalendar, strRequest);
                            if (!isFirst)
                                sb.append(",");
                            sb.append(strRequest);
                            isFirst = false;
                        }
                    }
                    infos.time = addTime;
                    infos.state = strState;
                    infos.day = String.valueOf(flags);
                    infos.song = strSong;
                    infos.request = sb.toString();
                    db.insertAlarm(infos);
                    // The index comes from getLastIndex after the insert. It must be set before
                    // setWrapperAlarm, which uses it as the map key and the row tag.
                    infos.index = String.valueOf(db.getLastIndex());
                    Log.d("AlarmDebug","insert = " + infos.state +"index = " + infos.index);
                    setWrapperAlarm(infos);
                    Toast.makeText(getActivity(), getResources().getString(R.string.alarm_success_popup),Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.validation_day),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Delegates scheduling to ErrorService, passing the alarm time and a request code that is
     * later used to cancel it.
     */
    private void setAlarmReceiver(Calendar alarmCalendar,String requestCode){
        ErrorService.setAlarmReceiver(getActivity(), alarmCalendar, requestCode);
    }

    /**
     * These lifecycle overrides only call the superclass; no state is saved or released here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
