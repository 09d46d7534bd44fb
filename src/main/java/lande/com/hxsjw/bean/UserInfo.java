/*
 * User data returned at login, kept as strings and exposed through getters only.
 */
package lande.com.hxsjw.bean;

/**
 * 登录返回的用户信息
 */
public class UserInfo {
    /**
     * userId and type are text; an absent key reads as null.
     */
    private String userId;
    private String type;
    private String mobile;
    private String province;
    private String city;
    private String district;

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
