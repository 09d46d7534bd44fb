/*
 * A district name with its ID, the leaf of the address tree.
 */
package lande.com.hxsjw.bean.address;

public class DistrictBean {
    private String district;
    private String districtId;

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }
}
