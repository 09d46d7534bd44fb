package lande.com.hxsjw;

import static lande.com.hxsjw.MoneyTest.row;
import static lande.com.hxsjw.MoneyTest.text;
import static lande.com.hxsjw.MoneyTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.File;

import lande.com.hxsjw.view.center.contract.ContractDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer.Account;
import stub.backend.BackendServer.Contract;

/** Issue 15: contracts. */
public class ContractTest extends AppTestCase {

    /** A contract from employer a to worker b, initiated through the stand-in's own action. */
    private Contract contract(Account a, Account b) throws Exception {
        server().call("m/user.php", "act", "initiateContract", "userId", a.userId, "partyBAccount", b.mobile,
                "partyAName", "李四", "idCard", "410105198001010011", "mobile", a.mobile, "company", "顺达物流",
                "wage", "6000", "mortgageTime", "30", "isMortgage", "1", "isEat", "1", "isSmoke", "0", "isLive", "1",
                "isInsurance", "1", "startYear", "2030", "startMonth", "3", "startDay", "1");
        return server().contracts.get(server().contracts.size() - 1);
    }

    private ContractDetailActivity detail(Contract c) {
        Intent i = new Intent().putExtra("Id", c.id).putExtra("state", "待乙方完善");
        ContractDetailActivity d = Robolectric.buildActivity(ContractDetailActivity.class, i).setup().get();
        waitFor(() -> !server().files.isEmpty() && server().files.containsKey("contract_" + c.id + ".png"));
        return d;
    }

    @Test
    public void longPressDownloadsTheContractImage() throws Exception {
        Account a = loginAs("2");
        Contract c = contract(a, server().register(newMobile(), "1", "河南省", "郑州市", "金水区", null));
        ContractDetailActivity d = detail(c);
        View img = d.findViewById(R.id.img);
        waitFor(() -> img.getWidth() >= 0 && ((android.widget.ImageView) img).getDrawable() != null);
        // The host binds FileDownloader's declared service (Robolectric binds only what it is given).
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Class<?> service = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, service.getName()),
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        img.performLongClick();
        View menu = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        assertNotNull(menu);
        click(menu);
        waitForToast("下载成功");
        File[] saved = new File(ContractDetailActivity.PICTURE_ROOT_PATH).listFiles();
        System.out.println("SAVED " + ContractDetailActivity.PICTURE_ROOT_PATH + " " + java.util.Arrays.toString(saved));
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
    }
}
