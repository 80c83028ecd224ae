/*
 * Runs a stopwatch shown on three wheels (minutes, seconds, hundredths), lists lap times, and
 * shows one native ad. onCreateView builds the views in initUI, loads a Facebook or AdMob ad
 * depending on the activity's flag, and then wires the two buttons. Start toggles between running
 * and paused. The second button records a lap while running and resets everything while paused.
 * Elapsed time is timeSwapBuff, the sum of finished run spans, plus the current span measured from
 * starttime. updateTimer repaints the wheels from that sum on the Handler until it is removed on
 * pause, reset or onDestroy.
 */
package com.wf.savanaalarm.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Adapter.TimeAdapter;
import com.wf.savanaalarm.R;
import com.wf.savanaalarm.Util.CommonUtil;
import com.wf.savanaalarm.ViewObserverUtil;

import kankan.wheel.widget.WheelView;

public class StopWatchFragment extends Fragment {
    RelativeLayout facebookLayout, adMobLayout;
    LinearLayout layoutRecord;
    Button btnStart, btnClear, btnFacebook;
    WheelView txtSecond, txtMinute, txtMSecond;
    TextView txtFacebookDescription, txtFacebookTitle, txtRecording;
    ImageView imgFacebookLarge, imgFacebookIcon;

    TimeAdapter mSecondAdapter, minuteAdapter, secondAdapter;
    /**
     * Laps recorded since the last reset; this picks the ordinal label of the next lap row.
     */
    int stopWatchCount = 0;
    /**
     * uptimeMillis at the moment the current run span began; this clock does not advance while the
     * device is in deep sleep.
     */
    long starttime = 0L;
    Handler handler = new Handler();
    /**
     * Length of the current run span as of the latest tick.
     */
    long timeInMilliseconds = 0L;
    /**
     * Sum of all earlier run spans, added to on each pause so that resuming continues from the
     * paused total.
     */
    long timeSwapBuff = 0L;
    /**
     * Total elapsed time: the earlier spans plus the current span.
     */
    long updatedtime = 0L;
    NativeAd facebookNativeAd;
    View mainView;
    /**
     * True from a Start press until the next pause or reset; it selects what both buttons do.
     */
    boolean isRunning = false;
    long secs = 0;
    long mins = 0;
    long milliseconds = 0;

    public static StopWatchFragment newInstance() {
        return new StopWatchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.stopwatch_item, container, false);

        initUI();

        // Facebook is tried first when the flag is set; a Facebook load error falls back to AdMob
        // inside loadFacebook.
        if (((MainActivity) getActivity()).getFacebookAdOnoff()) {
            loadFacebook();
        } else {
            setAdmob();
        }

        setListener();

