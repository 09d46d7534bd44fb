/*
 * Drives the person-centre screens under Robolectric against a local backend server, whose
 * accounts, files, posts and feedback the tests read and change directly. Most tests log an
 * account in, build an activity, click views by id, then check the resulting toast, the next
 * started activity or the server state. centre prepares an account with a name and balance and
 * returns the centre screen only after its profile has loaded. page and webActivityPage follow the
 * address a WebView loaded back to the server and read the page it serves. Account fields must be
 * set before the screen that reads them is built, because screens load them during setup.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.ConfirmApplyActivity;
import lande.com.hxsjw.view.center.CustomerServiceActivity;
import lande.com.hxsjw.view.center.FeedbackActivity;
import lande.com.hxsjw.view.center.ModifyPasswordActivity;
import lande.com.hxsjw.view.center.PersonCenterActivity;
import lande.com.hxsjw.view.center.PersonalInformationActivity;
import lande.com.hxsjw.view.center.RechargeActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.center.login.RegActivity;
import lande.com.hxsjw.view.center.message.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/** Person centre, personal information, password, feedback, customer service, logout. */
public class PersonCenterTest extends AppTestCase {

    /**
     * Sets name and balance before logging in so the profile reply carries them. Waiting for the
     * name view to fill ensures the asynchronous profile load has finished before callers assert
     * on the other fields.
     */
    private PersonCenterActivity centre(BackendServer.Account a) {
        a.name = "张三";
        a.balance = 12.5;
        loginAs(a);
        PersonCenterActivity c = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        waitFor(() -> "张三".equals(text(c, R.id.name)));
        return c;
    }

    @Test
    public void centreShowsAccountAndOpensEntriesBehindGates() throws Exception {
        BackendServer.Account a = newAccount("1");
        // VIP status is what this test relies on for the contract row and the expiry label; the
        // non-VIP account built further down sees the contract row gone and sharing redirected.
        server().makeVip(a.userId, 30);
        PersonCenterActivity c = centre(a);
        // The balance of 12.5 is shown with two decimals plus the currency suffix, giving 12.50.
        assertEquals("12.50元", text(c, R.id.balance));
        assertEquals("河南省郑州市金水区", text(c, R.id.address));
        assertTrue(text(c, R.id.expire).endsWith("到期"));
        assertEquals(View.VISIBLE, c.findViewById(R.id.isShowContract).getVisibility());
        click(c.findViewById(R.id.contract));
        // The profile is not complete yet, so the contract entry prompts for personal information
        // and opens that screen instead of the contract.
        assertEquals("请完善个人信息", latestToast());
        assertEquals(PersonalInformationActivity.class.getName(), startedClass(c));
        click(c.findViewById(R.id.message));
        assertEquals(MessageActivity.class.getName(), startedClass(c));
        // Camera and storage permissions are granted before personal information is clicked, so
        // that entry is exercised with the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(c.findViewById(R.id.personal_information));
        assertEquals(PersonalInformationActivity.class.getName(), startedClass(c));

        // the invite QR code carries the user's registration link
        click(c.findViewById(R.id.code));
        // The invite dialog's image is read back as an ARGB pixel array with a row stride equal to
        // its width, which is the layout RGBLuminanceSource expects.
        ImageView qr = ShadowDialog.getLatestDialog().findViewById(R.id.code_img);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer and QRCodeReader decode the text, which must carry the user id and the
        // mobile as query parameters of the registration page.
        assertEquals("http://app.example/11111/m/reg.php?uid=" + a.userId + "&umobile=" + a.mobile,
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());

        // a member that is no VIP is sent to recharge to share
        PersonCenterActivity n = centre(newAccount("3"));
        // A non-VIP account has the contract row hidden entirely, not just disabled.
        assertEquals(View.GONE, n.findViewById(R.id.isShowContract).getVisibility());
        click(n.findViewById(R.id.share));
        assertEquals("只有VIP用户才能分享", latestToast());
        assertEquals(RechargeActivity.class.getName(), startedClass(n));
    }

