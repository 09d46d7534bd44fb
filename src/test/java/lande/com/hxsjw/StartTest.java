/*
 * Checks the launch flow. AdvertisingActivity shows the server's splash images in a banner and
 * counts down one duration per slide. It then opens LoginActivity when no user is stored, or
 * MainActivity with its home fragment when one is. Both tests use launch, which returns only after
 * every slide image has loaded, so the countdown is measured from a fully shown banner.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.time.Duration;

import lande.com.hxsjw.fragment.HomeFragment;
import lande.com.hxsjw.view.AdvertisingActivity;
import lande.com.hxsjw.view.MainActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start (README: mvn -B test -Dtest=StartTest): the launcher, its splash images, then login or main. */
public class StartTest extends AppTestCase {

    /** Starts the launcher and waits until its banner shows every splash image of the stand-in. */
    static AdvertisingActivity launch() {
        AdvertisingActivity a = Robolectric.buildActivity(AdvertisingActivity.class).setup().get();
        // The expected slide count comes from the splash list in the server data.
        int count = server().data.getAsJsonObject("splash").getAsJsonArray("list").size();
        // The banner's first child is its ViewPager, and each page's frame is tagged with its
        // index.
        ViewPager pager = (ViewPager) ((FrameLayout) a.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        for (int i = 0; i < count; i++) {
            ImageView image = (ImageView) ((FrameLayout) pager.findViewWithTag(i)).getChildAt(0);
            waitFor(() -> image.getDrawable() != null);
        }
        return a;
    }

    @Test
    public void launcherOpensLoginAfterCountdownWhenNoUserStored() {
        // commit writes synchronously, so the stored user is gone before the launcher reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        AdvertisingActivity a = launch();
        // No activity may start while the slides are still being shown.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
        // The duration is each slide's, so the countdown runs until every slide has been shown.
        long slide = Long.parseLong(server().data.getAsJsonObject("splash").get("duration").getAsString());
        int slides = server().data.getAsJsonObject("splash").getAsJsonArray("list").size();
        // For example, with three slides of 3000 ms, idling 6000 ms must not navigate yet; the
        // next 3000 ms completes the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slide * (slides - 1)));
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slide));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself after handing over to login.
        assertTrue(a.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_box).getVisibility());
    }

    @Test
    public void launcherOpensMainWithHomeTabWhenUserStored() {
        loginAs("1");
        AdvertisingActivity a = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The fragment in the content container must be a HomeFragment and visible, so main opens
        // on the home tab.
        assertTrue(shown instanceof HomeFragment && shown.isVisible());
    }
}
