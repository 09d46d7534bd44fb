/*
 * Account data filled by a JSON converter that matches field names exactly, since no field carries
 * a name annotation. There are only getters, so values come only from deserialization. The int
 * fields read as 0 and the String and List fields read as null when the key is absent from the
 * response.
 */
package lande.com.hxsjw.bean;

import java.util.List;

/**
 * getUserData 返回的账户信息
 */
public class AccountBean {
    /**
     * Typed int, unlike most fields here, so a non-numeric value in the response fails
     * deserialization instead of arriving as text.
     */
    private int is_dj;
    private String count;
    private String isVip;
    private String type;
    private int isFull;
    /**
     * Null when the response has no list key, so callers must check before iterating.
     */
    private List<String> list;
    private String name;
    private String vip_time;
    /**
     * Kept as text; any arithmetic or comparison needs parsing first.
     */
    private String balance;
    private String province;
    private String city;
    private String district;
    private String iszn;
    private int agency;
    private String weixin;
    private String mobile;
    private String idCardFront;
    private String idCardVerso;
    private String tx_bank;
    private String tx_name;

    public int getIs_dj() {
        return is_dj;
    }

    public String getCount() {
        return count;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getType() {
        return type;
    }

    public int getIsFull() {
        return isFull;
    }

    public List<String> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getVip_time() {
        return vip_time;
    }

    public String getBalance() {
        return balance;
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

    public String getIszn() {
        return iszn;
    }

    public int getAgency() {
        return agency;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getIdCardVerso() {
        return idCardVerso;
    }

    public String getTx_bank() {
        return tx_bank;
    }

    public String getTx_name() {
        return tx_name;
    }
}
