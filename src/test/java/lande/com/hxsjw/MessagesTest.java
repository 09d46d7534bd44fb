package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.PersonCenterActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.center.message.MessageActivity;
import lande.com.hxsjw.view.center.message.StationMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.backend.BackendServer;

/** Issue 16: the message centre and the site messages. */
public class MessagesTest extends AppTestCase {

    private static RecyclerView recycler(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    private static View row(Activity a, int position, int id) {
        RecyclerView r = recycler(a);
        r.scrollToPosition(position);
        r.measure(0, 0);
        r.layout(0, 0, 480, 800);
        return r.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void messageCentrePagesWithUnreadMarkAndOpensRow() throws Exception {
        BackendServer.Account owner = loginAs("2");
        BackendServer.Account other = server().register(newMobile(), "1", "河南省", "郑州市", "金水区", null);
        server().call("m/user.php", "act", "issuseJobs", "userId", owner.userId, "content", "招司机");
        String postId = server().posts.get(server().posts.size() - 1).id;
        for (int i = 0; i < 11; i++) {
            server().call("m/user.php", "act", "jubaoadd", "userId", other.userId, "Id", postId, "type", "1",
                    "content", "举报" + i);
        }
        server().messages.stream().filter(m -> m.userId.equals(owner.userId)).findFirst().get().read = true;
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> recycler(a).getAdapter().getItemCount() == 10);
        assertEquals("您的信息被举报", ((TextView) row(a, 0, R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, row(a, 0, R.id.is_read).getVisibility());
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        pullUp(refresh);
        waitFor(() -> recycler(a).getAdapter().getItemCount() == 11);
        assertEquals(View.INVISIBLE, row(a, 10, R.id.is_read).getVisibility());
        pullUp(refresh);
        waitForToast("已经到底了");

        click(row(a, 0, R.id.item));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("消息详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("webUrl").contains("act=noticeDetail&id="));
    }

    @Test
    public void siteMessagesForVipsPageToTheEndAndOpenRow() {
        BackendServer.Account a = loginAs("1");
        PersonCenterActivity c = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        waitFor(() -> "河南省郑州市金水区".equals(((TextView) c.findViewById(R.id.address)).getText().toString()));
        click(c.findViewById(R.id.station_message));
        assertEquals("请先充值成为会员", latestToast());
        assertEquals(RechargeActivity.class.getName(), waitForStarted(c).getComponent().getClassName());

        server().makeVip(a.userId, 30);
        StationMessageActivity s = Robolectric.buildActivity(StationMessageActivity.class).setup().get();
        waitFor(() -> recycler(s).getAdapter().getItemCount() == 3);
        assertEquals("系统维护通知", ((TextView) row(s, 0, R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, row(s, 0, R.id.is_read).getVisibility());
        pullUp(s.findViewById(R.id.refresh));
        waitForToast("已经到底了");
        click(row(s, 0, R.id.item));
        Intent web = shadowOf(s).getNextStartedActivity();
        assertEquals("站内消息详情", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("webUrl").contains("act=instDetail&id=3"));
    }
}
