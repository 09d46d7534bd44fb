package lande.com.hxsjw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of Geocoder whose answer is shared by every instance (Robolectric's own is per
 * instance, and the AMap stand-in makes a new Geocoder for each fix): use with
 * {@code @Config(shadows = ChinaGeocoder.class)} and set {@link #addresses} (null = no address).
 */
@Implements(Geocoder.class)
public class ChinaGeocoder {
    public static volatile List<Address> addresses;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }

    /** A GPS fix at the coordinates, which the geocoder places in the district. */
    static void fixAt(double latitude, double longitude, String province, String city, String district) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        addresses = Collections.singletonList(address);
    }
}
