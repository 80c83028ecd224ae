/*
 * Shows a time picker with wheel-style selectors for hour (0–11), minute (0–59) and AM/PM. It is
 * preset from a comma-separated "TIME" extra and returns the chosen time as an activity result.
 * onCreate reads the TIME and INDEX extras before initUI parses TIME. Done writes the selections
 * back in the same "hour,minute,ampm" form and echoes INDEX unchanged. Cancel returns
 * RESULT_CANCELED with no extras.
 */
package com.wf.savanaalarm.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.wf.savanaalarm.Adapter.TextAdapter;
import com.wf.savanaalarm.Adapter.TimeAdapter;
import com.wf.savanaalarm.R;
import com.wf.savanaalarm.Util.CommonUtil;
import com.wf.savanaalarm.databinding.DialogTimeBinding;

/***
 *    시간 설정 액티비티
 */
public class TimeActivity extends Activity {
    DialogTimeBinding timeBinding;
    TimeAdapter hourAdapter;
    TextAdapter ampmAdapter;
    TimeAdapter minuteAdapter;

    String[] arrayTime;
    /**
     * Never parsed here; it is only copied into the Done result.
     */
    String index;
    String time;

    int hour;
    int minute;
    int ampm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TIME must hold at least three comma-separated integers, or initUI throws (null split,
        // missing element, or NumberFormatException).
        time = getIntent().getStringExtra("TIME");
        index = getIntent().getStringExtra("INDEX");
        timeBinding = DataBindingUtil.setContentView(this, R.layout.dialog_time);
        initUI();
        setListener();
    }

    private void initUI() {
        // Both adapters start at 0, so an item position equals the value it shows. The hour wheel
        // is 12-hour, with AM or PM carried by the separate ampm index.
        hourAdapter = new TimeAdapter(getApplicationContext(), 0, 11, "%02d");
        minuteAdapter = new TimeAdapter(getApplicationContext(), 0, 59, "%02d");
        ampmAdapter = new TextAdapter(getApplicationContext(), new String[]{"AM", "PM"});
        hourAdapter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        minuteAdapter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        ampmAdapter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        // 8dp is converted to pixels, and the int cast drops any fractional pixel.
        hourAdapter.setTextSize((int) CommonUtil.convertDpToPixel(8, getApplicationContext()));
        minuteAdapter.setTextSize((int) CommonUtil.convertDpToPixel(8, getApplicationContext()));
        ampmAdapter.setTextSize((int) CommonUtil.convertDpToPixel(8, getApplicationContext()));
        hourAdapter.setTextMargin(0, (int) CommonUtil.convertDpToPixel(12, getApplicationContext()), 0, (int) CommonUtil.convertDpToPixel(12, getApplicationContext()));
        minuteAdapter.setTextMargin(0, (int) CommonUtil.convertDpToPixel(12, getApplicationContext()), 0, (int) CommonUtil.convertDpToPixel(12, getApplicationContext()));
        ampmAdapter.setTextMargin(0, (int) CommonUtil.convertDpToPixel(12, getApplicationContext()), 0, (int) CommonUtil.convertDpToPixel(12, getApplicationContext()));
        timeBinding.txtHour.setViewAdapter(hourAdapter);
        timeBinding.txtHour.setCyclic(true);
        timeBinding.txtHour.setVisibleItems(3);
        timeBinding.txtMinute.setViewAdapter(minuteAdapter);
        timeBinding.txtMinute.setCyclic(true);
        timeBinding.txtMinute.setVisibleItems(3);
        timeBinding.txtAmPm.setViewAdapter(ampmAdapter);
        // Unlike hour and minute, this wheel is not cyclic, so it stops at AM or PM.
        timeBinding.txtAmPm.setVisibleItems(2);
        // "시,분,오전/오후" 형식
        arrayTime = time.split(",");
        // With positions equal to values, "7,30,1" selects 07, 30 and PM.
        hour = Integer.parseInt(arrayTime[0]);
        minute = Integer.parseInt(arrayTime[1]);
        ampm = Integer.parseInt(arrayTime[2]);
        timeBinding.txtHour.setCurrentItem(hour);
        timeBinding.txtMinute.setCurrentItem(minute);
        timeBinding.txtAmPm.setCurrentItem(ampm);
    }

    private void setListener() {
        timeBinding.btnDone.setOnClickListener(v -> {
            Intent intent = new Intent();
            // Positions are written unpadded, so the picks 07, 05 and AM give "7,5,0", the same
            // form initUI parses.
            String time = String.valueOf(timeBinding.txtHour.getCurrentItem()) + ",";
            time += String.valueOf(timeBinding.txtMinute.getCurrentItem()) + ",";
            time += String.valueOf(timeBinding.txtAmPm.getCurrentItem());
            intent.putExtra("TIME", time);
            intent.putExtra("INDEX", index);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        timeBinding.btnCancel.setOnClickListener(v -> {
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        });
    }
}
