/*
 * Exercises recharge, withdrawal, the record tabs and the invitation lists against the stub
 * backend. The tests set fields such as balance directly on the server's Account objects, then
 * check both the screen and those objects. rechargeScreen opens the recharge screen after its
 * balance line arrives and picks the first package. Each recharge test then pays for that package
 * either from the balance or through WeChat.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import lande.com.hxsjw.view.center.MyInvitationActivity;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.center.RecordActivity;
import lande.com.hxsjw.view.center.WithdrawalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import stub.backend.BackendServer.Account;

/** Recharge, withdrawal, records and invitations. */
public class MoneyTest extends AppTestCase {

    /** Picks the first recharge package once the list has arrived. */
    private RechargeActivity rechargeScreen() {
        RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The package picker is used only after the balance text has appeared.
        waitFor(() -> text(r, R.id.can_balance).contains("可用余额"));
        click(r.findViewById(R.id.select_recharge_type));
        pick();
        // The first package costs 30, as the balance going from 100 to 70 below shows.
        assertEquals("月度会员（30元/30天）", text(r, R.id.recharge_type));
        return r;
    }

    @Test
    public void rechargeByBalanceMakesVipAndGoesOnToProfile() {
        Account a = loginAs("1");
        a.balance = 20;
        RechargeActivity r = rechargeScreen();
        // A balance of 20 is below that price, so confirming fails and the account stays non-VIP.
        click(r.findViewById(R.id.balance));
        click(r.findViewById(R.id.confirm));
        waitForToast("余额不足");
        assertFalse(a.isVip());

        // Raising the balance to 100 lets a retry on the same screen succeed: 100 - 30 leaves 70.
        // The profile screen then opens and the recharge screen finishes.
        a.balance = 100;
        click(r.findViewById(R.id.confirm));
        waitFor(() -> latestToast().startsWith("充值成功，会员有效期至"));
        assertTrue(a.isVip());
        assertEquals(70, a.balance, 0.001);
        assertEquals(PersonalInformationActivity.class.getName(), startedClass(r));
        assertTrue(r.isFinishing());
    }

    @Test
    public void rechargeByWeChatStaysUnpaid() {
        Account a = loginAs("2");
        a.balance = 100;
        RechargeActivity r = rechargeScreen();
        // The order count taken before confirming is the index of the order this confirm adds.
        int orders = server().orders.size();
        // Without choosing balance, confirming goes the WeChat way. With no WeChat app present,
        // payment stops, but an order stays recorded with status "0" and the balance stays at 100.
        click(r.findViewById(R.id.confirm));
        waitForToast("未安装微信");
        Map<String, String> order = server().orders.get(orders);
        assertEquals(a.userId, order.get("userId"));
        assertEquals("0", order.get("status"));
        assertFalse(a.isVip());
        assertEquals(100, a.balance, 0.001);
        assertFalse(r.isFinishing());
    }

    @Test
    public void withdrawalTakesTheAmountUnderReview() {
        Account a = loginAs("1");
        a.balance = 150;
        a.txBank = "6222020200112233445";
        a.txName = "张三";
        // Before the balance has arrived, the form treats it as none.
        WithdrawalActivity early = openWhileFailing("getUserData", WithdrawalActivity.class, null);
        // While getUserData fails, the screen holds no balance, so 120 is refused for lack of
        // balance even though the server holds 150.
        type(early, R.id.withdrawal_money, "120");
        type(early, R.id.card_number, "6222020200112233445");
        type(early, R.id.card_name, "张三");
        click(early.findViewById(R.id.confirm));
        assertEquals("余额不足100元", latestToast());

        WithdrawalActivity w = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        // The hint shows the loaded balance with two decimals, so 150 reads as 150.00. The saved
        // card number and name fill their fields.
        waitFor(() -> "可提现金额150.00元".equals(((TextView) w.findViewById(R.id.withdrawal_money)).getHint().toString()));
        assertEquals("6222020200112233445", text(w, R.id.card_number));
        assertEquals("张三", text(w, R.id.card_name));

        click(w.findViewById(R.id.select_bank_account));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择提现账户"));
        pick();
        assertEquals("银行账户", text(w, R.id.bank_account));

        // An amount of "." and an amount of 50 both give the minimum-amount message. Only 120 gets
        // through.
        type(w, R.id.withdrawal_money, ".");
        click(w.findViewById(R.id.confirm));
        assertEquals("最低提现100元", latestToast());
        type(w, R.id.withdrawal_money, "50");
        click(w.findViewById(R.id.confirm));
        assertEquals("最低提现100元", latestToast());
        type(w, R.id.withdrawal_money, "120");
        click(w.findViewById(R.id.confirm));
        waitForToast("提现申请已提交，请等待审核");
        // 150 - 120 leaves 30. The balance is taken at submission, while the new record's status
        // stays "0".
        assertEquals(30, a.balance, 0.001);
        assertEquals("0", server().records.get(server().records.size() - 1).status);
    }

