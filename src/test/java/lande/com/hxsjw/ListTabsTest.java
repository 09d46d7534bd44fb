/*
 * Drives the four list tabs of MainActivity under Robolectric against the test backend. Each test
 * registers accounts, posts entries through post(), logs in, and opens MainActivity on a tab. It
 * then polls the RecyclerView of that tab's fragment until the adapter holds the expected row
 * count and first row. open() records every controller in opened, and close() ends them after each
 * test and clears the location kept in APP, so no activity or location carries into the next test.
 * TABS and RELEASE_ACTS are index-aligned, so entry k of each belongs to the same tab.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.bean.CommonBean;
import lande.com.hxsjw.bean.LocationBean;
import lande.com.hxsjw.bean.TradingBean;
import lande.com.hxsjw.jpush.JPushReceiver;
import lande.com.hxsjw.view.MainActivity;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.details.DetailsActivity;
import lande.com.hxsjw.view.details.ServiceDetailsActivity;
import lande.com.hxsjw.view.details.TradingDetailsActivity;
import lande.com.hxsjw.view.release.ReleaseActivity;
import lande.com.hxsjw.view.release.ReleaseServiceActivity;
import lande.com.hxsjw.view.release.ReleaseTradingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer.Account;

/** The four list tabs of MainActivity: lists, filters, rows, release, new location, push banner. */
public class ListTabsTest extends AppTestCase {
    /**
     * Tab button ids in the order job, recruit, service, trading. Loops index this array together
     * with RELEASE_ACTS and the per-tab arrays in releaseFromEachTab, so the order must match.
     */
    private static final int[] TABS = {R.id.job, R.id.recruit, R.id.service, R.id.trading};
    /**
     * Backend action used to post into each tab, aligned by index with TABS.
     */
    private static final String[] RELEASE_ACTS = {"issuseJobs", "owneradd", "serviceadd", "releaseDeal"};
    /**
     * Every controller started by a test goes here, so close() can pause, stop and destroy it
     * after the test.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<MainActivity> c : opened) {
            // Pause, stop and destroy follow the lifecycle order the controller expects.
            c.pause().stop().destroy();
        }
        // The location lives in static APP state and each test sets its own, so it is cleared
        // here.
        APP.setLocationBean(null);
    }

    @Test
    public void jobTab() throws Exception {
        // The job tab posts with issuseJobs, counts posts of kind driver, shows names with suffix
        // 师傅 and passes from=job to details.
        driverTab(R.id.job, "issuseJobs", "driver", "师傅", "job");
    }

    @Test
    public void recruitTab() throws Exception {
        // The recruit tab shares driverTab and differs only in action, kind, name suffix and the
        // from extra.
        driverTab(R.id.recruit, "owneradd", "boss_zhaopin", "老板", "recruit");
    }

    /** Near the location page by page, time order, licence and age filters, refresh, row, badge. */
    private void driverTab(int tab, String act, String kind, String suffix, String from) throws Exception {
        // One type 2 owner feeds both driver tabs. The deposit of 200 is what the security money
        // popup later shows.
        Account owner = server().register(newMobile(), "2", "黑龙江省", "哈尔滨市", "道里区", null);
        owner.name = "张三";
        owner.deposit = 200;
        // A tag built from the owner's id marks this test's posts. This keeps its rows apart from
        // posts other tests left on the same server.
        String tag = "t" + owner.userId + "-";
        // Eleven posts, i from 0 to 10. Only post 0 has licence A1 and year 10+年. Latitude grows
        // by 0.01 per i, so post 0 sits on the searched point and post 10 is farthest away but
        // newest.
        for (int i = 0; i <= 10; i++) {
            post(owner, act, "content", tag + i, "type", i == 0 ? "A1" : "B2", "year", i == 0 ? "10+年" : "3-5年",
                    "latitude", String.valueOf(45.7 + i * 0.01), "longitude", "126.6");
        }
        loginAs("1");
        // Opening at 45.7, 126.6 puts post 0 nearest, so the default order shows tag+0 first.
        MainActivity m = open(near(45.7, 126.6), tab);
        RecyclerView r = view(m, tab, R.id.recycler);
        // This counts every driver post on the server, not only tagged ones, because the tab list
        // is not narrowed by tag.
        int all = count(kind, null, null);
        // The first page holds at most 10 rows. For example, with 11 posts it shows 10.
        waitList(r, Math.min(10, all), R.id.content, tag + 0);
        loadToEnd(m, tab, all);

        click(view(m, tab, R.id.sorting));
        // Sorting option 1 puts the newest post, tag+10, first, and the page fills to 10 again.
        pick(1);
        waitList(r, 10, R.id.content, tag + 10);
        click(view(m, tab, R.id.all_license));
        // Licence option 1 leaves rows whose license column reads A1, so the expected size is the
        // server's A1 count capped at 10.
        pick(1);
        waitList(r, Math.min(10, count(kind, "A1", null)), R.id.license, "A1");
        click(view(m, tab, R.id.all_age));
        // Age option 4 narrows further to A1 rows with 10+年.
        pick(4);
        waitList(r, Math.min(10, count(kind, "A1", "10+年")), R.id.driving_age, "10+年");
        ((SmartRefreshLayout) view(m, tab, R.id.refresh)).autoRefresh();
        // After autoRefresh the list is again 10 rows led by tag+10. So the refresh drops the
        // licence and age filters while tag+10 still leads.
        waitList(r, 10, R.id.content, tag + 10);

        View row = row(r, 0);
        // The name shows only the surname 张 plus the tab's suffix, not the full 张三 set on the
        // account.
        assertEquals("张" + suffix, text(row, R.id.name));
        click(row.findViewById(R.id.security_money));
        Dialog pop = ShadowDialog.getLatestDialog();
        // The deposit of 200 prints with two decimals as 200.00.
        assertEquals("已交保证金200.00元", ((TextView) pop.findViewById(R.id.money)).getText().toString());
        // Idling the main looper three seconds lets the popup close by itself. The next assert
        // needs it gone before the row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(pop.isShowing());
        click(row.findViewById(R.id.item));
        // The row click starts DetailsActivity directly, not for a result, so the intent is read
        // with getNextStartedActivity.
        Intent details = shadowOf(m).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(from, details.getStringExtra("from"));
        // The entity extra carries the clicked row's bean, here the newest post tag+10.
        assertEquals(tag + 10, ((CommonBean.ListBean) details.getSerializableExtra("entity")).getContent());
    }

