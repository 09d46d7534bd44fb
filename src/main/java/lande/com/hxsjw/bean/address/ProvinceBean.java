/*
 * Province level of the address tree; only the name can be changed after parsing.
 */
package lande.com.hxsjw.bean.address;

import java.util.List;

public class ProvinceBean {
    private String province;
    private String provinceId;
    /**
     * The field name matches the JSON key exactly.
     */
    private List<CityBean> citys;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public List<CityBean> getCitys() {
        return citys;
    }
}
