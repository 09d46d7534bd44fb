/*
 * Walks the entry screens under Robolectric against the test backend. It covers the splash
 * countdown and banner link, login field checks and the preferences a login writes, registration
 * with SMS code, area and agreement, and the forgotten-password reset. Each test builds its
 * activity directly, clicks views, and waits on toasts or started intents. noUserStored clears the
 * user preferences first, so no earlier login carries over. SMS codes are read back from the
 * server's record rather than typed from a known value.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import lande.com.hxsjw.view.AdvertisingActivity;
import lande.com.hxsjw.view.MainActivity;
import lande.com.hxsjw.view.WebActivity;
import lande.com.hxsjw.view.center.login.LoginActivity;
import lande.com.hxsjw.view.center.login.RegActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;

/** Splash, login, registration and forgot password against the backend stand-in. */
public class LoginTest extends AppTestCase {

    @Before
    public void noUserStored() {
        // commit writes synchronously, so the cleared preferences are in place before the activity
        // reads them.
        prefs("user").edit().clear().commit();
    }

    @Test
    public void splashCountsDownOpensImageLinkAndSkipsToLogin() {
        AdvertisingActivity a = StartTest.launch();
        TextView skip = a.findViewById(R.id.skip);
        // The skip label is 跳过 followed by the seconds left, and the number is parsed out of it.
        int left = Integer.parseInt(skip.getText().toString().replace("跳过", ""));
        assertTrue(left >= 2);
        // One second of main looper time takes one off the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过" + (left - 1), skip.getText().toString());

        // The banner view tagged 1 is matched to entry 1 of the splash list.
        a.findViewById(R.id.banner).findViewWithTag(1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The expected link is the server's base prefix joined with entry 1's webUrl.
        String link = "http://localhost:18808/11111/" + server().data.getAsJsonObject("splash")
                .getAsJsonArray("list").get(1).getAsJsonObject().get("webUrl").getAsString();
        assertEquals(link, web.getStringExtra("webUrl"));

        click(skip);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Skipping starts LoginActivity and finishes the splash, so back does not return to it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginChecksFieldsShowsWrongPasswordAndStoresTheUser() {
        // The test account logs in with password 123456, as used below.
        BackendServer.Account acc = server().register(newMobile(), "4", "河南省", "洛阳市", "西工区", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login));
        waitForToast("请输入手机号码");
        type(login, R.id.mobile, acc.mobile);
        click(login.findViewById(R.id.login));
        waitForToast("请输入密码");
        type(login, R.id.password, "wrong");
        click(login.findViewById(R.id.login));
        waitForToast("密码错误");
        // A failed login leaves userId unset.
        assertTrue(prefs("user").getString("userId", "").isEmpty());

        type(login, R.id.password, "123456");
        click(login.findViewById(R.id.login));
        Intent next = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        String[][] stored = {{"userId", acc.userId}, {"type", "4"}, {"mobile", acc.mobile},
                {"regProvince", "河南省"}, {"regCity", "洛阳市"}, {"regDistrict", "西工区"}};
        for (String[] kv : stored) {
            assertEquals(kv[1], prefs("user").getString(kv[0], null));
        }
        // The JPush alias is the user id, and the registration id stored locally is what the
        // account holds as sn.
        assertEquals(acc.userId, prefs("jpush").getString("alias", null));
        assertEquals(prefs("jpush").getString("registrationId", null), acc.sn);
    }

    @Test
    public void registrationFromLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.reg));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(RegActivity.class.getName(), started.getComponent().getClassName());
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, started).setup().get();
        // The initial password shown on the screen comes from the server data.
        assertTrue(text(reg, R.id.initial_password)
                .contains(server().data.get("initialPassword").getAsString()));
        // getArea answered: its loading dialog came and went
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        // Option 1 of the type picker reads 车主招聘, and the account it registers has type 2.
        click(reg.findViewById(R.id.vip));
        pick(1);
        assertEquals("车主招聘", text(reg, R.id.vip_txt));

        TextView getCode = reg.findViewById(R.id.get_code);
        click(getCode);
        waitForToast("手机号不能为空");
        String mobile = newMobile();
        type(reg, R.id.mobile, mobile);
        click(getCode);
        waitForToast("验证码已发送");
        // After a sent code the button is disabled and counts down from 60.
        assertFalse(getCode.isEnabled());
        assertEquals("60", getCode.getText().toString());
        String code = server().lastSmsCode(mobile);

        click(reg.findViewById(R.id.address));
        // A three-level pick of indices 0, 1, 1 gives 河南省洛阳市涧西区.
        pick(0, 1, 1);
        assertEquals("河南省洛阳市涧西区", text(reg, R.id.address));

        click(reg.findViewById(R.id.agreement));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.confirm));
        assertFalse(pop.isShowing());
        assertTrue(((CheckBox) reg.findViewById(R.id.isCheck)).isChecked());

        // A code sure to differ from the real one: 111111 if the real code is 000000, otherwise
        // 000000.
        type(reg, R.id.code, code.equals("000000") ? "111111" : "000000");
        click(reg.findViewById(R.id.reg));
        waitForToast("验证码错误");
        // A wrong code keeps the registration screen open.
        assertFalse(reg.isFinishing());
        type(reg, R.id.code, code);
        click(reg.findViewById(R.id.reg));
        waitForToast("注册成功，初始密码为123456");
        assertTrue(reg.isFinishing());
        BackendServer.Account acc = server().account(mobile);
        assertEquals("2|河南省|洛阳市|涧西区", acc.type + "|" + acc.province + "|" + acc.city + "|" + acc.district);

        // Sixty seconds of looper time end the countdown and re-enable the button with its default
        // label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void forgotPasswordOnLoginScreen() {
        BackendServer.Account acc = newAccount("1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget));
        assertEquals(View.GONE, login.findViewById(R.id.login_box).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.forget_box).getVisibility());
        type(login, R.id.forget_mobile, acc.mobile);
        click(login.findViewById(R.id.get_code));
        waitForToast("验证码已发送");
        // The sent code is looked up under the mobile number joined with |1.
        type(login, R.id.forget_code, server().smsCodes.get(acc.mobile + "|1"));
        type(login, R.id.forget_password, "newpass");
        click(login.findViewById(R.id.forget_commit));
        waitForToast("密码重置成功");
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_box).getVisibility());

        type(login, R.id.mobile, acc.mobile);
        type(login, R.id.password, "123456");
        click(login.findViewById(R.id.login));
        // Once reset, the old password 123456 is rejected.
        waitForToast("密码错误");
        type(login, R.id.password, "newpass");
        click(login.findViewById(R.id.login));
        assertEquals(MainActivity.class.getName(), startedClass(login));
    }

    /**
     * Preferences are read by file name from the Robolectric application, the same files the app
     * writes.
     */
    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
