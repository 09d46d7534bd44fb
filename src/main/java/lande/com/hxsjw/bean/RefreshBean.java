/*
 * Holds one flag telling whether a refresh succeeded, read and written through its getter and
 * setter.
 */
package lande.com.hxsjw.bean;

public class RefreshBean {
    private boolean isRefreshSuccessful;

    public boolean isRefreshSuccessful() {
        return isRefreshSuccessful;
    }

    public void setRefreshSuccessful(boolean refreshSuccessful) {
        isRefreshSuccessful = refreshSuccessful;
    }
}
