/*
 * Drives the main screen, its home tab and the screens reached from it through Robolectric,
 * against the stub backend returned by server(). The tests check tab switching, the first back-key
 * prompt, the frozen-account dialog, the home ads, news and notice ticker, the paged news list,
 * the web page and the update dialog. The static helpers start the main activity, find its home
 * fragment, and lay out a list so that its rows exist before clicking the row that shows a given
 * text. Expected titles, ids and URLs are read from the server's seeded data rather than fixed in
 * the tests. Most tests log in before building the activity, then poll until the network results
 * have arrived before asserting.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lande.com.hxsjw.fragment.HomeFragment;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.view.MainActivity;
import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.PersonCenterActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.center.message.MessageActivity;
import lande.com.hxsjw.view.home.NoticeActivity;

import okhttp3.Dispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

/** The main tabs, the home tab, the news list, the web page and the update check. */
public class MainAndHomeTest extends AppTestCase {
    /**
     * The prefix that expected web URLs start with; each is this plus a relative path, e.g. BASE +
     * "m/index.php?act=newsDetail&id=" + a news id.
     */
    private static final String BASE = "http://localhost:18808/11111/";

    /**
     * setup() runs create, start and resume. The controller is dropped here, so tests that need
     * recreate, pause or stop build their own.
     */
    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Scans every fragment the manager holds, so the home tab is found whether it is shown or
     * hidden. Failing with an AssertionError keeps a missing tab from turning into a
     * NullPointerException later in the test.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    /** Clicks the row of a laid-out list whose subtree shows the text. */
    static void clickRow(RecyclerView list, String text) {
        // A RecyclerView has child views only for the area it has laid out. The list is therefore
        // measured and laid out at an exact 1080 by 5000 pixels so that the rows the tests look
        // for are bound as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. A
            // title that is contained in an earlier row's text would therefore click that earlier
            // row.
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The matching view gets the click when it is clickable; otherwise the click goes
                // to the row's root view.
                click(found.get(0).isClickable() ? found.get(0) : list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Resolves the colour resource so that it can be compared with TextView.getCurrentTextColor().
     */
    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    /**
     * Returns field key of the i-th entry in the seeded news array; it throws if the index or the
     * key is absent.
     */
    private static String item(int i, String key) {
        return server().data.getAsJsonArray("news").get(i).getAsJsonObject().get(key).getAsString();
    }

    /**
     * Same lookup as item, but in the seeded ads array.
     */
    private static String ad(int i, String key) {
        return server().data.getAsJsonArray("ads").get(i).getAsJsonObject().get(key).getAsString();
    }

    /**
     * True when the shared OkHttp client has no running and no queued calls. It lets a test wait
     * for every request of a screen to end before asserting that something did not appear.
     */
    private static boolean netIdle() {
        Dispatcher d = RetrofitFactory.getInstance().getClient().dispatcher();
        return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0;
    }

    @Test
    public void tabsSwitchAndMarkTheChosenOneAndFirstBackPrompts() {
        loginAs("0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Switching tabs hides the previous fragment rather than removing it, which is why home is
        // checked with isHidden.
        click(main.findViewById(R.id.job));
        assertTrue(main.jobFragment.isVisible());
        assertTrue(home(main).isHidden());
        // The chosen tab's label takes colorPrimary and the others take textBlack. Icons are
        // compared by the resource id their drawable was created from.
        assertEquals(color(R.color.colorPrimary), ((TextView) main.findViewById(R.id.job_txt)).getCurrentTextColor());
        assertEquals(color(R.color.textBlack), ((TextView) main.findViewById(R.id.home_txt)).getCurrentTextColor());
        assertEquals(R.mipmap.job_select, shadowOf(((ImageView) main.findViewById(R.id.job_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.home_unselect, shadowOf(((ImageView) main.findViewById(R.id.home_img)).getDrawable()).getCreatedFromResId());
        click(main.findViewById(R.id.trading));
        assertTrue(main.tradingFragment.isVisible());
        assertTrue(main.jobFragment.isHidden());
        click(main.findViewById(R.id.home));
        assertTrue(home(main).isVisible());
        assertEquals(R.mipmap.home_select, shadowOf(((ImageView) main.findViewById(R.id.home_img)).getDrawable()).getCreatedFromResId());

        // Only the first press: a second one within two seconds would end the process.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitForToast("再按一次返回键退出");
        assertFalse(main.isFinishing());

        // A rotation brings the old tabs back; only the new home tab stays.
        controller.recreate();
        MainActivity turned = controller.get();
        // Only fragments placed in R.id.content are tabs. The list must equal exactly the one home
        // fragment, so a restored job or trading tab, or a second home, fails it.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content) {
                tabs.add(f);
            }
        }
        assertEquals(Collections.singletonList(home(turned)), tabs);
        assertTrue(home(turned).isVisible());
    }

    @Test
    public void frozenAccountGetsTheUnfreezePromptAndBackFinishes() {
        BackendServer.Account a = loginAs("0");
        // Setting is_dj to 1 on the server account is meant to freeze it. The private isFreeze
        // field is read by reflection until it becomes 1.
        a.is_dj = 1;
        MainActivity main = startMain();
        waitFor(() -> Integer.valueOf(1).equals(ReflectionHelpers.getField(main, "isFreeze")));
        Dialog[] pop = new Dialog[1];
        // Searches the shown dialogs for one that is still showing and has a confirm button. The
        // one-element array lets the lambda hand that dialog back.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.confirm) != null) {
                    pop[0] = d;
                }
            }
            return pop[0] != null;
        });
        assertEquals("解冻后有0条消息待查看", ((TextView) pop[0].findViewById(R.id.tips)).getText().toString());
        click(pop[0].findViewById(R.id.confirm));
        assertEquals(RechargeActivity.class.getName(), startedClass(main));

        // With the account frozen, a single back press finishes the activity instead of showing
        // the exit prompt seen in the tab test.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsAdsNewsAndNoticesAndOpensTheirScreens() {
        loginAs("0");
        MainActivity main = startMain();
        View root = home(main).getView();
        RecyclerView news = root.findViewById(R.id.recycler);
        TextBannerView ticker = root.findViewById(R.id.noticeBanner);
        // Waits for two things: the news count the server seeds as homeNewsCount, and at least one
        // notice inside the ticker's first child.
        waitFor(() -> news.getAdapter().getItemCount() == server().data.get("homeNewsCount").getAsInt()
                && ((ViewGroup) ticker.getChildAt(0)).getChildCount() > 0);
        // For this non-VIP login the text entry is shown and the avatar is gone; the VIP test
        // checks the reverse.
        assertEquals(View.VISIBLE, root.findViewById(R.id.mine_txt).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mine).getVisibility());

