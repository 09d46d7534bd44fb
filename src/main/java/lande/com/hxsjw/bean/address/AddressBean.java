/*
 * Root of the province, city and district tree; null when the list key is missing.
 */
package lande.com.hxsjw.bean.address;

import java.util.List;

/**
 * 省市区
 */
public class AddressBean {
    private List<ProvinceBean> list;

    public List<ProvinceBean> getList() {
        return list;
    }
}
