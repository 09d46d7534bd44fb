/*
 * Location holder with string coordinates and region names and IDs, plus four boolean flags, each
 * addressed to one list page.
 */
package lande.com.hxsjw.bean;

/**
 * 当前定位或所选地区，经 APP.setLocationBean 在各页面间共享。
 * 四个刷新标记告诉各列表页地区已改变，需重新加载一次。
 */
public class LocationBean {
    /**
     * Name fields have both getters and setters, while the ID and address fields below are
     * write-only.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Longitude and latitude are text and must be parsed before use as numbers.
     */
    private String longitude;
    private String latitude;
    /**
     * Can be set but this class offers no getter for it.
     */
    private String address;
    /**
     * IDs can only be set; no getter returns them from this class.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    /**
     * All four flags start false on a new instance.
     */
    private boolean isRefreshJob;
    private boolean isRefreshRecruit;
    private boolean isRefreshService;
    private boolean isRefreshTrading;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    /**
     * A page reads its own flag and can clear it through the matching setter, so one change
     * reaches each page exactly once.
     */
    public boolean isRefreshJob() {
        return isRefreshJob;
    }

    /**
     * Setting the flag true marks only the job list; the other three pages keep their own flags.
     */
    public void setRefreshJob(boolean refreshJob) {
        isRefreshJob = refreshJob;
    }

    public boolean isRefreshRecruit() {
        return isRefreshRecruit;
    }

    public void setRefreshRecruit(boolean refreshRecruit) {
        isRefreshRecruit = refreshRecruit;
    }

    public boolean isRefreshService() {
        return isRefreshService;
    }

    public void setRefreshService(boolean refreshService) {
        isRefreshService = refreshService;
    }

    public boolean isRefreshTrading() {
        return isRefreshTrading;
    }

    public void setRefreshTrading(boolean refreshTrading) {
        isRefreshTrading = refreshTrading;
    }
}
