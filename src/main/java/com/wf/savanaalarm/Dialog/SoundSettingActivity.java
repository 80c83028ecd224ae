/*
 * Shows a list of alarm sounds and returns the chosen one to the calling activity. The list sits
 * between a header that holds a native ad and a footer with two buttons. When the screen opens it
 * preselects a default sound for a new alarm, or the sound passed in under "SONG". Done and Back
 * both return RESULT_OK with "SONG" and any "INDEX" that came in. The install button only finishes
 * the activity without setting a result.
 */
package com.wf.savanaalarm.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.wf.savanaalarm.Adapter.SoundAdapter;
import com.wf.savanaalarm.Fragment.AlarmFragment;
import com.wf.savanaalarm.R;
import com.wf.savanaalarm.Util.CommonUtil;
import com.wf.savanaalarm.databinding.DialogSoundBinding;

/***
 *   알람 벨소리 설정
 */
public class SoundSettingActivity extends Activity {
    DialogSoundBinding soundBinding;
    Intent intent;
    SoundAdapter adapter;
    View header;
    View footer;
    NativeExpressAdView nativeExpressAdView;
    RelativeLayout adMobLayout;
    Button btnInstall;
    Button btnDone;

    /**
     * listArray fills the adapter rows, and the first entry of arr_sound is the default song for a
     * new alarm.
     */
    String[] listArray;
    String[] arr_sound;
    String index;
    String strSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soundBinding = DataBindingUtil.setContentView(this, R.layout.dialog_sound);
        intent = getIntent();
        listArray = getResources().getStringArray(R.array.list_sound);
        arr_sound = getResources().getStringArray(R.array.arr_sound);
        index = intent.getStringExtra("INDEX");
        initUI();
        // A missing requestCode extra defaults to ADD_SOUND, so only an explicit other code reads
        // the "SONG" extra.
        if (intent.getIntExtra("requestCode", AlarmFragment.ADD_SOUND) == AlarmFragment.ADD_SOUND) {
            strSong = arr_sound[0];
        } else {
            strSong = intent.getStringExtra("SONG");
        }
        // Must run after initUI, which creates the adapter.
        adapter.setStrSound(strSong);
        setAdmob();
        // The selection is read back from the adapter, not from strSong, so the user's latest pick
        // is the one returned.
        btnDone.setOnClickListener(v -> {
            strSong = adapter.getStrSound();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("SONG", strSong);
            if (index != null) returnIntent.putExtra("INDEX", index);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });

        btnInstall.setOnClickListener(v -> {
            finish();
        });
    }

    private void initUI() {
        // Inflated with the list as parent but not attached, so the list's layout params apply;
        // both views are then added before setAdapter, which older ListView versions require.
        header = getLayoutInflater().inflate(R.layout.dialog_sound_header, soundBinding.listView, false);
        footer = getLayoutInflater().inflate(R.layout.dialog_sound_foot, soundBinding.listView, false);
        adMobLayout = header.findViewById(R.id.adMobLayout);
        btnInstall = footer.findViewById(R.id.btnInstall);
        btnDone = footer.findViewById(R.id.btnDone);
        soundBinding.listView.addHeaderView(header);
        soundBinding.listView.addFooterView(footer);
        soundBinding.listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        soundBinding.listView.setDivider(null);
        adapter = new SoundAdapter(getApplicationContext(), R.layout.sound_list_item, listArray);
        soundBinding.listView.setAdapter(adapter);
        soundBinding.listView.setItemsCanFocus(true);
    }

    private void setAdmob() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        float padding = CommonUtil.convertDpToPixel(40, getApplicationContext());
        // Ad width is the screen width minus 40dp, converted back to dp; for example, a 1080px
        // screen at density 3 gives 1080 − 120 = 960px, which is 320dp, with a fixed height of
        // 295dp.
        float pixels = point.x - padding;
        int width = (int) CommonUtil.convertPixelsToDp(pixels, getApplicationContext());
        int height = 295;
        nativeExpressAdView = new NativeExpressAdView(getApplicationContext());
        nativeExpressAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nativeExpressAdView.setAdSize(new AdSize(width, height));
        nativeExpressAdView.setAdUnitId(getResources().getString(R.string.admob_sound));
        adMobLayout.addView(nativeExpressAdView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("1D35A50FC43FC7E23C0AD83DA2452F5B");
        AdRequest request = builder.build();
        nativeExpressAdView.loadAd(request);
        // The listener is attached after loadAd and only logs success or the failure code.
        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("devuser", "ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("devuser", "load fail" + i);
                super.onAdFailedToLoad(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any preview still playing in the adapter's player, so sound does not continue
        // after the screen is gone.
        if (adapter.mMediaPlayer != null && adapter.mMediaPlayer.isPlaying()) {
            adapter.mMediaPlayer.pause();
            adapter.mMediaPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns the same result as Done, so leaving with the back key still keeps the
        // current choice.
        strSong = adapter.getStrSound();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SONG", strSong);
        if (index != null) returnIntent.putExtra("INDEX", index);
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }


}
