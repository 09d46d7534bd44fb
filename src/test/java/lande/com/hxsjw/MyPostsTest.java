/*
 * Checks the user's own posts screen (paging, resend, delete, opening details) and the my-reports
 * screen against the stub backend. tabList asks the backend directly for the first page of a
 * public list. That shows where a resent post lands and that a deleted one is gone. Detail screens
 * opened from these lists are handed to DetailsTest helpers to confirm which post a report or a
 * call targets.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.bean.CommonBean;
import lande.com.hxsjw.bean.TradingBean;
import lande.com.hxsjw.view.center.MyReportActivity;
import lande.com.hxsjw.view.center.ResendActivity;
import lande.com.hxsjw.view.details.DetailsActivity;
import lande.com.hxsjw.view.details.TradingDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.BackendServer;

/** My posts (resend, delete, open) and my reports. */
public class MyPostsTest extends AppTestCase {

    /**
     * Sends act with page 1 to m/user.php and collects the id of each row under data.list. It
     * throws if the reply lacks that path.
     */
    static List<String> tabList(String act) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement row : server().call("m/user.php", "act", act, "page", "1").getAsJsonObject("data").getAsJsonArray("list")) {
            ids.add(row.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    @Test
    public void myPostsArePagedResentDeletedAndOpened() throws Exception {
        BackendServer.Account u = loginAs("1");
        u.name = "李四";
        List<String> ids = new ArrayList<>();
        // Eleven posts make a first page of ten, newest first, so row 0 is ids[10] and row 1 is
        // ids[9].
        for (int i = 0; i < 11; i++) {
            ids.add(post(u, "issuseJobs", "type", "B2", "content", "求职" + i));
        }
        ResendActivity screen = Robolectric.buildActivity(ResendActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        row(list, 1).findViewById(R.id.item).performClick();
        Intent open = waitForStarted(screen);
        CommonBean.ListBean opened = (CommonBean.ListBean) open.getSerializableExtra("entity");
        assertEquals(DetailsActivity.class.getName() + " job " + ids.get(9) + " 求职9",
                open.getComponent().getClassName() + " " + open.getStringExtra("from") + " " + opened.getId() + " " + opened.getContent());

        click(row(list, 1).findViewById(R.id.resend));
        waitForToast("重新发布成功");
        // Resending ids[9] moves it to the head of the public driver list.
        assertEquals(ids.get(9), tabList("driver").get(0));

        View refresh = screen.findViewById(R.id.refresh);
        // A pull made while userrelease fails must not lose the second page; the next pull brings
        // the list to 11.
        whileFailing("userrelease", () -> pullUp(refresh));
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Row 0 is still ids[10]. Deleting it takes the screen back to 10 rows and removes the
        // post from the public list.
        click(row(list, 0).findViewById(R.id.del));
        waitForToast("删除成功");
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(tabList("driver").contains(ids.get(10)));

        // A dealer's row opens trading details with the post's id and mobile; the call button
        // refuses a dealer, so the copied mobile is checked as the number it would dial.
        BackendServer.Account dealer = loginAs("3");
        String deal = post(dealer, "releaseDeal", "title", "解放J6", "money", "12.5");
        // A fresh screen for the dealer lists only the new deal.
        screen = Robolectric.buildActivity(ResendActivity.class).setup().get();
        RecyclerView deals = screen.findViewById(R.id.recycler);
        waitFor(() -> deals.getAdapter().getItemCount() == 1);
        row(deals, 0).findViewById(R.id.item).performClick();
        open = waitForStarted(screen);
        assertEquals(dealer.mobile, ((TradingBean.ListBean) open.getSerializableExtra("entity")).getMan_mobile());
        assertEquals(deal, DetailsTest.report(Robolectric.buildActivity(TradingDetailsActivity.class, open).setup().get(), "重复发布").postId);
    }

    @Test
    public void myReportsOpenTheReportedPostByItsKind() throws Exception {
        // Two posts by new owners are reported by u, with type 0 for the job and type 3 for the
        // deal.
        String job = DetailsTest.postAsNewOwner("issuseJobs", "type", "A2", "content", "求A2司机岗位");
        String deal = DetailsTest.postAsNewOwner("releaseDeal", "title", "解放J6", "money", "12.5", "content", "车况好");
        BackendServer.Account u = loginAs("2");
        server().call("m/user.php", "act", "jubaoadd", "userId", u.userId, "type", "0", "Id", job, "content", "虚假信息");
        server().call("m/user.php", "act", "jubaoadd", "userId", u.userId, "type", "3", "Id", deal, "content", "价格不实");
        Activity screen = Robolectric.buildActivity(MyReportActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The deal report is newer, so it is row 0.
        assertEquals("汽车交易", text(row(list, 0), R.id.type));
        assertEquals("张三", text(row(list, 0), R.id.name));

        row(list, 0).findViewById(R.id.item).performClick();
        Intent open = waitForStarted(screen);
        TradingBean.ListBean t = (TradingBean.ListBean) open.getSerializableExtra("entity");
        assertEquals(TradingDetailsActivity.class.getName() + " 解放J6 价格不实",
                open.getComponent().getClassName() + " " + t.getTitle() + " " + t.getJubao_content());
        // With u given a post of its own, isFull 1 and VIP, the call button dials the deal's
        // man_mobile as the server's deal list gives it.
        post(u, "owneradd", "content", "招A2司机");
        u.isFull = 1;
        server().makeVip(u.userId, 30);
        TradingDetailsActivity details = Robolectric.buildActivity(TradingDetailsActivity.class, open).setup().get();
        assertEquals(deal, DetailsTest.report(details, "重复举报").postId);
        DetailsTest.waitForUser(details);
        click(details.findViewById(R.id.call));
        Intent dial = waitForStarted(details);
        assertEquals("tel:" + DetailsTest.row("getDealList", deal, TradingBean.ListBean.class).getMan_mobile(), dial.getDataString());

        // Row 1, the job report, opens DetailsActivity with from set to job.
        click(row(list, 1).findViewById(R.id.item));
        open = waitForStarted(screen);
        CommonBean.ListBean c = (CommonBean.ListBean) open.getSerializableExtra("entity");
        assertEquals(DetailsActivity.class.getName() + " job " + job + " 虚假信息",
                open.getComponent().getClassName() + " " + open.getStringExtra("from") + " " + c.getId() + " " + c.getJubao_content());

        // The second page holds the oldest report, once.
        for (int i = 0; i < 8; i++) {
            // Each round adds one more job report, so together with the reports above the list
            // outgrows one ten-row page.
            String more = DetailsTest.postAsNewOwner("issuseJobs", "type", "B2", "content", "求职" + i);
            server().call("m/user.php", "act", "jubaoadd", "userId", u.userId, "type", "0", "Id", more, "content", "虚假信息");
        }
        screen = Robolectric.buildActivity(MyReportActivity.class).setup().get();
        RecyclerView paged = screen.findViewById(R.id.recycler);
        waitFor(() -> paged.getAdapter().getItemCount() == 10);
        pullUp(screen.findViewById(R.id.refresh));
        waitFor(() -> paged.getAdapter().getItemCount() == 11);
        // After settle() the count is checked again, to catch the second page being appended a
        // second time.
        settle();
        assertEquals(11, paged.getAdapter().getItemCount());
        assertEquals("汽车交易", text(row(paged, 9), R.id.type));
    }
}
