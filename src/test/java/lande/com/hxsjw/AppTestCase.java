package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lande.com.hxsjw.net.retrofit.RetrofitFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
        server().failing = null;
    }

    /** A new mobile number, unique in this run. */
    protected static synchronized String newMobile() {
        return String.valueOf(13900000000L + (++mobiles));
    }

    /** Registers a new account of the member type in 河南省郑州市金水区 on the stand-in. */
    protected static BackendServer.Account newAccount(String type) {
        return server().register(newMobile(), type, "河南省", "郑州市", "金水区", null);
    }

    /** Registers an account of the member type on the stand-in and stores it as login does. */
    protected BackendServer.Account loginAs(String type) {
        BackendServer.Account a = newAccount(type);
        loginAs(a);
        return a;
    }

    protected void loginAs(BackendServer.Account a) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userId", a.userId).putString("type", a.type).putString("mobile", a.mobile)
                .putString("regProvince", a.province).putString("regCity", a.city)
                .putString("regDistrict", a.district).commit();
    }

    /** Creates a post through the stand-in's release action act as the owner; returns its id. */
    protected static String post(BackendServer.Account owner, String act, String... fields) throws Exception {
        String[] kv = new String[fields.length + 4];
        System.arraycopy(new String[]{"act", act, "userId", owner.userId}, 0, kv, 0, 4);
        System.arraycopy(fields, 0, kv, 4, fields.length);
        assertEquals("0", server().call("m/user.php", kv).get("code").getAsString());
        return server().posts.get(server().posts.size() - 1).id;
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

    /** Waits until no request is running and the replies have reached the screens. */
    protected static void settle() throws InterruptedException {
        waitFor(() -> RetrofitFactory.getInstance().getClient().dispatcher().runningCallsCount() == 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(latestToast()));
    }

    /** Runs the step while the stand-in fails act, and waits until the app shows the failure. */
    protected static void whileFailing(String act, Runnable step) {
        ShadowToast.reset();
        server().failing = act;
        try {
            step.run();
            waitFor(() -> latestToast() != null && latestToast().startsWith("网络请求失败"));
        } finally {
            server().failing = null;
        }
    }

    /** Opens the screen while the stand-in fails act, as when that request fails on the way in. */
    protected static <T extends Activity> T openWhileFailing(String act, Class<T> screen, Intent intent) {
        List<T> opened = new ArrayList<>();
        whileFailing(act, () -> opened.add(Robolectric.buildActivity(screen, intent).setup().get()));
        return opened.get(0);
    }

    /** Waits until the activity starts another activity, and returns that intent. */
    protected static Intent waitForStarted(Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the activity starts another activity, and returns that one's class name. */
    protected static String startedClass(Activity activity) {
        return waitForStarted(activity).getComponent().getClassName();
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

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of the list, bound into a fresh holder by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** The view and its descendants, depth first. */
    private static List<View> views(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    /** The address that the first WebView under root was given. */
    protected static String loadedUrl(View root) {
        for (View v : views(root)) {
            if (v instanceof WebView) {
                return shadowOf((WebView) v).getLastLoadedUrl();
            }
        }
        throw new AssertionError("no WebView");
    }

    /** The first view under root whose text is text (null if none). */
    protected static View withText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** Sets the visible columns of the latest options or time picker left to right, then confirms. */
    protected static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int column = 0;
        for (View v : views(root)) {
            if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE && column < values.length) {
                ((NumberPicker) v).setValue(values[column++]);
            }
        }
        click(withText(root, "确定"));
    }

    /** A small PNG file of one colour in the app's cache dir. */
    protected static File png(int color) throws Exception {
        File f = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the view, then the picture popup's album, and answers with the files; returns the pick request. */
    protected static Intent pickPictures(Activity a, int tapId, File... pngs) {
        click(a.findViewById(tapId));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(pngs[0]));
        if (pngs.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(pngs[0]));
            for (int i = 1; i < pngs.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(pngs[i])));
            }
            picked.setClipData(clip);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
        return pick;
    }
}
