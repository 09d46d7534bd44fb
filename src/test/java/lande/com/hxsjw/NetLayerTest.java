/*
 * Exercises the network layer with real calls built by RetrofitFactory. Each test composes a
 * request with Scheduler.switcher, subscribes an ObserverService, and collects whatever onSuccess
 * receives into a local list. It then waits for that list, or for a toast, to show the outcome.
 * The first test checks that a successful area reply is delivered on the main looper with nested
 * province, city and district data. The second checks that a login reply with a failure code is
 * shown as a toast and never reaches onSuccess.
 */
package lande.com.hxsjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import lande.com.hxsjw.bean.address.AddressBean;
import lande.com.hxsjw.net.BaseResponse;
import lande.com.hxsjw.net.retrofit.ObserverService;
import lande.com.hxsjw.net.retrofit.RetrofitFactory;
import lande.com.hxsjw.net.retrofit.Scheduler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules every job rests on: the request reaches the configured base, replies are sorted by code. */
public class NetLayerTest extends AppTestCase {

    @Test
    public void areasArriveOnTheMainThread() {
        // The anonymous observer can only capture effectively final locals, so results are
        // appended to lists rather than assigned to variables.
        List<AddressBean> got = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        RetrofitFactory.getInstance().API().getArea("getArea")
                .compose(Scheduler.switcher())
                .subscribe(new ObserverService<AddressBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(BaseResponse<AddressBean> response) {
                        // The looper is compared inside the callback because only there is the
                        // delivering thread visible; this is what proves switcher moved delivery
                        // to the main thread.
                        onMain.add(Looper.myLooper() == Looper.getMainLooper());
                        got.add(response.getData());
                    }
                });
        // The request is asynchronous, so nothing can be asserted until onSuccess has appended a
        // result.
        waitFor(() -> !got.isEmpty());
        assertTrue(onMain.get(0));
        assertEquals("河南省", got.get(0).getList().get(0).getProvince());
        assertFalse(got.get(0).getList().get(0).getCitys().get(0).getDistricts().isEmpty());
    }

    @Test
    public void failureCodeShowsItsMessageAndSkipsOnSuccess() {
        List<Object> got = new ArrayList<>();
        // A freshly generated mobile has no account, so the server answers with a failure code
        // instead of user data.
        RetrofitFactory.getInstance().API().login("login", newMobile(), "x", "")
                .compose(Scheduler.switcher())
                .subscribe(new ObserverService<lande.com.hxsjw.bean.UserInfo>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(BaseResponse<lande.com.hxsjw.bean.UserInfo> response) {
                        got.add(response);
                    }
                });
        waitForToast("账号不存在");
        // The list is still empty after the toast, which shows the failure went only to the
        // message path.
        assertTrue(got.isEmpty());
    }
}