    @Test
    public void pushSwitchCacheShareAndUpdateCheck() throws Exception {
        BackendServer.Account a = newAccount("2");
        server().makeVip(a.userId, 30);
        PersonCenterActivity c = centre(a);
        click(c.findViewById(R.id.push));
        // Confirming the first push dialog stops push. The second click offers to reopen it, and
        // confirming that resumes push; JPushInterface reports the real state after each step.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(JPushInterface.isPushStopped(c));
        click(c.findViewById(R.id.push));
        assertEquals("确定打开推送", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(JPushInterface.isPushStopped(c));

        // The file sits in a nested directory, so clearing must remove subdirectories too: the
        // cache directory has to end with zero entries.
        File cached = new File(c.getCacheDir(), "dir/x.tmp");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        click(c.findViewById(R.id.clear));
        assertEquals("清除成功", latestToast());
        assertEquals(0, c.getCacheDir().listFiles().length);

        click(c.findViewById(R.id.share));
        // Sharing starts a chooser, and the actual send intent is wrapped in its EXTRA_INTENT. Its
        // text ends with the registration query for this user id.
        Intent send = waitForStarted(c).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("reg.php?uid=" + a.userId));

        click(c.findViewById(R.id.check));
        // The update check answers asynchronously, so the test waits until the latest alert's
        // message names version 1.1.0.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.1.0"));
    }

    @Test
    public void logoutClearsUserAndFinishesEveryScreen() {
        loginAs("1");
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 10086, "alias");
        // This screen is built before the centre so it sits below it; logout must finish both
        // screens, not just the one clicked.
        Activity below = Robolectric.buildActivity(MessageActivity.class).setup().get();
        PersonCenterActivity c = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        click(c.findViewById(R.id.exit));
        assertEquals(LoginActivity.class.getName(), startedClass(c));
        assertTrue(below.isFinishing() && c.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
        // The alias set through JPushInterface must be gone from the jpush preferences, and the
        // user preferences must be emptied entirely.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE).contains("alias"));
    }

