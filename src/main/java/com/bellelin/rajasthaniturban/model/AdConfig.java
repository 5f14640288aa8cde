/*
 * Holder for app id, ad unit and type strings, with a getter and setter for each. The fields are
 * package-private and start as null.
 */
package com.bellelin.rajasthaniturban.model;

public class AdConfig {

    String appId,adUnit,type;

    public String getAppId() {
        return appId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setType(String type) {
        this.type = type;
    }
}
