/*
 * Checks how MainActivity's home tab and LocationActivity get, show and share a location under
 * Robolectric, with ChinaGeocoder shadowing the geocoder. fixAt sets a fix and its address, and
 * setting addresses to null afterwards leaves the fix with no address. Tests grant or refuse
 * permissions, start MainActivity through MainAndHomeTest, then check the home location text, the
 * LocationBean kept in APP, and the location fields the test backend stores on the account.
 * noAddress runs first in each test so no fix or location carries over.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.bean.LocationBean;
import lande.com.hxsjw.view.MainActivity;
import lande.com.hxsjw.view.home.LocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.BackendServer;

/** The current location on the home tab and the area picker. */
@Config(shadows = ChinaGeocoder.class)
public class LocationTest extends AppTestCase {
    /**
     * Permissions the location code asks for. Granting all three lets the fix run without a
     * permission prompt.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void noAddress() {
        // Geocoder answers and APP's location are static, so both are cleared before each test.
        ChinaGeocoder.addresses = null;
        APP.setLocationBean(null);
    }

    @Test
    public void homeShowsTheFixPublishesItAndStoresItOnTheAccount() {
        BackendServer.Account a = loginAs("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The fix and the address the geocoder will return for it.
        ChinaGeocoder.fixAt(34.7466, 113.6254, "河南省", "郑州市", "金水区");
        MainActivity main = MainAndHomeTest.startMain();
        TextView location = MainAndHomeTest.home(main).getView().findViewById(R.id.location_txt);
        waitFor(() -> "金水区".equals(location.getText().toString()));
        LocationBean bean = APP.getLocationBean();
        // The coordinates are kept as strings, exactly as the fix gave them.
        assertEquals(Arrays.asList("河南省", "郑州市", "金水区", "34.7466", "113.6254"), Arrays.asList(bean.getProvince(),
                bean.getCity(), bean.getDistrict(), bean.getLatitude(), bean.getLongitude()));
        // The account update arrives asynchronously, so the test waits on longitude before
        // checking the other fields.
        waitFor(() -> "113.6254".equals(a.longitude));
        assertEquals(Arrays.asList("河南省", "郑州市", "金水区", "34.7466"),
                Arrays.asList(a.locProvince, a.locCity, a.locDistrict, a.latitude));
    }

    @Test
    public void refusedPermissionsPromptOrOpenTheAppSettings() {
        loginAs("0");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // With rationale set to true, the refusal only toasts. With false, the don't-ask-again
        // case, the app opens its settings page instead.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivity main = MainAndHomeTest.startMain();
        refuse(main);
        waitForToast("有权限被拒绝,请允许使用该权限");

        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        // A fresh MainActivity gives a new permission request, answered under the changed
        // rationale setting.
        main = MainAndHomeTest.startMain();
        refuse(main);
        Intent settings = waitForStarted(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    private static void refuse(MainActivity main) {
        // Answers the last permission request as denied for every permission it asked, by calling
        // the activity's callback directly.
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(r.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    @Test
    public void failedFixShowsItsMessage() {
        loginAs("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ChinaGeocoder.fixAt(34.7466, 113.6254, "河南省", "郑州市", "金水区");
        // fixAt registers a position, and clearing addresses afterwards leaves it with no address.
        // The home then keeps its default text and shows the failure toast.
        ChinaGeocoder.addresses = null;
        MainActivity main = MainAndHomeTest.startMain();
        waitForToast("未能获取所在地区");
        assertEquals("选择地区", text(MainAndHomeTest.home(main).getView(), R.id.location_txt));
    }

    @Test
    public void areaPickerStepsThroughTheLevelsAndReturnsThePickToTheHome() {
        BackendServer.Account a = loginAs("0");
        MainActivity main = MainAndHomeTest.startMain();
        View home = MainAndHomeTest.home(main).getView();
        click(home.findViewById(R.id.location));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LocationActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is built with the intent main sent, as the system would start it.
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
        assertEquals("选择地区", text(picker, R.id.title));
        RecyclerView provinces = picker.findViewById(R.id.province_recycler);
        RecyclerView cities = picker.findViewById(R.id.city_recycler);
        RecyclerView districts = picker.findViewById(R.id.district_recycler);
        // More than one row means the provinces have loaded beyond the 当前定位 entry at the top.
        waitFor(() -> provinces.getAdapter().getItemCount() > 1);

        // Picking a province shows the city list. Clicking the show_city header goes back to the
        // provinces.
        MainAndHomeTest.clickRow(provinces, "山东省");
        assertEquals(View.VISIBLE, cities.getVisibility());
        click(picker.findViewById(R.id.show_city));
        assertEquals(View.VISIBLE, provinces.getVisibility());
        MainAndHomeTest.clickRow(provinces, "河南省");
        MainAndHomeTest.clickRow(cities, "郑州市");
        assertEquals(View.VISIBLE, districts.getVisibility());
        click(picker.findViewById(R.id.show_district));
        assertEquals(View.VISIBLE, cities.getVisibility());
        // Going back from districts and picking another city replaces 郑州市, so the final pick is
        // 洛阳市/西工区.
        MainAndHomeTest.clickRow(cities, "洛阳市");
        MainAndHomeTest.clickRow(districts, "西工区");
        assertEquals(Arrays.asList("河南省", "洛阳市", "西工区"), Arrays.asList(
                text(picker, R.id.show_province), text(picker, R.id.show_city), text(picker, R.id.show_district)));

        click(picker.findViewById(R.id.txt));
        assertTrue(picker.isFinishing());
        LocationBean bean = APP.getLocationBean();
        // The picker sets all four refresh flags, which makes every list tab reload once for the
        // new area.
        assertTrue(bean.isRefreshJob() && bean.isRefreshRecruit() && bean.isRefreshService() && bean.isRefreshTrading());
        assertEquals("西工区", bean.getDistrict());
        waitFor(() -> "西工区".equals(a.locDistrict));
        assertEquals("洛阳市", a.locCity);
        Intent result = shadowOf(picker).getResultIntent();
        // The result code is 1, not RESULT_OK (-1), and it is passed on to main as is.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertEquals("河南省", result.getStringExtra("province"));
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
        assertEquals("西工区", text(home, R.id.location_txt));

        // Another province drops the city and district picked under the first.
        LocationActivity again = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView provinces2 = again.findViewById(R.id.province_recycler);
        waitFor(() -> provinces2.getAdapter().getItemCount() > 1);
        MainAndHomeTest.clickRow(provinces2, "河南省");
        MainAndHomeTest.clickRow(again.findViewById(R.id.city_recycler), "洛阳市");
        MainAndHomeTest.clickRow(again.findViewById(R.id.district_recycler), "西工区");
        click(again.findViewById(R.id.show_province));
        // Changing the province after a full pick clears the city and district in the result.
        MainAndHomeTest.clickRow(provinces2, "山东省");
        click(again.findViewById(R.id.txt));
        result = shadowOf(again).getResultIntent();
        assertEquals(Arrays.asList("山东省", "", ""), Arrays.asList(result.getStringExtra("province"),
                result.getStringExtra("city"), result.getStringExtra("district")));
    }

    @Test
    public void currentFixIsTakenAndSentAsLongitudeAndLatitude() {
        BackendServer.Account a = loginAs("0");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class).setup().get();
        RecyclerView provinces = picker.findViewById(R.id.province_recycler);
        waitFor(() -> provinces.getAdapter().getItemCount() > 1);
        MainAndHomeTest.clickRow(provinces, "山东省");
        click(picker.findViewById(R.id.show_city));
        // The fix is set after the picker opens. Clicking 当前定位 then reads it.
        ChinaGeocoder.fixAt(34.6197, 112.4540, "河南省", "郑州市", "涧西区");
        MainAndHomeTest.clickRow(provinces, "当前定位");
        waitFor(() -> "涧西区".equals(text(picker, R.id.show_district)));
        click(picker.findViewById(R.id.txt));
        waitFor(() -> "涧西区".equals(a.locDistrict));
        assertEquals("34.6197", a.latitude);
        // 112.4540 reaches the account as 112.454: the trailing zero is gone, while 34.6197 keeps
        // all its digits.
        assertEquals("112.454", a.longitude);
        // The fix replaces the earlier pick in the result.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList("河南省", "郑州市", "涧西区"), Arrays.asList(result.getStringExtra("province"),
                result.getStringExtra("city"), result.getStringExtra("district")));
    }
}