    @Test
    public void personalInformationCompletesProfileAndUploadsAvatar() throws Exception {
        BackendServer.Account a = loginAs("1");
        PersonalInformationActivity p = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The phone field fills from the server, so waiting for it ensures the profile has loaded
        // before commit is tried.
        waitFor(() -> a.mobile.equals(text(p, R.id.phone)));
        click(p.findViewById(R.id.commit));
        // Commit validates in a fixed order: the name first, then the front ID photo. Each attempt
        // stops at the first missing item.
        assertEquals("请输入姓名", latestToast());
        type(p, R.id.name_edit, "李四");
        type(p, R.id.wx_edit, "wx_ls");
        click(p.findViewById(R.id.commit));
        assertEquals("请上传身份正面照片", latestToast());
        // Each picker gets a PNG of a different colour, so the front and back uploads differ in
        // content.
        pickPictures(p, R.id.positive, png(Color.RED));
        pickPictures(p, R.id.reverse, png(Color.GREEN));
        click(p.findViewById(R.id.commit));
        waitForToast("资料已完善");
        assertEquals("李四", p.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", null));
        waitFor(() -> "李四".equals(text(p, R.id.name)));
        assertEquals(1, a.isFull);
        assertEquals("wx_ls", a.weixin);
        // The stored image path begins with the six-character prefix files/, so substring(6)
        // leaves the key under which the server keeps the uploaded bytes.
        assertTrue(server().files.containsKey(a.idCardVerso.substring(6)));

        pickPictures(p, R.id.img, png(Color.BLUE));
        waitForToast("头像上传成功");
        // Avatar uploads are stored under files/head_ followed by the user id.
        assertTrue(a.headerImg.startsWith("files/head_" + a.userId));
    }

    @Test
    public void agentEntryAppliesThenShowsReviewThenFeeSettings() {
        BackendServer.Account a = loginAs("1");
        PersonalInformationActivity p = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The agent entry starts with the apply label. Confirming the application sets agency to
        // 2, after which a fresh screen shows the audit label and clicking only toasts that review
        // is pending.
        waitFor(() -> p.getString(R.string.apply_agent).equals(text(p, R.id.agent)));
        click(p.findViewById(R.id.agent));
        assertEquals(ConfirmApplyActivity.class.getName(), startedClass(p));
        ConfirmApplyActivity apply = Robolectric.buildActivity(ConfirmApplyActivity.class).setup().get();
        click(apply.findViewById(R.id.confirm));
        waitFor(apply::isFinishing);
        assertEquals(2, a.agency);
        PersonalInformationActivity again = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        waitFor(() -> again.getString(R.string.audit).equals(text(again, R.id.agent)));
        click(again.findViewById(R.id.agent));
        assertEquals("正在审核中", latestToast());
    }

    /** The page that the backend stand-in answers for an address under base_url. */
    private static String page(String url) throws Exception {
        // Only addresses under base_url are fetched, so the page comes from the local server. The
        // whole body is read and decoded as UTF-8.
        assertTrue(url, url.startsWith(RuntimeEnvironment.getApplication().getString(R.string.base_url)));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String webActivityPage(Intent toWeb) throws Exception {
        // Checks that the intent targets WebActivity, builds that activity from it, takes the
        // address its WebView loaded from the decor view, and fetches that page.
        assertEquals(WebActivity.class.getName(), toWeb.getComponent().getClassName());
        return page(loadedUrl(Robolectric.buildActivity(WebActivity.class, toWeb).setup().get().getWindow().getDecorView()));
    }

    @Test
    public void aboutAgreementAndFeePagesLoadFromTheBackend() throws Exception {
        BackendServer.Account a = newAccount("1");
        // Agency 3 is set before the screens load; with it the agent entry shows the agented label
        // and opens a status page instead of the application.
        a.agency = 3;
        PersonCenterActivity c = centre(a);
        click(c.findViewById(R.id.about_us));
        assertTrue(webActivityPage(waitForStarted(c)).contains(server().data.get("about").getAsString()));

        PersonalInformationActivity agent = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        waitFor(() -> agent.getString(R.string.agented).equals(text(agent, R.id.agent)));
        click(agent.findViewById(R.id.agent));
        // The status page lists the account's name, its mobile and the already-agent status as
        // consecutive paragraphs.
        assertTrue(webActivityPage(waitForStarted(agent)).contains("<p>姓名：张三</p><p>手机号：" + a.mobile + "</p><p>代理状态：已是代理</p>"));

        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        click(reg.findViewById(R.id.agreement));
        // The agreement opens in a popup window rather than an activity, so its WebView is found
        // through the popup's content view.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(page(loadedUrl(pop)).contains(server().data.get("agreement").getAsString()));
    }

    @Test
    public void modifyPasswordNeedsTheOldOneAndOnlyTheNewOneLogsIn() throws Exception {
        BackendServer.Account a = loginAs("2");
        ModifyPasswordActivity m = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(m, R.id.original_password, "wrong1");
        type(m, R.id.new_password, "654321");
        type(m, R.id.confirm_password, "654321");
        click(m.findViewById(R.id.confirm));
        waitForToast("原密码错误");
        // A wrong original password is rejected by the server, and the screen stays open for a
        // retry.
        assertFalse(m.isFinishing());
        // Only the original password is retyped; the new and confirm fields keep their earlier
        // values.
        type(m, R.id.original_password, "123456");
        click(m.findViewById(R.id.confirm));
        waitForToast("密码修改成功");
        assertTrue(m.isFinishing());
        // The password is checked directly against the server. Here code 0 means a successful
        // login, so the old password now gets 1 and the new one gets 0.
        assertEquals("1", server().call("m/user.php", "act", "login", "mobile", a.mobile, "password", "123456",
                "sn", "").get("code").getAsString());
        assertEquals("0", server().call("m/user.php", "act", "login", "mobile", a.mobile, "password", "654321",
                "sn", "").get("code").getAsString());
    }

    @Test
    public void feedbackIsStoredAndCustomerServiceOpens() {
        BackendServer.Account a = loginAs("3");
        PersonCenterActivity c = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        click(c.findViewById(R.id.feedback));
        assertEquals(FeedbackActivity.class.getName(), startedClass(c));
        click(c.findViewById(R.id.customer_service));
        assertEquals(CustomerServiceActivity.class.getName(), startedClass(c));
        CustomerServiceActivity cs = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        assertFalse(text(cs, R.id.content).isEmpty());

        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(f, R.id.content, "希望增加夜间模式");
        click(f.findViewById(R.id.commit));
        waitForToast("感谢您的反馈");
        assertTrue(f.isFinishing());
        // Each feedback entry is a pair of user id and text appended in order, so the last entry
        // is this submission.
        String[] last = server().feedback.get(server().feedback.size() - 1);
        assertEquals(a.userId, last[0]);
        assertEquals("希望增加夜间模式", last[1]);
    }
}
