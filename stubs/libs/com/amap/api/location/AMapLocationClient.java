// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), whose fixes and
// addresses come from AMap's cloud service: each startLocation gives one fix, taken from Android's
// LocationManager (the newest last known location of the enabled providers, else the next update
// within 30 s), with the province (admin area), city (locality) and district (sub-locality) of
// android.location.Geocoder. It reaches the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final long TIMEOUT_MILLIS = 30000;
    private final Context context;
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    /** Counts starts and stops, so that the answer of a start that was stopped is dropped. */
    private int session;

    private final LocationListener update = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationManager.removeUpdates(this);
            resolve(location, session);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Each call makes one attempt, unlike the SDK client with its default options, which keeps
     * locating at an interval until stopLocation.
     */
    public void startLocation() {
        stopLocation();
        final int current = session;
        try {
            List<String> providers = new ArrayList<>(locationManager.getProviders(true));
            Location best = null;
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                resolve(best, current);
                return;
            }
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (providers.isEmpty()) {
                fail(current, 13, "定位失败，没有可用的定位服务");
                return;
            }
            for (String provider : providers) {
                locationManager.requestSingleUpdate(provider, update, Looper.getMainLooper());
            }
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (current == session) {
                        locationManager.removeUpdates(update);
                        fail(current, 13, "定位超时，未能获取位置");
                    }
                }
            }, TIMEOUT_MILLIS);
        } catch (SecurityException e) {
            fail(current, 12, "缺少定位权限");
        }
    }

    public void stopLocation() {
        session++;
        locationManager.removeUpdates(update);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Looks the fix's address up off the main thread, then delivers it. */
    private void resolve(final Location location, final int current) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AMapLocation result = new AMapLocation(location);
                try {
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses == null || addresses.isEmpty()) {
                        result.errorCode = 4;
                        result.errorInfo = "未能获取所在地区";
                    } else {
                        // A part the Geocoder does not know is "", as the SDK gives it.
                        result.province = orEmpty(addresses.get(0).getAdminArea());
                        result.city = orEmpty(addresses.get(0).getLocality());
                        result.district = orEmpty(addresses.get(0).getSubLocality());
                    }
                } catch (IOException e) {
                    result.errorCode = 4;
                    result.errorInfo = "未能获取所在地区：" + e.getMessage();
                }
                deliver(result, current);
            }
        }).start();
    }

    private void fail(int current, int errorCode, String errorInfo) {
        AMapLocation result = new AMapLocation(new Location(""));
        result.errorCode = errorCode;
        result.errorInfo = errorInfo;
        deliver(result, current);
    }

    private void deliver(final AMapLocation result, final int current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (current == session) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }
}
