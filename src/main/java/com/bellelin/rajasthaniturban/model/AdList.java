/*
 * Wraps a list of AdModel entries. It starts empty, setAds replaces it with the caller's
 * reference, and no getter exposes it.
 */
package com.bellelin.rajasthaniturban.model;

import java.util.ArrayList;

public class AdList {
    private ArrayList<AdModel> ads=new ArrayList<>();

    public void setAds(ArrayList<AdModel> ads) {
        this.ads = ads;
    }
}
