package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import lande.com.hxsjw.base.APP;
import lande.com.hxsjw.bean.LocationBean;
import lande.com.hxsjw.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListTabsTest extends AppTestCase {
    @Test
    public void smoke() throws Exception {
        BackendServer_Account();
    }

    private void BackendServer_Account() throws Exception {
        stub.backend.BackendServer.Account a = loginAs("1");
        for (int i = 0; i < 12; i++) {
            System.out.println(server().call("m/user.php", "act", "issuseJobs", "userId", a.userId, "type", "A1", "year", "3-5年",
                    "content", "c" + i, "province", "黑龙江省", "city", "哈尔滨市", "district", "道里区",
                    "latitude", "45.7" + i, "longitude", "126.6"));
        }
        LocationBean l = new LocationBean();
        l.setProvince("黑龙江省"); l.setCity("哈尔滨市"); l.setDistrict("道里区"); l.setLatitude("45.7"); l.setLongitude("126.6");
        APP.setLocationBean(l);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m.findViewById(R.id.job));
        RecyclerView r = m.jobFragment.getView().findViewById(R.id.recycler);
        waitFor(() -> r.getAdapter().getItemCount() > 0);
        System.out.println("COUNT " + r.getAdapter().getItemCount() + " toast " + latestToast());
    }
}
