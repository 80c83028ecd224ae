/*
 * Robolectric tests of MainActivity's shell. They check the three pages of the pager, the ad area,
 * and the slide banner laid over the content, whose button opens a market link. They also check
 * that the banner stays closed to a thin edge until a tap opens or closes it.
 */
package com.wf.savanaalarm;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Fragment.AlarmFragment;
import com.wf.savanaalarm.Fragment.ExtraGiftFragment;
import com.wf.savanaalarm.Fragment.StopWatchFragment;
import com.wf.savanaalarm.Sliding.WhaffSlideBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThePagesTheBannerAndFallsBackToAdMob() throws Exception {
        MainActivity main = Screen.start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View alarmPage = Screen.page(main, AlarmFragment.class);
        assertEquals(View.VISIBLE, alarmPage.getVisibility());
        // Facebook answers no ad, so the page shows the AdMob place instead
        assertEquals(View.GONE, alarmPage.findViewById(R.id.facebookLayout).getVisibility());
        assertEquals(View.VISIBLE, alarmPage.findViewById(R.id.adMobLayout).getVisibility());

        pager.setCurrentItem(1);
        Screen.idle();
        assertNotNull(Screen.page(main, StopWatchFragment.class).findViewById(R.id.btnStart));
        pager.setCurrentItem(2);
        Screen.idle();
        assertNotNull(Screen.page(main, ExtraGiftFragment.class).findViewById(R.id.giftContainer));

        WhaffSlideBanner banner = banner(main);
        Button go = findButton(banner);
        assertEquals(main.getString(R.string.whaff_banner_btn), go.getText().toString());
        go.performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.whaff.whaffapp", market.getDataString());
    }

    @Test
    public void bannerShowsItsEdgeWhenClosedAndATapOpensOrClosesIt() throws Exception {
        MainActivity main = Screen.start();
        WhaffSlideBanner banner = banner(main);
        float edge = 30 * main.getResources().getDisplayMetrics().density;
        assertEquals(banner.getWidth() - edge, banner.getTranslationX(), 0.5f);
        banner.performClick();
        assertEquals(0f, banner.getTranslationX(), 0f);
        banner.performClick();
        assertEquals(banner.getWidth() - edge, banner.getTranslationX(), 0.5f);
    }

    /**
     * The banner's holder is the last child of the activity's content frame, above the page
     * layout, and the banner is the holder's first child.
     */
    private static WhaffSlideBanner banner(MainActivity main) {
        ViewGroup content = (FrameLayout) main.findViewById(android.R.id.content);
        ViewGroup holder = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (WhaffSlideBanner) holder.getChildAt(0);
    }

    /**
     * Searches depth first and returns the first Button in child order, or null if there is none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button)
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null)
                    return button;
            }
        return null;
    }
}