        return mainView;
    }


    /**
     * Bumps the lap count and appends a row showing the time currently on the wheels, followed by
     * a 7dp divider.
     */
    private void setRecording() {
        stopWatchCount++;
        layoutRecord.setVisibility(View.VISIBLE);

        // 페이서를 가져옴
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Item View 불러오기(XML)
        View wrapperView;

        wrapperView = inflater.inflate(R.layout.stopwatch_record_item, null, false);

        txtRecording = (TextView) wrapperView.findViewById(R.id.txtRecording);

        String strRecording = "";

        // Ordinal label; every count from 4 onward takes "th", so 4 becomes "4th".
        if (stopWatchCount == 1) {
            strRecording = "1st";
        } else if (stopWatchCount == 2) {
            strRecording = "2nd";
        } else if (stopWatchCount == 3) {
            strRecording = "3rd";
        } else {
            strRecording = stopWatchCount + "th";
        }

        // The time comes from the wheels' current items rather than from updatedtime, so the row
        // matches what is displayed. For example, lap two at 1 min 5.42 s reads "2nd 01 : 05 :
        // 42".
        String strTime = String.format("%s %02d : %02d : %02d", strRecording, txtMinute.getCurrentItem(), txtSecond.getCurrentItem(), txtMSecond.getCurrentItem());
        txtRecording.setText(strTime);

        layoutRecord.addView(wrapperView);

        // 7dp converted for the screen density and truncated to whole pixels.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getActivity().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) px);

        View divider = new View(getActivity());
        divider.setBackgroundColor(getActivity().getResources().getColor(R.color.colorDivider));
        divider.setLayoutParams(params);
        layoutRecord.addView(divider);
    }

    private void initUI() {
        txtMSecond = (WheelView) mainView.findViewById(R.id.txtMSecond);
        txtMinute = (WheelView) mainView.findViewById(R.id.txtMinute);
        txtSecond = (WheelView) mainView.findViewById(R.id.txtSecond);

        // The hundredths wheel spans 0–99 and the minute and second wheels span 0–59, all
        // zero-padded to two digits.
        mSecondAdapter = new TimeAdapter(getActivity(), 0, 99, "%02d");
        minuteAdapter = new TimeAdapter(getActivity(), 0, 59, "%02d");
        secondAdapter = new TimeAdapter(getActivity(), 0, 59, "%02d");

        mSecondAdapter.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.wheel_text_color));
        minuteAdapter.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.wheel_text_color));
        secondAdapter.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.wheel_text_color));

        // 15.7dp converted to pixels and truncated, then applied to all three wheels.
        float timeTextSize = 15.7f;

        mSecondAdapter.setTextSize((int) CommonUtil.convertDpToPixel(timeTextSize, getActivity()));
        minuteAdapter.setTextSize((int) CommonUtil.convertDpToPixel(timeTextSize, getActivity()));
        secondAdapter.setTextSize((int) CommonUtil.convertDpToPixel(timeTextSize, getActivity()));

        txtMSecond.setCyclic(true);
        txtMinute.setCyclic(true);
        txtSecond.setCyclic(true);

        txtMSecond.setViewAdapter(mSecondAdapter);
        txtMinute.setViewAdapter(minuteAdapter);
        txtSecond.setViewAdapter(secondAdapter);

        btnStart = (Button) mainView.findViewById(R.id.btnStart);
        btnClear = (Button) mainView.findViewById(R.id.btnClear);

        facebookLayout = (RelativeLayout) mainView.findViewById(R.id.facebookLayout);
        btnFacebook = (Button) mainView.findViewById(R.id.btnFacebook);
        txtFacebookDescription = (TextView) mainView.findViewById(R.id.txtFacebookDescription);
        txtFacebookTitle = (TextView) mainView.findViewById(R.id.txtFacebookTitle);
        imgFacebookLarge = (ImageView) mainView.findViewById(R.id.imgFacebookLarge);
        imgFacebookIcon = (ImageView) mainView.findViewById(R.id.imgFacebookIcon);
        adMobLayout = (RelativeLayout) mainView.findViewById(R.id.adMobLayout);
        layoutRecord = (LinearLayout) mainView.findViewById(R.id.layoutRecord);
    }


    private void setListener() {
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting or resuming begins a new span at the current uptime and posts the first
                // tick at once; earlier spans stay in timeSwapBuff.
                if (!isRunning) {
                    btnStart.setText(getResources().getString(R.string.pause));
                    btnClear.setText(getResources().getString(R.string.record));

                    starttime = SystemClock.uptimeMillis();
                    handler.postDelayed(updateTimer, 0);


                    isRunning = true;
                } else {

                    btnStart.setText(getResources().getString(R.string.start));
                    btnClear.setText(getResources().getString(R.string.clear));

                    // Adds the span measured at the last tick to the total before ticking stops.
                    // For example, runs of 3000 ms and 2500 ms leave 5500 ms.
                    timeSwapBuff += timeInMilliseconds;
                    handler.removeCallbacks(updateTimer);

                    // 클릭을 한번더 하고 time이 += 되지 않기 위해
                    isRunning = false;
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When paused, this button resets every counter, removes all lap rows and returns
                // the wheels to 00; while running it records a lap instead.
                if (!isRunning) {
                    layoutRecord.removeAllViews();
                    layoutRecord.setVisibility(View.GONE);

                    stopWatchCount = 0;
                    starttime = 0L;
                    timeInMilliseconds = 0L;
                    timeSwapBuff = 0L;
                    updatedtime = 0L;
                    isRunning = false;
                    secs = 0;
                    mins = 0;
                    milliseconds = 0;

                    btnStart.setText(getResources().getString(R.string.start));

                    handler.removeCallbacks(updateTimer);

                    txtMinute.setCurrentItem(0);
                    txtSecond.setCurrentItem(0);
                    txtMSecond.setCurrentItem(0);

                } else {
                    setRecording();
                }
            }
        });

    }

    /**
     * Recomputes the total on each run and moves the wheels to match, then reposts itself with no
     * delay. It therefore runs again on every pass of the Handler's queue until removeCallbacks is
     * called.
     */
    public Runnable updateTimer = new Runnable() {
        public void run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - starttime;
            updatedtime = timeSwapBuff + timeInMilliseconds;

            // Splits the total into parts. For example, 125437 ms gives mins 2, secs 5 and
            // hundredths 43, because 437 / 10 truncates to 43.
            mins = updatedtime / 1000 / 60;
            secs = (updatedtime / 1000) % 60;
            milliseconds = (updatedtime % 1000) / 10;

            txtMinute.setCurrentItem((int) mins);
            txtSecond.setCurrentItem((int) secs);
            txtMSecond.setCurrentItem((int) milliseconds);

            handler.postDelayed(this, 0);
        }

    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Shows the AdMob container and hides the Facebook one. It waits for the container's measured
     * size before requesting an ad sized to its width.
     */
    private void setAdmob() {
        adMobLayout.setVisibility(View.VISIBLE);
        facebookLayout.setVisibility(View.GONE);

        ViewObserverUtil.getRealSize(adMobLayout, new ViewObserverUtil.OnViewObservered() {
            @Override
            public void callback(int width, int height) {
                // 전체 너비를 dip 값으로 변환한다.
                int widthDp = (int) CommonUtil.dpFromPixel(adMobLayout.getWidth());
                // Height is about 0.899 times the width. For example, a 360dp-wide layout requests
                // a 360x323dp ad after truncation.
                float heightDp = widthDp * 0.89885056f;

                Log.d("tester", " width = " + width + " height = " + height + "widthDP  = " + widthDp + " heighDp = " + heightDp);

                // The application context is used so the ad view does not hold the activity.
                final NativeExpressAdView adView = new NativeExpressAdView(getActivity().getApplicationContext());


                adView.setAdUnitId(getResources().getString(R.string.admob_stopwatch));
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                adView.setAdSize(new AdSize(widthDp, (int) heightDp));
                AdRequest request = new AdRequest.Builder().addTestDevice("503b61c89dbcb421746b12c31a877c83").build();

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.d("tester", "admob fail:" + i);
                    }

                    @Override
                    public void onAdLoaded() {

                        Log.d("tester", "admob success");

                        // Removes whatever adMobLayout already holds before adding the loaded ad,
                        // so a second load replaces the old view instead of stacking a new one.
                        if (adMobLayout.getParent() != null) {
                            adMobLayout.removeAllViews();
                        }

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


    private void loadFacebook() {
        // The placement id comes from resources. The listener decides the outcome: a loaded ad
        // fills the Facebook views, and an error falls back to AdMob.
        facebookNativeAd = new NativeAd(getActivity(), getActivity().getResources().getString(R.string.facebook_stopwatch));
        facebookNativeAd.setAdListener(new com.facebook.ads.AdListener() {
            /**
             * Callback when a NativeAd has finished loading.
             *
             * @param ad
             */
            @Override
            public void onAdLoaded(Ad ad) {
                // Hides the AdMob container so only the Facebook layout shows.
                adMobLayout.setVisibility(View.GONE);

                setFacebookAds();
            }

            /**
             * Callback when a NativeAd failed to load.
             *
             * @param ad
             * @param error
             */
            @Override
            public void onError(Ad ad, AdError error) {
                // A failed Facebook load switches to the AdMob path, which also makes the AdMob
                // container visible.
                setAdmob();
            }

            /**
             * Callback that fires when the user clicks a registered clickable view belonging to
             * a NativeAd
             *
             * @param ad
             */
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Starts the request; the result arrives later through the listener above.
        facebookNativeAd.loadAd();
    }

    /**
     * Fills the title, subtitle and call-to-action text from the loaded ad. Only btnFacebook is
     * registered for interaction, so the cover image forwards its taps through performClick.
     */
    private void setFacebookAds() {


        txtFacebookTitle.setText(facebookNativeAd.getAdTitle());
        txtFacebookDescription.setText(facebookNativeAd.getAdSubtitle());
        btnFacebook.setText(facebookNativeAd.getAdCallToAction());
        facebookNativeAd.registerViewForInteraction(btnFacebook);


        // The cover and icon images load by URL through Glide, using the application context.
        Glide.with(imgFacebookLarge.getContext().getApplicationContext()).load(facebookNativeAd.getAdCoverImage().getUrl())
                .into(imgFacebookLarge);

        Glide.with(imgFacebookLarge.getContext().getApplicationContext()).load(facebookNativeAd.getAdIcon().getUrl())
                .into(imgFacebookIcon);

        imgFacebookLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFacebook.performClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops the self-reposting tick, so updateTimer no longer runs after
        // the fragment is destroyed.
        handler.removeCallbacks(updateTimer);
        super.onDestroy();
    }
}
