/*
 * Drives the contract screens end to end against the in-process backend. Contracts are created
 * either through the backend's initiate action or through the initiate form; they are then listed,
 * completed by party B, abolished by party A and downloaded as an image. Each test logs in by
 * rewriting the user preferences, opens screens with Robolectric and waits on the main looper
 * until the backend's replies show. It then checks both the screens and the backend's contract
 * records, whose state becomes 1 when completed and 2 when abolished.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import lande.com.hxsjw.view.center.contract.ContractActivity;
import lande.com.hxsjw.view.center.contract.ContractDetailActivity;
import lande.com.hxsjw.view.center.contract.ContractTemplateActivity;
import lande.com.hxsjw.view.center.contract.InitiateContractActivity;
import lande.com.hxsjw.view.center.contract.PerfectContractActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.BackendServer.Account;
import stub.backend.BackendServer.Contract;

/** Contracts. */
public class ContractTest extends AppTestCase {

    /** A contract from employer a to worker b, initiated through the stand-in's own action. */
    private Contract contract(Account a, Account b) throws Exception {
        // Calls the backend directly rather than through the app, filling every field the initiate
        // form would send, so a test can start from an existing contract that waits for party B.
        server().call("m/user.php", "act", "initiateContract", "userId", a.userId, "partyBAccount", b.mobile,
                "partyAName", "李四", "idCard", "410105198001010011", "mobile", a.mobile, "company", "顺达物流",
                "wage", "6000", "mortgageTime", "30", "isMortgage", "1", "isEat", "1", "isSmoke", "0", "isLive", "1",
                "isInsurance", "1", "startYear", "2030", "startMonth", "3", "startDay", "1");
        return server().contracts.get(server().contracts.size() - 1);
    }

    private ContractDetailActivity detail(Contract c) {
        // The state extra is the status a new contract has, the same text the list shows for it.
        Intent i = new Intent().putExtra("Id", c.id).putExtra("state", "待乙方完善");
        ContractDetailActivity d = Robolectric.buildActivity(ContractDetailActivity.class, i).setup().get();
        // Both replies are in: the contract image and the member type the perfect button switches on.
        waitFor(() -> ((ImageView) d.findViewById(R.id.img)).getDrawable() != null
                && !"".equals(ReflectionHelpers.getField(d, "type")));
        return d;
    }

