/*
 * Builds the main screen as a swipeable pager whose page count and titles come from the
 * page_titles string array. The alarm page comes first, the stopwatch second, and the extra-gift
 * page fills every later position. The slide banner is set up after the pager.
 */
package com.wf.savanaalarm.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.wf.savanaalarm.Fragment.AlarmFragment;
import com.wf.savanaalarm.Fragment.ExtraGiftFragment;
import com.wf.savanaalarm.Fragment.StopWatchFragment;
import com.wf.savanaalarm.R;
import com.wf.savanaalarm.Sliding.WhaffSlideBanner;

public class MainActivity extends FragmentActivity {
    boolean facebookAdOnoff = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Declared final so the anonymous adapter below can keep reading it; its length alone
        // decides how many pages exist.
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0)
                    return AlarmFragment.newInstance();
                if (position == 1)
                    return StopWatchFragment.newInstance();
                // Reached for position 2 and above, so extra titles in the array add more
                // extra-gift pages rather than failing.
                return ExtraGiftFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        new WhaffSlideBanner(this).init(this);
    }

    public boolean getFacebookAdOnoff() {
        return facebookAdOnoff;
    }
}