    @Test
    public void recordsShowTheThreeTabsPageByPage() throws Exception {
        Account a = loginAs("1");
        Account invitee = server().register(newMobile(), "1", "河南省", "郑州市", "金水区", a.userId);
        // The invitee pays the 30 package from a balance of 30. a pays it too, going from 1200 to
        // 1170, and then withdraws 100 eleven times. That fills one page of withdrawals plus one,
        // and the last withdrawal is then rejected with a reason.
        a.balance = 1200;
        invitee.balance = 30;
        server().call("m/user.php", "action", "recharge", "userId", invitee.userId, "type", "1", "typeId", "1");
        server().call("m/user.php", "action", "recharge", "userId", a.userId, "type", "1", "typeId", "1");
        for (int i = 0; i < 11; i++) {
            server().call("m/user.php", "action", "withdraw", "userId", a.userId, "money", "100", "numer", "62220", "name", "张三");
        }
        server().decideWithdrawal(server().records.get(server().records.size() - 1).id, false, "卡号有误");

        RecordActivity r = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = r.findViewById(R.id.recycler);
        // The default tab lists only a's own recharge, shown as a minus amount.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("月度会员充值", text(row(list, 0), R.id.type));
        assertEquals("-30.00", text(row(list, 0), R.id.money));

        click(r.findViewById(R.id.withdraw));
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Withdrawals run newest first: row 0 is the rejected last one with its reason, and row 1
        // is still pending.
        assertEquals("提现失败(卡号有误)", text(row(list, 0), R.id.state));
        assertEquals("审核中", text(row(list, 1), R.id.state));
        SmartRefreshLayout refresh = r.findViewById(R.id.refresh);
        pullUp(refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        pullUp(refresh);
        waitForToast("已经到底了");

        click(r.findViewById(R.id.invitation));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The invitation tab holds one +3.00 entry for a's one invitee.
        assertEquals("邀请", text(row(list, 0), R.id.type));
        assertEquals("+3.00", text(row(list, 0), R.id.money));
    }

    @Test
    public void invitationsOpenTheNextLevel() {
        Account a = loginAs("2");
        // first and second are direct invitees and a third account is invited by first. Rows run
        // newest first, so second is row 0. first carries the [+] marker because it has an invitee
        // of its own.
        Account first = server().register(newMobile(), "1", "河南省", "郑州市", "金水区", a.userId);
        Account second = server().register(newMobile(), "1", "河南省", "郑州市", "金水区", a.userId);
        server().register(newMobile(), "1", "河南省", "郑州市", "金水区", first.userId);

        MyInvitationActivity m = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        RecyclerView list = m.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(second.mobile, text(row(list, 0), R.id.mobile));
        View firstRow = row(list, 1);
        assertTrue(text(firstRow, R.id.name).startsWith("[+]"));
        click(firstRow.findViewById(R.id.item));
        android.content.Intent next = waitForStarted(m);
        // Opening first passes its id as superiorId. A screen built from that intent lists first's
        // single invitee, without the marker.
        assertEquals(first.userId, next.getStringExtra("superiorId"));

        MyInvitationActivity down = Robolectric.buildActivity(MyInvitationActivity.class, next).setup().get();
        RecyclerView downList = down.findViewById(R.id.recycler);
        waitFor(() -> downList.getAdapter().getItemCount() == 1);
        assertFalse(text(row(downList, 0), R.id.name).startsWith("[+]"));

        // A second page that failed once comes on the next pull.
        for (int i = 0; i < 9; i++) {
            // Nine more direct invitees make eleven, one past a ten-row page.
            server().register(newMobile(), "1", "河南省", "郑州市", "金水区", a.userId);
        }
        MyInvitationActivity all = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        RecyclerView allList = all.findViewById(R.id.recycler);
        waitFor(() -> allList.getAdapter().getItemCount() == 10);
        View refresh = all.findViewById(R.id.refresh);
        whileFailing("getMyInviteList", () -> pullUp(refresh));
        pullUp(refresh);
        waitFor(() -> allList.getAdapter().getItemCount() == 11);
    }
}