    /**
     * Opens the date picker for the field and confirms without changing any column, so the field
     * must show today's date; Calendar.MONTH is zero-based, hence the +1 that turns March (2) into
     * 3.
     */
    private static void pickToday(android.app.Activity a, int id) {
        click(a.findViewById(id));
        pick();
        Calendar c = Calendar.getInstance();
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日",
                text(a, id));
    }

    @Test
    public void listShowsContractsAndEmployerStartsOne() throws Exception {
        Account a = loginAs("2");
        Account b = newAccount("1");
        contract(a, b);
        ContractActivity list = Robolectric.buildActivity(ContractActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Only the employer (type 2) gets the visible start button; the worker's list below
        // expects it GONE.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && list.findViewById(R.id.txt).getVisibility() == View.VISIBLE);
        View row = row(rows, 0);
        assertEquals("顺达物流劳务合同", text(row, R.id.title));
        // The time column shows the creation day, which is today because contract() ran just
        // before.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.time));
        assertEquals("待乙方完善", text(row, R.id.state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.cash).getVisibility());

        // Starting a contract passes through the template screen, whose confirm leads on to the
        // initiate form.
        click(list.findViewById(R.id.txt));
        Intent template = waitForStarted(list);
        assertEquals(ContractTemplateActivity.class.getName(), template.getComponent().getClassName());
        ContractTemplateActivity t = Robolectric.buildActivity(ContractTemplateActivity.class, template).setup().get();
        click(t.findViewById(R.id.confirm));
        assertEquals(InitiateContractActivity.class.getName(), startedClass(t));

        // Switching user only rewrites the preferences, so a new list screen is built to load the
        // list as party B.
        loginAs(b);
        ContractActivity worker = Robolectric.buildActivity(ContractActivity.class).setup().get();
        RecyclerView workerRows = worker.findViewById(R.id.recycler);
        waitFor(() -> workerRows.getAdapter().getItemCount() == 1 && worker.findViewById(R.id.txt).getVisibility() == View.GONE);
    }

    @Test
    public void initiateCreatesTheContractForPartyB() {
        Account a = loginAs("2");
        Account b = newAccount("1");
        InitiateContractActivity i = Robolectric.buildActivity(InitiateContractActivity.class).setup().get();
        type(i, R.id.party_b_account, b.mobile);
        type(i, R.id.party_a_name, "李四");
        type(i, R.id.id_card, "410105198001010011");
        // The form checks party A's mobile before the start date, so these two taps each stop at a
        // different missing field.
        click(i.findViewById(R.id.initiate));
        assertEquals("请输入甲方手机号", latestToast());
        type(i, R.id.mobile, a.mobile);
        type(i, R.id.wage, "6000");
        // Ticking mortgage reveals the mortgage time field, whose value is then sent as
        // mortgageTime.
        click(i.findViewById(R.id.isMortgage));
        assertEquals(View.VISIBLE, i.findViewById(R.id.mortgageTime).getVisibility());
        type(i, R.id.mortgageTime, "30");
        click(i.findViewById(R.id.isEat));
        click(i.findViewById(R.id.initiate));
        assertEquals("请选择起始日期", latestToast());
        pickToday(i, R.id.start_date);
        // The index the new contract will take in the backend's list, read before submitting.
        int before = server().contracts.size();
        click(i.findViewById(R.id.initiate));
        waitForToast("合同已发起");
        assertTrue(i.isFinishing());
        Contract c = server().contracts.get(before);
        assertEquals(b.userId, c.bId);
        // The title is party A's name followed by 劳务合同; isSmoke was never ticked, so it goes out
        // as 0.
        assertEquals("李四劳务合同", c.f.get("title"));
        assertEquals("1", c.f.get("isMortgage"));
        assertEquals("30", c.f.get("mortgageTime"));
        assertEquals("1", c.f.get("isEat"));
        assertEquals("0", c.f.get("isSmoke"));
    }

    @Test
    public void workerCompletesAndEmployerAbolishes() throws Exception {
        Account a = loginAs("2");
        Account b = newAccount("1");
        Contract kept = contract(a, b);
        Contract dropped = contract(a, b);

        loginAs(b);
        // Before the member type has arrived, the perfect button does nothing.
        ContractDetailActivity early = openWhileFailing("getUserData", ContractDetailActivity.class,
                new Intent().putExtra("Id", kept.id));
        click(early.findViewById(R.id.perfect));
        assertFalse(early.isFinishing());
        // Opened again normally, the screen now has the member type, and the perfect button moves
        // on to the form and closes this screen.
        ContractDetailActivity d = detail(kept);
        click(d.findViewById(R.id.perfect));
        assertTrue(d.isFinishing());
        Intent perfect = shadowOf(d).getNextStartedActivity();
        assertEquals(PerfectContractActivity.class.getName(), perfect.getComponent().getClassName());
        PerfectContractActivity p = Robolectric.buildActivity(PerfectContractActivity.class, perfect).setup().get();
        type(p, R.id.second_party_name, "王五");
        type(p, R.id.id_card, "410105199001010022");
        type(p, R.id.mobile, b.mobile);
        click(p.findViewById(R.id.perfect));
        // As on the initiate form, the date is checked after the text fields.
        assertEquals("请选择完善日期", latestToast());
        pickToday(p, R.id.perfect_date);
        click(p.findViewById(R.id.perfect));
        waitForToast("合同已完善");
        assertTrue(p.isFinishing());
        // kept is the backend's own record, so its state shows the completion without another
        // request.
        assertEquals(1, kept.state);

        loginAs(a);
        ContractDetailActivity e = detail(dropped);
        // For the employer, the same button reads 废除合同 once the member type has arrived, and
        // tapping it abolishes the contract.
        waitFor(() -> "废除合同".equals(text(e, R.id.perfect)));
        click(e.findViewById(R.id.perfect));
        waitForToast("合同已废除");
        assertEquals(2, dropped.state);

        ContractActivity list = Robolectric.buildActivity(ContractActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // The newer, abolished contract is listed first and the completed one second.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("已废除", text(row(rows, 0), R.id.state));
        assertEquals("已签订", text(row(rows, 1), R.id.state));
    }

    @Test
    public void longPressDownloadsTheContractImage() throws Exception {
        Account a = loginAs("2");
        Contract c = contract(a, newAccount("1"));
        ContractDetailActivity d = detail(c);
        // The host binds FileDownloader's declared service (Robolectric binds only what it is given).
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SeparateProcessService.class),
                Robolectric.buildService(SeparateProcessService.class).create().get().onBind(new Intent()));
        View img = d.findViewById(R.id.img);
        img.performLongClick();
        // withText returns null when the long-press menu lacks the entry, and assertNotNull turns
        // that into a clear failure.
        View menu = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        assertNotNull(menu);
        click(menu);
        // FileDownloader hands its callbacks to the main looper with a short delay.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return "下载成功".equals(latestToast());
        });
        // Exactly one file must land in the download folder; it is named .jpg but holds exactly
        // the bytes the backend served as the png.
        File[] saved = new File(ContractDetailActivity.PICTURE_ROOT_PATH).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertTrue(Arrays.equals(server().files.get("contract_" + c.id + ".png"), Files.readAllBytes(saved[0].toPath())));
    }
}