        // Banner pages are found by tag, and tag 0 is the first ad. Its expected URL is BASE plus
        // that ad's url field.
        root.findViewById(R.id.banner).findViewWithTag(0).performClick();
        Intent web = waitForStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BASE + ad(0, "url"), web.getStringExtra("webUrl"));

        clickRow(news, item(0, "title"));
        web = waitForStarted(main);
        assertEquals("新闻详情", web.getStringExtra("title"));
        assertEquals(BASE + "m/index.php?act=newsDetail&id=" + item(0, "id"), web.getStringExtra("webUrl"));

        click(ticker);
        assertEquals(MessageActivity.class.getName(), startedClass(main));
        click(root.findViewById(R.id.notice));
        assertEquals(NoticeActivity.class.getName(), startedClass(main));
        click(root.findViewById(R.id.mine_txt));
        assertEquals(PersonCenterActivity.class.getName(), startedClass(main));

        // Empties the fragment's private list and its adapter. The auto refresh must then bring
        // the count back to homeNewsCount, which shows that refreshing reloads the news.
        List<?> shown = ReflectionHelpers.getField(home(main), "list");
        shown.clear();
        news.getAdapter().notifyDataSetChanged();
        ((SmartRefreshLayout) root.findViewById(R.id.refresh)).autoRefresh();
        waitFor(() -> news.getAdapter().getItemCount() == server().data.get("homeNewsCount").getAsInt());
    }

    @Test
    public void noticeTickerStopsWhenTheHomeStops() {
        loginAs("0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewFlipper flipper = (ViewFlipper) ((ViewGroup) home(controller.get()).getView()
                .findViewById(R.id.noticeBanner)).getChildAt(0);
        // At least two notices are needed for the flipper to have a child to advance to.
        waitFor(() -> flipper.getChildCount() > 1);
        // After 3100 ms of main-looper time the flipper shows child 1. After pause and stop,
        // another 4 seconds must leave it at 1, which shows the flipping ended with the screen.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, flipper.getDisplayedChild());
        controller.pause().stop();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, flipper.getDisplayedChild());
    }

    @Test
    public void mineShowsTheAvatarForVipAndOpensLoginWhenLoggedOut() {
        BackendServer.Account a = loginAs("0");
        server().makeVip(a.userId, 30);
        MainActivity main = startMain();
        View root = home(main).getView();
        // For a VIP, the avatar replaces the text entry once the user data has loaded.
        waitFor(() -> root.findViewById(R.id.mine).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.mine_txt).getVisibility());
        click(root.findViewById(R.id.mine));
        assertEquals(PersonCenterActivity.class.getName(), startedClass(main));

        // Clearing the user preferences logs out without rebuilding the screen. The same avatar
        // then opens login instead of the profile.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().clear().commit();
        click(root.findViewById(R.id.mine));
        assertEquals(LoginActivity.class.getName(), startedClass(main));
    }

    @Test
    public void newsListPagesToTheLastPageRefreshesAndOpensAnItem() {
        int total = server().data.getAsJsonArray("news").size();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals("头条新闻", text(notice, R.id.title));
        RecyclerView list = notice.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = notice.findViewById(R.id.refresh);
        int size = server().data.get("pageSize").getAsInt();
        // The first load holds min(pageSize, total) rows; with a pageSize of 10 and 15 news, that
        // is 10.
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(size, total));
        // A pull made while gglist fails must not lose the next page. One good pull then has to
        // reach total, so the seed can hold at most two pages.
        whileFailing("gglist", () -> pullUp(refresh));
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == total);
        // A pull past the last page gives the end-of-list toast, and the refresh that follows
        // drops the list back to one page.
        pullUp(refresh);
        waitForToast("已经到底了");
        refresh.autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(size, total));

        clickRow(list, item(1, "title"));
        Intent web = waitForStarted(notice);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新闻详情", web.getStringExtra("title"));
        assertEquals(BASE + "m/index.php?act=newsDetail&id=" + item(1, "id"), web.getStringExtra("webUrl"));
    }

    @Test
    public void webPageShowsItsTitleLoadsItsUrlAndBackCloses() {
        String url = BASE + "m/index.php?act=newsDetail&id=1";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebActivity.class).putExtra("title", "新闻详情").putExtra("webUrl", url)).setup().get();
        assertEquals("新闻详情", text(web, R.id.title));
        assertEquals(url, loadedUrl(web.findViewById(R.id.linearLayout)));
        click(web.findViewById(R.id.back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerVersion() {
        String newest = server().data.getAsJsonObject("update").get("versionName").getAsString();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = newest;
        startMain();
        // Waiting for the network and then idling the main looper makes sure the update reply was
        // handled. Without this, the null check for a dialog could pass too early.
        waitFor(MainAndHomeTest::netIdle);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The installed version is changed to 1.0, which the seeded update version must be newer
        // than. The dialog's message must name that version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0";
        startMain();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(newest));
    }
}
