package lande.com.hxsjw;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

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
}
