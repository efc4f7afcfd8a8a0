/*
 * Holds ad settings: two ints, four placement id strings, and page size and count ints. It has
 * only getters, and no code in the class assigns the fields, so any value other than 0 or null
 * must come from reflection-based filling.
 */
package com.dorledor.status_video.india.model;

public class AdData {
    private int status;
    private int adType;
    private String admobNativeId;
    private String admobInterstitialId;
    private String facebookNativeId;
    private String facebookInterstitialId;
    private int pageSize;
    private int pageCount;

    public int getStatus() {
        return status;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdmobNativeId() {
        return admobNativeId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public String getFacebookNativeId() {
        return facebookNativeId;
    }

    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }
}
