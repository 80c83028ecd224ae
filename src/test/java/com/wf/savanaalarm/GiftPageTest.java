/*
 * Robolectric tests of the gift page. The app's HTTP requests go to a local server that serves
 * stub files, reached by pointing the JVM's HTTP proxy at it. Without a server, the request must
 * end in a network error and the page stays empty. Requests complete on other threads, so waitFor
 * polls while running the main looper.
 */
package com.wf.savanaalarm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.wf.savanaalarm.Activity.MainActivity;
import com.wf.savanaalarm.Fragment.ExtraGiftFragment;
import com.wf.savanaalarm.Util.HttpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import appapi.AppListServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GiftPageTest {
    private HttpServer server;

    /**
     * Clears the proxy properties, which are global to the JVM, so later tests do not use a closed
     * port.
     */
    @After
    public void stop() {
        if (server != null)
            server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void listsTheServersAppsAndOpensThemOrTheirMarketPage() throws Exception {
        // Port 0 lets the system pick a free port.
        server = AppListServer.start(0, new File("stubs/appapi"));
        proxyTo(server.getAddress().getPort());
        ComponentName memo = new ComponentName("com.wf.savanamemo", "com.wf.savanamemo.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(memo);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter makes the package manager report the memo app as launchable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(memo, launcher);

        MainActivity main = Screen.start();
        ViewGroup gifts = giftPage(main);
        // Two rows take four children; the wait also covers both images loading.
        waitFor(() -> gifts.getChildCount() == 4 && image(gifts, 0) != null && image(gifts, 1) != null);

        gifts.getChildAt(0).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.wf.savanaflash", market.getDataString());
        gifts.getChildAt(2).performClick();
        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals(memo, launch.getComponent());
    }

    @Test
    public void withNoServerTheAnswerIsANetworkErrorAndThePageStaysEmpty() throws Exception {
        // Opening and closing a socket on port 0 gives a port with nothing listening, so proxied
        // connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxyTo(closed.getLocalPort());
        }
        MainActivity main = Screen.start();
        ViewGroup gifts = giftPage(main);
        // Stays 0 until the listener runs, so any result code ends the wait.
        int[] code = {0};
        HttpUtil.getHttpJson("http://appapi.example/familly/applist", new HashMap<String, Object>(), JSONObject.class,
                (HttpUtil.OnResultListener<JSONObject>) (json, result) -> code[0] = result);
        waitFor(() -> code[0] != 0);
        assertTrue(HttpUtil.isNetworkError(code[0]));
        assertEquals(0, gifts.getChildCount());
    }

    /**
     * http.proxyHost and http.proxyPort are the standard JVM properties the default proxy selector
     * uses for http URLs.
     */
    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * The gift page is the third page; idling lets the pager create its fragment before it is
     * looked up.
     */
    private static ViewGroup giftPage(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        Screen.idle();
        return (ViewGroup) Screen.page(main, ExtraGiftFragment.class).findViewById(R.id.giftContainer);
    }

    private static Object image(ViewGroup gifts, int row) {
        // Null until the row's image has loaded.
        return ((ImageView) gifts.getChildAt(2 * row).findViewById(R.id.imgLarge)).getDrawable();
    }

    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Up to 100 tries 100 ms apart, about 10 seconds, running the main looper each time so
        // posted updates apply.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(100);
            Screen.idle();
        }
        // Checked once more so a timeout fails with the last state.
        assertTrue(shown.getAsBoolean());
    }
}
