package lande.com.hxsjw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/**
 * Base of the screen tests: the backend stand-in runs in-process on the port of the base_url
 * setting, and the helpers wait for the network as the app's Rx chains post back to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static BackendServer server;
    private static int mobiles;

    protected static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(18808);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return server;
    }

    @Before
    public void startBackend() {
        server();
    }

    /** A new mobile number, unique in this run. */
    protected static synchronized String newMobile() {
        return String.valueOf(13900000000L + (++mobiles));
    }

    /** Registers an account of the member type on the stand-in and stores it as login does. */
    protected BackendServer.Account loginAs(String type) {
        BackendServer.Account a = server().register(newMobile(), type, "河南省", "郑州市", "金水区", null);
        loginAs(a);
        return a;
    }

    protected void loginAs(BackendServer.Account a) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userId", a.userId).putString("type", a.type).putString("mobile", a.mobile)
                .putString("regProvince", a.province).putString("regCity", a.city)
                .putString("regDistrict", a.district).commit();
    }

    /** Runs the main looper, with short sleeps for the io thread, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(25);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("condition not reached; latest toast: " + latestToast(), false);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    /** Waits until the activity starts another activity, and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Scrolls the list in a refresh layout to its end and pulls it up, as a user loads more. */
    protected static void pullUp(View refresh) {
        View content = ((ViewGroup) refresh).getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).scrollToPosition(((RecyclerView) content).getAdapter().getItemCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
