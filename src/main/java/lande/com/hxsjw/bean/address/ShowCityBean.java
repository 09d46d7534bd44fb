/*
 * A city with only district names and no IDs, built in code through its setters.
 */
package lande.com.hxsjw.bean.address;

import java.util.List;

/**
 * 注册页地区选择器的市及其区名
 */
public class ShowCityBean {
    private String city;
    /**
     * A list of plain strings, unlike DistrictBean, which also holds IDs.
     */
    private List<String> districts;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<String> getDistricts() {
        return districts;
    }

    public void setDistricts(List<String> districts) {
        this.districts = districts;
    }
}
