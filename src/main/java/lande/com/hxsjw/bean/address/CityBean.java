/*
 * A city with its ID and its districts, the middle level of the address tree.
 */
package lande.com.hxsjw.bean.address;

import java.util.List;

public class CityBean {
    private String city;
    private String cityId;
    private List<DistrictBean> districts;

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public List<DistrictBean> getDistricts() {
        return districts;
    }
}
