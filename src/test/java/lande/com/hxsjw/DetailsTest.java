/*
 * Checks the job, service and trading details screens against posts created on the in-process
 * backend. Each post is read back through the backend's list actions and parsed with Gson into the
 * bean that is passed to the screen as its entity extra. Helpers create a named owner's post,
 * fetch it as a bean, start a screen with it, and wait for the getUserData reply that fills the
 * screen's isVip field. The tests then exercise the report popup, the call gates, sharing and the
 * paged comment list; the call gates depend on membership, profile completeness and the user's own
 * posts.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;

import lande.com.hxsjw.bean.CommonBean;
import lande.com.hxsjw.bean.TradingBean;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.details.CommentActivity;
import lande.com.hxsjw.view.details.DetailsActivity;
import lande.com.hxsjw.view.details.ServiceDetailsActivity;
import lande.com.hxsjw.view.details.TradingDetailsActivity;
import lande.com.hxsjw.view.release.ReleaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer;

/** The three details screens, report, call, share and comments. */
public class DetailsTest extends AppTestCase {

    /** A new owner (named 张三) posts through the release action; returns the post's id. */
    static String postAsNewOwner(String releaseAct, String... fields) throws Exception {
        // Each owner is a fresh type 1 account; the name set here is what the screens show, as 张师傅
        // on a job and 张老板 on a service.
        BackendServer.Account owner = newAccount("1");
        owner.name = "张三";
        return post(owner, releaseAct, fields);
    }

    /** The post as the list screen gets it (list action, Gson). */
    static <T> T row(String listAct, String id, Class<T> bean) throws Exception {
        // Only page 1 of the list action is searched, so the post must appear there; a miss fails
        // with an error rather than returning null.
        for (JsonElement row : server().call("m/user.php", "act", listAct, "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (id.equals(row.getAsJsonObject().get("id").getAsString())) {
                return new Gson().fromJson(row, bean);
            }
        }
        throw new AssertionError("post not listed");
    }

    static CommonBean.ListBean job() throws Exception {
        // The job is posted with issuseJobs and read back from the driver list, so the bean
        // carries the fields that list gives it.
        return row("driver", postAsNewOwner("issuseJobs", "type", "A2", "year", "5", "content", "求A2司机岗位",
                "province", "河南省", "city", "郑州市", "district", "金水区"), CommonBean.ListBean.class);
    }

