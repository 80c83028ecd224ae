/*
 * Finds the package's launcher activity, brings it up through its lifecycle under Robolectric,
 * turns its ViewPager to the page index in the "page" system property (0 when unset), and runs the
 * main looper for about three seconds. It then prints the current page's title and walks the
 * window's view tree depth-first, printing each visible text view that has text and each image
 * view's drawable size, and skipping any subtree that is hidden or wholly off screen.
 */
package com.wf.savanaalarm;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: opens the manifest's launcher entry and prints what the
 * page shows. mvn -q test -Dtest=Start [-Dpage=1|2] (see README.md). Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A missing launcher entry leaves launch null and fails here; asSubclass throws if the
        // named class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so the pager and its pages
        // exist before they are looked up.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Passing false jumps straight to the page with no scroll animation left pending.
        pager.setCurrentItem(Integer.getInteger("page", 0), false);
        // time for the ads' answers and the app-list server's
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            // Each round's sleep gives other threads time to post their results, and idle then
            // runs what the main looper has queued; 30 rounds of 100 ms come to about three
            // seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + launch.getComponent().getShortClassName() + ", page " + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown also checks the ancestors, and a view clipped out entirely has no visible rect;
        // returning here skips its children as well.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            System.out.println("ImageView: " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) view).getDrawable().getIntrinsicHeight());
        // Children are visited in index order, so the output follows the layout's order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
