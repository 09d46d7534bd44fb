/*
 * Covers the message centre and the VIP-only site messages against the stub backend. Reports filed
 * against a user's post become messages for that user, which are listed ten to a page, newest
 * first, with an unread mark. Rows open WebActivity with a detail URL. The site-message entry
 * sends a non-VIP to recharge and lists messages for a VIP.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.PersonCenterActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.center.message.MessageActivity;
import lande.com.hxsjw.view.center.message.StationMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.BackendServer;

/** The message centre and the site messages. */
public class MessagesTest extends AppTestCase {

    @Test
    public void messageCentrePagesWithUnreadMarkAndOpensRow() throws Exception {
        BackendServer.Account owner = loginAs("2");
        BackendServer.Account other = newAccount("1");
        String postId = post(owner, "issuseJobs", "content", "招司机");
        // Eleven reports by another account on the owner's post give the owner eleven messages,
        // one more than the first page of ten.
        for (int i = 0; i < 11; i++) {
            server().call("m/user.php", "act", "jubaoadd", "userId", other.userId, "Id", postId, "type", "1",
                    "content", "举报" + i);
        }
        // Marks the owner's first stored message as read. It ends up as row 10 with its dot
        // invisible while row 0 shows the dot, so the list runs newest first.
        server().messages.stream().filter(m -> m.userId.equals(owner.userId)).findFirst().get().read = true;
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("您的信息被举报", text(row(list, 0), R.id.content));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.is_read).getVisibility());
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(View.INVISIBLE, row(list, 10).findViewById(R.id.is_read).getVisibility());
        pullUp(refresh);
        waitForToast("已经到底了");

        click(row(list, 0).findViewById(R.id.item));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("消息详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("webUrl").contains("act=noticeDetail&id="));
    }

    @Test
    public void siteMessagesForVipsPageToTheEndAndOpenRow() {
        BackendServer.Account a = loginAs("1");
        PersonCenterActivity c = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        // Waits for the profile data, seen in the address field, before tapping site messages.
        waitFor(() -> "河南省郑州市金水区".equals(text(c, R.id.address)));
        click(c.findViewById(R.id.station_message));
        assertEquals("请先充值成为会员", latestToast());
        assertEquals(RechargeActivity.class.getName(), startedClass(c));

        // As a VIP the account sees three seeded site messages on a single page, so the first pull
        // already reaches the end toast. Row 0's detail URL carries id 3.
        server().makeVip(a.userId, 30);
        StationMessageActivity s = Robolectric.buildActivity(StationMessageActivity.class).setup().get();
        RecyclerView list = s.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("系统维护通知", text(row(list, 0), R.id.content));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.is_read).getVisibility());
        pullUp(s.findViewById(R.id.refresh));
        waitForToast("已经到底了");
        click(row(list, 0).findViewById(R.id.item));
        Intent web = shadowOf(s).getNextStartedActivity();
        assertEquals("站内消息详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("webUrl").contains("act=instDetail&id=3"));
    }
}