    /**
     * from is added only when given, and the screens act on it (recruit sets the report type
     * below); the raw cast lets one helper build any screen class.
     */
    static <T> T start(Class<T> screen, String from, Serializable entity) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("entity", entity);
        if (from != null) {
            i.putExtra("from", from);
        }
        return (T) Robolectric.buildActivity((Class) screen, i).setup().get();
    }

    /** Waits until getUserData has filled the screen's membership fields. */
    static void waitForUser(Object screen) {
        // isVip holds the empty string until the getUserData reply arrives, so any other value
        // means the membership fields are filled.
        waitFor(() -> !"".equals(ReflectionHelpers.getField(screen, "isVip")));
    }

    /** Reports the screen's post through its report popup; returns the report the backend stored. */
    static BackendServer.Report report(Activity details, String content) {
        // The txt view opens a popup window rather than a dialog, hence reading the application
        // shadow's latest popup.
        click(details.findViewById(R.id.txt));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.report_content)).setText(content);
        click(pop.findViewById(R.id.report));
        waitForToast("举报成功");
        // The stored report is taken as the newest entry in the backend's report list.
        return server().reports.get(server().reports.size() - 1);
    }

    @Test
    public void jobAndServiceDetailsShowThePostAndItsReports() throws Exception {
        CommonBean.ListBean job = job();
        DetailsActivity d = start(DetailsActivity.class, "job", job);
        assertEquals("司机求职详情", text(d, R.id.title));
        assertEquals("张师傅", text(d, R.id.driver_name));
        assertEquals("A2", text(d, R.id.license_type));
        assertEquals("河南省郑州市金水区", text(d, R.id.address));
        // No one has reported this job, so the report section stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.report).getVisibility());

        BackendServer.Account u = loginAs("2");
        String id = postAsNewOwner("serviceadd", "company", "顺达救援", "content", "24小时救援");
        // A type 2 report filed directly on the backend must show on the service screen as its
        // report information.
        server().call("m/user.php", "act", "jubaoadd", "userId", u.userId, "type", "2", "Id", id, "content", "电话打不通");
        CommonBean.ListBean service = row("car_service", id, CommonBean.ListBean.class);
        ServiceDetailsActivity s = start(ServiceDetailsActivity.class, null, service);
        assertEquals("张老板", text(s, R.id.name));
        assertEquals("顺达救援", text(s, R.id.company_name));
        assertEquals(View.VISIBLE, s.findViewById(R.id.report).getVisibility());
        assertEquals("电话打不通", text(s, R.id.report_information));
    }

    @Test
    public void tradingDetailsShowBadgesAndPreviewTheTappedPicture() throws Exception {
        // The pictures are served from the backend's own port, 18808, the one the test server
        // listens on.
        String files = "http://localhost:18808/11111/files/";
        TradingBean.ListBean deal = row("getDealList", postAsNewOwner("releaseDeal", "title", "解放J6", "money", "12.5",
                "isDB", "0", "isGK", "1", "isFQ", "1", "imgs", files + "ad1.png," + files + "ad2.png"), TradingBean.ListBean.class);
        TradingDetailsActivity t = start(TradingDetailsActivity.class, null, deal);
        // money 12.5 is shown with the 万 unit; isDB 0 hides the change-name badge, while isGK and
        // isFQ set to 1 show the other two.
        assertEquals("12.5万", text(t, R.id.price));
        assertEquals(View.GONE, t.findViewById(R.id.change_name).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.provide).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.installment).getVisibility());

        View banner = t.findViewById(R.id.banner);
        ((ViewPager) ((ViewGroup) banner).getChildAt(0)).setCurrentItem(1);
        click(banner.findViewWithTag(1));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ViewPager pages = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // Both pictures are in the preview pager, and it opens on the tapped one.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void reportPopupStoresTheReportWithTheScreensType() throws Exception {
        CommonBean.ListBean job = job();
        BackendServer.Account u = loginAs("2");
        // Opened from recruit, the screen files its report with type 1; user, type, post and
        // content are compared as one joined string.
        BackendServer.Report r = report(start(DetailsActivity.class, "recruit", job), "虚假信息");
        assertEquals(u.userId + "|1|" + job.getId() + "|虚假信息", r.userId + "|" + r.type + "|" + r.postId + "|" + r.content);
    }

    @Test
    public void callPassesTheGatesThenAsksToReleaseOrDials() throws Exception {
        CommonBean.ListBean job = job();
        BackendServer.Account u = loginAs("2");
        DetailsActivity d = start(DetailsActivity.class, "job", job);
        // The screen must have the user's membership before a tap on call can choose a gate.
        waitForUser(d);
        click(d.findViewById(R.id.call));
        // Not a VIP yet, so the call leads to recharge.
        assertEquals(RechargeActivity.class.getName(), startedClass(d));

        server().makeVip(u.userId, 30);
        d = start(DetailsActivity.class, "job", job);
        waitForUser(d);
        click(d.findViewById(R.id.call));
        // A VIP whose profile is not complete is sent to personal information instead.
        assertEquals(PersonalInformationActivity.class.getName(), startedClass(d));

        // Setting isFull on the account object makes the backend report a complete profile on the
        // next load, hence the newly opened screen.
        u.isFull = 1;
        d = start(DetailsActivity.class, "job", job);
        waitForUser(d);
        click(d.findViewById(R.id.call));
        // A complete VIP with no posts of their own is asked to release first, and confirming
        // opens the release screen for a recruit post.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有发布信息，请先发布信息", shadowOf(ask).getMessage().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent release = waitForStarted(d);
        assertEquals(ReleaseActivity.class.getName() + " recruit",
                release.getComponent().getClassName() + " " + release.getStringExtra("from"));

        post(u, "owneradd", "content", "招A2司机");
        // Same screen, with no reload: once u has a post the call dials the poster's number, so
        // the post check happens at tap time.
        click(d.findViewById(R.id.call));
        Intent dial = waitForStarted(d);
        assertEquals(Intent.ACTION_DIAL + " tel:" + job.getMan_mobile(), dial.getAction() + " " + dial.getData());

        // A type 1 member is refused, even as a VIP.
        BackendServer.Account seeker = loginAs("1");
        server().makeVip(seeker.userId, 30);
        d = start(DetailsActivity.class, "job", job);
        waitForUser(d);
        click(d.findViewById(R.id.call));
        waitForToast("您没有权限");
    }

    @Test
    public void vipSharesTitleAndLink() throws Exception {
        CommonBean.ListBean job = job();
        BackendServer.Account u = loginAs("2");
        server().makeVip(u.userId, 30);
        DetailsActivity d = start(DetailsActivity.class, "job", job);
        waitForUser(d);
        click(d.findViewById(R.id.share));
        // The share starts a chooser, and the actual send intent is carried as its EXTRA_INTENT.
        Intent send = waitForStarted(d).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("与您分享司机求职信息", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the post content, a newline, and a share link that carries the post id as
        // cid and the sharer's id as pid.
        assertEquals("求A2司机岗位\nhttp://share.example/11111/m/con_notice.php?action=fx_driver&type=0&cid="
                + job.getId() + "&pid=" + u.userId, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commentsArePagedAndASentCommentIsListed() throws Exception {
        CommonBean.ListBean job = job();
        BackendServer.Account u = loginAs("1");
        DetailsActivity d = start(DetailsActivity.class, "job", job);
        click(d.findViewById(R.id.comment));
        Intent toComments = waitForStarted(d);
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, toComments).setup().get();
        assertEquals("张师傅", text(c, R.id.title));
        // A post with no comments shows the nothing view.
        waitFor(() -> c.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);

        for (int i = 0; i < 10; i++) {
            // The comment action takes its content Base64-encoded from UTF-8 bytes; ten such
            // comments fill the first page.
            server().call("m/user.php", "act", "doRev", "userId", u.userId, "type", "1", "xxId", job.getId(),
                    "content", java.util.Base64.getEncoder().encodeToString(("评论" + i).getBytes("UTF-8")));
        }
        type(c, R.id.content, "司机靠谱");
        click(c.findViewById(R.id.send));
        waitForToast("评论成功");
        RecyclerView list = c.findViewById(R.id.recycler);
        // After sending, the list reloads page 1 with 10 of the 11 comments; the sent one is the
        // last the backend stored.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && c.findViewById(R.id.nothing).getVisibility() == View.GONE);
        assertEquals("司机靠谱", server().comments.get(server().comments.size() - 1).content);
        // Pulling up loads the next page, bringing the total to 11.
        pullUp(c.findViewById(R.id.refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // A poster without a name gets a blank title.
        CommonBean.ListBean nameless = row("driver", post(newAccount("1"), "issuseJobs", "type", "B2", "content", "求职"),
                CommonBean.ListBean.class);
        DetailsActivity n = start(DetailsActivity.class, "job", nameless);
        click(n.findViewById(R.id.comment));
        assertEquals("", waitForStarted(n).getStringExtra("name"));
    }
}
