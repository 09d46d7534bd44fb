/*
 * A province with its cities for a picker, built in code through setters.
 */
package lande.com.hxsjw.bean.address;

import java.util.List;

/**
 * 注册页地区选择器第一列（省）；选择器显示 toString()。
 */
public class ShowProvinceBean {
    private String province;
    private List<ShowCityBean> citys;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<ShowCityBean> getCitys() {
        return citys;
    }

    public void setCitys(List<ShowCityBean> citys) {
        this.citys = citys;
    }

    /**
     * Returns the province name, or null when it was never set.
     */
    @Override
    public String toString() {
        return province;
    }
}
