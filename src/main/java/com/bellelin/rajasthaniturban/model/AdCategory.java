/*
 * Serializable group of AdDetail entries with a title, description and icon. AdState.categories
 * and AdState.sections hold lists of these. The fields are public, and only items and icon have
 * getters.
 */
package com.bellelin.rajasthaniturban.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, with its AdDetail items.
 */
public class AdCategory implements Serializable {

    public String title,description,icon;
    /**
     * Starts empty, but setItems stores the caller's list reference as is. A null argument
     * therefore makes getItems return null, and later changes to the passed list show up here.
     */
    public ArrayList<AdDetail> items = new ArrayList<>();



    public void setItems(ArrayList<AdDetail> items) {
        this.items = items;
    }

    public ArrayList<AdDetail> getItems() {
        return items;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
