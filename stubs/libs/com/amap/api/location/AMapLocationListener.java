// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener): told of each
// fix or failure of an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
