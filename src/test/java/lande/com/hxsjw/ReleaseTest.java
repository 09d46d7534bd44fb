/*
 * Covers the three posting screens: ReleaseActivity in the job or recruit mode chosen by its from
 * extra, ReleaseServiceActivity, and ReleaseTradingActivity. Each test logs in, fills fields,
 * chooses list entries by index with pick, and steers location through ChinaGeocoder fixes or a
 * location timeout. It then submits and reads the resulting Post from the server through lastPost.
 * The address falls back to the account's registered region when location is switched off or times
 * out; otherwise a fix supplies the district and coordinates. A successful submit finishes the
 * screen with RESULT_OK and isRefresh set to "1". The trading test feeds that result back to
 * MainActivity to see the new post listed.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.bean.LocationBean;
import lande.com.hxsjw.view.MainActivity;
import lande.com.hxsjw.view.release.ReleaseActivity;
import lande.com.hxsjw.view.release.ReleaseServiceActivity;
import lande.com.hxsjw.view.release.ReleaseTradingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer.Account;
import stub.backend.BackendServer.Post;

/** The three release screens: fields, pickers, location or the registered region, submit. */
public class ReleaseTest extends AppTestCase {

    @Test
    @Config(shadows = ChinaGeocoder.class)
    public void jobWantedIsPostedWithTheRegisteredRegionWhenLocationIsOff() throws Exception {
        Account a = loginAs("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ChinaGeocoder.addresses = null;
        Intent job = new Intent().putExtra("from", "job");
        // No name yet: the job form's name check speaks of the owner's name, as the code has it.
        click(Robolectric.buildActivity(ReleaseActivity.class, job).setup().get().findViewById(R.id.confirm));
        waitForToast("请输入车主姓名");
        // The name is set on the server account and a second screen is built, because the first
        // screen read the empty name when it loaded.
        a.name = "张三";
        ReleaseActivity act = Robolectric.buildActivity(ReleaseActivity.class, job).setup().get();
        TextView name = act.findViewById(R.id.name);
        waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals("发布求职", text(act, R.id.title));

        click(act.findViewById(R.id.confirm));
        waitForToast("请选择驾照类型");
        click(act.findViewById(R.id.license_type));
        // Licence index 4 yields B2 and driving-age index 2 yields the 5-10 years entry, as the
        // post's fields show below.
        pick(4);
        click(act.findViewById(R.id.driving_age));
        pick(2);
        type(act, R.id.details_information, "找长途车");
        // Clicking isLocation switches location off, which replaces the address with the
        // registered region at once.
        click(act.findViewById(R.id.isLocation));
        assertEquals("河南省郑州市金水区", text(act, R.id.address));
        // A fix that comes after location was switched off is not taken.
        ChinaGeocoder.fixAt(38.04, 114.51, "河北省", "石家庄市", "长安区");
        // Three rounds of idling and sleeping give any late fix time to be delivered on the main
        // looper; the address must still show the registered region afterwards.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("河南省郑州市金水区", text(act, R.id.address));

        click(act.findViewById(R.id.confirm));
        waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("1", shadowOf(act).getResultIntent().getStringExtra("isRefresh"));
        Post p = lastPost(a);
        assertEquals("driver", p.kind);
        assertEquals("B2", p.licence);
        assertEquals("5-10年", p.year);
        assertEquals("找长途车", p.content);
        assertEquals("郑州市", p.city);
        // With location off, no latitude is sent alongside the registered city.
        assertEquals("", p.latitude);
    }

    @Test
    public void hiringAdTakesTheRegisteredRegionWhenLocationFails() {
        Account a = loginAs("2");
        a.name = "钱七";
        ReleaseActivity act = Robolectric.buildActivity(ReleaseActivity.class,
                new Intent().putExtra("from", "recruit")).setup().get();
        waitFor(() -> "钱七".equals(text(act, R.id.name)));
        // No location permission is granted in this test, so idling 30 seconds runs the location
        // timeout. That shows the timeout toast and falls back to the registered region.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitForToast("定位超时，未能获取位置");
        assertEquals("河南省郑州市金水区", text(act, R.id.address));
        assertEquals("发布招聘", text(act, R.id.title));
        click(act.findViewById(R.id.license_type));
        // Licence index 0 yields A1 and driving-age index 3 yields the 10+ years entry.
        pick(0);
        click(act.findViewById(R.id.driving_age));
        pick(3);
        click(act.findViewById(R.id.confirm));
        // The recruit form checks the details text only after licence and age are set.
        waitForToast("请输入详细信息");
        type(act, R.id.details_information, "招牵引车司机");
        click(act.findViewById(R.id.confirm));
        waitFor(act::isFinishing);
        Post p = lastPost(a);
        assertEquals("boss_zhaopin", p.kind);
        assertEquals("A1", p.licence);
        assertEquals("10+年", p.year);
        assertEquals("金水区", p.district);
    }

    @Test
    @Config(shadows = ChinaGeocoder.class)
    public void serviceIsPostedWithTheCurrentFix() {
        Account a = loginAs("4");
        a.name = "王五";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix is set before the screen is built, so its first location request returns it. The
        // address joins province, city and district, and the post carries the coordinates as
        // strings.
        ChinaGeocoder.fixAt(38.04, 114.51, "河北省", "石家庄市", "长安区");

        ReleaseServiceActivity act = Robolectric.buildActivity(ReleaseServiceActivity.class).setup().get();
        waitFor(() -> "王五".equals(text(act, R.id.name)) && "河北省石家庄市长安区".equals(text(act, R.id.address)));
        type(act, R.id.details_information, "24小时道路救援");
        click(act.findViewById(R.id.confirm));
        // The service form checks the company name only after the details text.
        waitForToast("请输入公司姓名");
        type(act, R.id.company_name, "快援公司");
        click(act.findViewById(R.id.confirm));
        waitFor(act::isFinishing);
        assertEquals("1", shadowOf(act).getResultIntent().getStringExtra("isRefresh"));
        Post p = lastPost(a);
        assertEquals("car_service", p.kind);
        assertEquals("快援公司", p.company);
        assertEquals("长安区", p.district);
        assertEquals("38.04", p.latitude);
        assertEquals("114.51", p.longitude);
    }

    /** Location stops with the screen: a fix or timeout after leaving must not reach its unbound views. */
    @Test
    public void leavingBeforeTheFixArrives() {
        loginAs("4");
        // Both screens start location and are then left with back and destroyed. Idling 30 seconds
        // afterwards passes any pending fix or timeout, so the test fails only if such a callback
        // throws on a destroyed screen.
        ActivityController<ReleaseServiceActivity> service = Robolectric.buildActivity(ReleaseServiceActivity.class).setup();
        ActivityController<ReleaseTradingActivity> trading = Robolectric.buildActivity(ReleaseTradingActivity.class).setup();
        click(service.get().findViewById(R.id.back));
        click(trading.get().findViewById(R.id.back));
        service.pause().stop().destroy();
        trading.pause().stop().destroy();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
    }

    @Test
    public void tradingPostWithPicturesShowsInTheTradingTab() throws Exception {
        Account a = loginAs("3");
        a.name = "赵六";
        a.isFull = 1;
        server().makeVip(a.userId, 30);
        LocationBean here = new LocationBean();
        here.setProvince("河南省");
        here.setCity("郑州市");
        here.setDistrict("金水区");
        here.setLatitude("34.75");
        here.setLongitude("113.66");
        APP.setLocationBean(here);
        MainActivity main = MainAndHomeTest.startMain();
        click(main.findViewById(R.id.trading));
        View release = main.tradingFragment.getView().findViewById(R.id.release);
        waitFor(() -> release.getVisibility() == View.VISIBLE);
        click(release);
        // The started intent is kept so the trading screen's result can later be delivered back to
        // main through receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ReleaseTradingActivity.class.getName(), started.intent.getComponent().getClassName());
        // Before the vehicle types have arrived, the type picker does not open.
        ReleaseTradingActivity early = openWhileFailing("getVehicleType", ReleaseTradingActivity.class, null);
        Dialog shown = ShadowDialog.getLatestDialog();
        click(early.findViewById(R.id.car_type));
        assertSame(shown, ShadowDialog.getLatestDialog());
        ReleaseTradingActivity act = Robolectric.buildActivity(ReleaseTradingActivity.class, started.intent).setup().get();

        File cover = png(Color.RED);
        File two = png(Color.BLUE);
        click(act.findViewById(R.id.confirm));
        // Submission checks the primary image first and the banner photos next.
        waitForToast("请选择车辆主图");
        pickPictures(act, R.id.car_primary_img, cover);
        click(act.findViewById(R.id.confirm));
        waitForToast("请选择轮播照片");
        ImageView bannerTwo = act.findViewById(R.id.banner_two);
        Drawable add = bannerTwo.getDrawable();
        // The banner picker must allow multiple selection, and two files are returned. The view's
        // drawable changes from its add placeholder once they load.
        assertTrue(pickPictures(act, R.id.banner_two, png(Color.GREEN), two).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        waitFor(() -> bannerTwo.getDrawable() != add);

        type(act, R.id.car_title, "九成新牵引车");
        type(act, R.id.car_price, "18.5");
        click(act.findViewById(R.id.car_type));
        // Type index 1 maps to vehicle id 2, brand index 0 to brand id 1, and time index 0 to the
        // current year.
        pick(1);
        click(act.findViewById(R.id.car_brand));
        pick(0);
        click(act.findViewById(R.id.car_time));
        pick(0);
        type(act, R.id.car_horsepower, "460");
        // Clicking yes sets the trailer answer. isDB is clicked, so it becomes 1, while isGK is
        // never touched and stays 0.
        click(act.findViewById(R.id.yes));
        click(act.findViewById(R.id.isDB));
        click(act.findViewById(R.id.isLocation));
        click(act.findViewById(R.id.confirm));
        waitFor(act::isFinishing);

        Post p = lastPost(a);
        assertEquals("deal", p.kind);
        assertEquals("2", p.vehicleId);
        assertEquals("1", p.brandId);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", p.register);
        assertEquals("460", p.soup);
        assertEquals("是", p.trailer);
        assertEquals("1", p.isDB);
        assertEquals("0", p.isGK);
        assertEquals("金水区", p.district);
        assertEquals(2, p.imgs.size());
        assertArrayEquals(Files.readAllBytes(cover.toPath()), server().files.get(p.img.substring(6)));
        // The second stored image must equal the second picked file byte for byte; substring(6)
        // strips the files/ prefix to reach the upload key.
        assertArrayEquals(Files.readAllBytes(two.toPath()), server().files.get(p.imgs.get(1).substring(6)));

        // Delivering the screen's own result code and intent to main makes the trading tab reload.
        // Its first row must then show the new title and load its image.
        shadowOf(main).receiveResult(started.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
        RecyclerView list = main.tradingFragment.getView().findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() > 0 && "九成新牵引车".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString()));
        ImageView img = list.getChildAt(0).findViewById(R.id.img);
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Scans every post and keeps the last one whose user id matches, so it returns this user's
     * newest post. It fails the test if the user has none.
     */
    private Post lastPost(Account a) {
        Post last = null;
        for (Post p : server().posts) {
            last = a.userId.equals(p.userId) ? p : last;
        }
        assertTrue(last != null);
        return last;
    }
}