    /** Keyword search page by page, refresh clears the keyword, row opens its details. */
    @Test
    public void serviceTab() throws Exception {
        // A type 4 owner whose posts appear on the service tab.
        Account owner = server().register(newMobile(), "4", "黑龙江省", "哈尔滨市", "道里区", null);
        owner.name = "李四";
        String tag = "s" + owner.userId + "-";
        // Eleven tagged posts, then one untagged post last. Being newest, the untagged post leads
        // the list when no keyword is set.
        for (int i = 0; i <= 10; i++) {
            post(owner, "serviceadd", "content", tag + i, "company", "救援");
        }
        post(owner, "serviceadd", "content", "other" + owner.userId);
        loginAs("4");
        MainActivity m = open(near(45.7, 126.6), R.id.service);
        RecyclerView r = view(m, R.id.service, R.id.recycler);
        // With no keyword the list is led by the untagged newest post.
        waitList(r, Math.min(10, count("car_service", null, null)), R.id.content, "other" + owner.userId);
        EditText box = view(m, R.id.service, R.id.content);
        // The tag matches all eleven tagged posts as a keyword, so the search shows 10 rows led by
        // tag+10.
        box.setText(tag);
        click(view(m, R.id.service, R.id.search));
        waitList(r, 10, R.id.content, tag + 10);
        // A term typed but not searched yet leaves load-more on the shown one.
        box.setText("other" + owner.userId);
        // Eleven matches give a first page of 10 and a second page of 1, then one more pull that
        // only toasts the end.
        loadToEnd(m, R.id.service, 11);
        // Row 10 is the oldest match, tag+0. Its name is the surname 李 plus the suffix 老板.
        assertEquals("李老板", text(row(r, 10), R.id.name));
        click(row(r, 10).findViewById(R.id.item));
        Intent details = shadowOf(m).getNextStartedActivity();
        assertEquals(ServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(tag + 0, ((CommonBean.ListBean) details.getSerializableExtra("entity")).getContent());
        // The keyword is typed back so the refresh can be seen clearing it.
        box.setText(tag);
        ((SmartRefreshLayout) view(m, R.id.service, R.id.refresh)).autoRefresh();
        // After refresh the untagged post leads again, so no keyword is applied, and the box is
        // emptied.
        waitList(r, 10, R.id.content, "other" + owner.userId);
        assertEquals("", box.getText().toString());
    }

    /** Keyword page by page, then type, brand and price pickers narrow the list; row opens details. */
    @Test
    public void tradingTab() throws Exception {
        // A type 3 owner whose posts appear on the trading tab.
        Account owner = server().register(newMobile(), "3", "黑龙江省", "哈尔滨市", "道里区", null);
        String tag = "d" + owner.userId + "-";
        // vehicleId is 2 for even i (0, 2, 4, 6, 8, 10) and brandId is 2 for i divisible by 3 (0,
        // 3, 6, 9). Money is 4 times i, and only post 0 sets isDB and isGK to 1.
        for (int i = 0; i <= 10; i++) {
            post(owner, "releaseDeal", "title", tag + i, "vehicleId", i % 2 == 0 ? "2" : "1",
                    "brandId", i % 3 == 0 ? "2" : "1", "money", String.valueOf(i * 4), "isDB", i == 0 ? "1" : "0",
                    "isGK", i == 0 ? "1" : "0");
        }
        post(owner, "releaseDeal", "title", "other" + owner.userId);
        loginAs("3");
        MainActivity m = open(near(45.7, 126.6), R.id.trading);
        RecyclerView r = view(m, R.id.trading, R.id.recycler);
        // The trading list is counted under kind deal, and its rows show the title rather than
        // content.
        waitList(r, Math.min(10, count("deal", null, null)), R.id.title, "other" + owner.userId);
        ((EditText) view(m, R.id.trading, R.id.content)).setText(tag);
        click(view(m, R.id.trading, R.id.search));
        waitList(r, 10, R.id.title, tag + 10);
        // Eleven matches again: one full page, one page of 1, then the end toast.
        loadToEnd(m, R.id.trading, 11);
        click(view(m, R.id.trading, R.id.all_type));
        pick(2);
        // Type option 2 leaves six rows, the same count as the even-i posts with vehicleId 2.
        waitList(r, 6, R.id.type, "载货车");
        click(view(m, R.id.trading, R.id.all_brand));
        pick(2);
        // Brand option 2 then leaves two rows, which fits i=0 and i=6, the posts both even and
        // divisible by 3. The newer one, tag+6, leads.
        waitList(r, 2, R.id.title, tag + 6);
        click(view(m, R.id.trading, R.id.all_price));
        pick(1);
        // Price option 1 leaves only tag+0, whose money is 0. Post tag+6 has money 24 and drops
        // out.
        waitList(r, 1, R.id.title, tag + 0);
        View row = row(r, 0);
        // Money 0 prints as 0万.
        assertEquals("0万", text(row, R.id.price));
        assertEquals("东风", text(row, R.id.brand));
        // Post 0 set both isDB and isGK to 1, and both service marks on its row are shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.service_one).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.service_two).getVisibility());
        click(row.findViewById(R.id.item));
        Intent details = shadowOf(m).getNextStartedActivity();
        assertEquals(TradingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Trading rows carry a TradingBean.ListBean, whose title is the tag the post was made
        // with.
        assertEquals(tag + 0, ((TradingBean.ListBean) details.getSerializableExtra("entity")).getTitle());
    }

    /** Each tab's release button: VIP of its type, incomplete profile, release for a result, reload. */
    @Test
    public void releaseFromEachTab() throws Exception {
        // Account type per tab, aligned with TABS: job 1, recruit 2, service 4, trading 3.
        String[] types = {"1", "2", "4", "3"};
        // The driver tabs release through R.id.txt, the service and trading tabs through
        // R.id.release.
        int[] buttons = {R.id.txt, R.id.txt, R.id.release, R.id.release};
        Class<?>[] screens = {ReleaseActivity.class, ReleaseActivity.class, ReleaseServiceActivity.class,
                ReleaseTradingActivity.class};
        // Expected request codes: the job tab uses 10001, the other three use 10002.
        int[] codes = {10001, 10002, 10002, 10002};
        for (int k = 0; k < 4; k++) {
            Account a = loginAs(types[k]);
            // VIP makes the release button visible. The waits below show it hide once vipUntil is
            // cleared and show again after makeVip.
            server().makeVip(a.userId, 30);
            // A district named after the user id gives each pass an area with no other posts.
            // After the release the list holds exactly one row.
            LocationBean area = area("区" + a.userId);
            MainActivity m = open(area, TABS[k]);
            View button = view(m, TABS[k], buttons[k]);
            waitFor(() -> button.getVisibility() == View.VISIBLE);
            click(button);
            // isFull is only set to 1 further down, so this first click gives the toast and opens
            // PersonalInformationActivity instead of the release screen.
            assertEquals("请先完善个人信息", latestToast());
            assertEquals(PersonalInformationActivity.class.getName(),
                    shadowOf(m).getNextStartedActivity().getComponent().getClassName());
            settle();
            // The account is changed on the server side: VIP is cleared and the profile is marked
            // full. reshow then leaves the tab and comes back so the tab reads the new state and
            // hides the button.
            a.vipUntil = 0;
            a.isFull = 1;
            reshow(m, TABS[k]);
            waitFor(() -> button.getVisibility() == View.GONE);
            settle();
            // VIP is restored with the profile still full, so the next click opens the release
            // screen for a result.
            server().makeVip(a.userId, 30);
            reshow(m, TABS[k]);
            waitFor(() -> button.getVisibility() == View.VISIBLE);
            click(button);
            ShadowActivity.IntentForResult release = shadowOf(m).getNextStartedActivityForResult();
            assertEquals(screens[k].getName(), release.intent.getComponent().getClassName());
            // Masking keeps the low 16 bits. The support library stores a fragment index in the
            // upper bits of request codes started from a fragment.
            assertEquals(codes[k], release.requestCode & 0xffff);
            // The new post is made directly into the picked area before the result arrives, so the
            // reload has exactly one row to find.
            post(a, RELEASE_ACTS[k], "content", "新发布", "title", "新发布", "province", area.getProvince(),
                    "city", area.getCity(), "district", area.getDistrict());
            // RESULT_OK with isRefresh 1 makes the tab reload its list, which waitFor then sees
            // grow to one row.
            shadowOf(m).receiveResult(release.intent, Activity.RESULT_OK, new Intent().putExtra("isRefresh", "1"));
            RecyclerView r = view(m, TABS[k], R.id.recycler);
            waitFor(() -> r.getAdapter().getItemCount() == 1);
        }
    }

    /** A new location from the area picker reloads every tab once; a push shows its tab's banner, a tap reloads. */
    @Test
    public void newLocationThenPushMessages() throws Exception {
        Account a = loginAs("1");
        // The controller is built by hand here so the location can be set before setup, but it is
        // still added to opened for close().
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        APP.setLocationBean(near(45.7, 126.6));
        MainActivity m = c.setup().get();
        opened.add(c);
        // Each tab is visited once so all four fragments have been shown before the location
        // changes.
        for (int tab : TABS) {
            click(m.findViewById(tab));
        }
        LocationBean area = area("区" + a.userId);
        // All four refresh flags are set, as the area picker does after a pick in LocationTest.
        area.setRefreshJob(true);
        area.setRefreshRecruit(true);
        area.setRefreshService(true);
        area.setRefreshTrading(true);
        // One post per tab in the new area, so each reloaded list should hold exactly one row.
        for (String act : RELEASE_ACTS) {
            post(a, act, "content", "x", "title", "x", "province", area.getProvince(), "city", area.getCity(),
                    "district", area.getDistrict());
        }
        APP.setLocationBean(area);
        // A pause and resume makes the activity pick up the new location. Every tab then reloads
        // to its single post.
        c.pause().resume();
        for (int tab : TABS) {
            RecyclerView r = view(m, tab, R.id.recycler);
            waitFor(() -> r.getAdapter().getItemCount() == 1);
        }
        // Each tab clears its flag after reloading, so a later resume does not reload again.
        assertFalse(area.isRefreshJob() || area.isRefreshRecruit() || area.isRefreshService() || area.isRefreshTrading());

        for (String act : RELEASE_ACTS) {
            post(a, act, "content", "y", "title", "y", "province", area.getProvince(), "city", area.getCity(),
                    "district", area.getDistrict());
        }
        // This resume must not reload: the flags are false, so each list stays at one row although
        // a second post now exists.
        c.pause().resume();
        for (int k = 0; k < 4; k++) {
            // A custom message with key k+1 and count 3. Keys 1 to 4 line up with the tabs in TABS
            // order, as the banner checks show.
            new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                    new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                            .putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":\"" + (k + 1) + "\",\"count\":\"3\"}"));
            // Idling runs the UI updates the receiver posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < 4; j++) {
                // Only tab k's banner shows. Earlier tabs' banners were already hidden by their
                // taps.
                assertEquals(j == k ? View.VISIBLE : View.GONE, view(m, TABS[j], R.id.push_refresh).getVisibility());
            }
            TextView banner = view(m, TABS[k], R.id.push_refresh);
            // The banner text ends with the count 3 taken from the message.
            assertTrue(banner.getText().toString().endsWith("为您推荐3条信息(点击刷新)"));
            RecyclerView r = view(m, TABS[k], R.id.recycler);
            assertEquals(1, r.getAdapter().getItemCount());
            // Tapping the banner reloads the list to both posts and hides the banner.
            click(banner);
            waitFor(() -> r.getAdapter().getItemCount() == 2 && banner.getVisibility() == View.GONE);
        }
    }

    // ---- helpers ----

    private MainActivity open(LocationBean location, int tab) {
        // The location must be in APP before setup so the new activity starts with it.
        APP.setLocationBean(location);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        click(c.get().findViewById(tab));
        return c.get();
    }

    private static void reshow(MainActivity m, int tab) {
        // Going to the home tab and back makes the tab show again and re-read account state, such
        // as VIP and profile.
        click(m.findViewById(R.id.home));
        click(m.findViewById(tab));
    }

    private static LocationBean near(double lat, double lng) {
        // Starts from area() and overrides province and city so the location matches the
        // 黑龙江省/哈尔滨市/道里区 owners registered above. It then adds coordinates.
        LocationBean l = area("道里区");
        l.setProvince("黑龙江省");
        l.setCity("哈尔滨市");
        l.setLatitude(String.valueOf(lat));
        l.setLongitude(String.valueOf(lng));
        return l;
    }

    /** An area picked by hand: no coordinates, so the stand-in narrows the lists to it. */
    private static LocationBean area(String district) {
        LocationBean l = new LocationBean();
        l.setProvince("吉林省");
        l.setCity("长春市");
        l.setDistrict(district);
        return l;
    }

    private static int count(String kind, String licence, String year) {
        // Counts posts of one kind across the whole server. A null licence or year means no filter
        // on that field.
        return (int) server().posts.stream().filter(p -> p.kind.equals(kind)
                && (licence == null || licence.equals(p.licence)) && (year == null || year.equals(p.year))).count();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(MainActivity m, int tab, int id) {
        // Maps a tab id to MainActivity's fragment field. Any id other than job, recruit or
        // service falls through to trading.
        Fragment f = tab == R.id.job ? m.jobFragment : tab == R.id.recruit ? m.recruitFragment
                : tab == R.id.service ? m.serviceFragment : m.tradingFragment;
        return (T) f.getView().findViewById(id);
    }

    /** Waits for the list to hold n rows, the first showing the text in the view id. */
    private static void waitList(RecyclerView r, int n, int id, String first) {
        // Because of the n > 0 term the condition can never hold for an empty list, so waitList
        // cannot be used to wait for zero rows.
        waitFor(() -> r.getAdapter().getItemCount() == n && n > 0 && text(row(r, 0), id).equals(first));
    }

    /** Pulls up until all rows are shown; one more pull says there is no more. */
    private static void loadToEnd(MainActivity m, int tab, int total) {
        RecyclerView r = view(m, tab, R.id.recycler);
        SmartRefreshLayout refresh = view(m, tab, R.id.refresh);
        // The first page holds min(10, total) rows.
        waitFor(() -> r.getAdapter().getItemCount() == Math.min(10, total));
        // Each pull must add rows, or waitFor does not finish. For example, with a total of 11
        // there are 10 rows first and one pull brings 11.
        while (r.getAdapter().getItemCount() < total) {
            int before = r.getAdapter().getItemCount();
            pullUp(refresh);
            waitFor(() -> r.getAdapter().getItemCount() > before);
        }
        // Clearing earlier toasts makes sure the end toast checked next comes from this last pull.
        ShadowToast.reset();
        pullUp(refresh);
        waitForToast("已经到底了");
        // The extra pull adds no rows.
        assertEquals(total, r.getAdapter().getItemCount());
    }
}
