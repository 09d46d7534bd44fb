package lande.com.hxsjw.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位: each startLocation asks AMap for one fix. A fix with error code 0 goes to
 * onLocationChanged, any other to onFailure with its message. The fix arrives later on the main
 * thread, so the listener may be set just after startLocation.
 */
public class LocationUtils {

    private AMapLocationClient client;
    private OnLocationListener onLocationListener;

    public void setOnLocationListener(OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    public void startLocation(Context context) {
        if (client == null) {
            client = new AMapLocationClient(context);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location.getErrorCode() == 0) {
                        onLocationListener.onLocationChanged(location);
                    } else {
                        onLocationListener.onFailure(location.getErrorInfo());
                    }
                }
            });
        }
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public interface OnLocationListener {
        void onLocationChanged(AMapLocation location);

        void onFailure(String msg);
    }
}
