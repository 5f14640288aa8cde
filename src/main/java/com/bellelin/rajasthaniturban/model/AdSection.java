/*
 * Titled section with a subtitle, an index and a Vector of SectionItem entries. getItems creates
 * the Vector on its first call, so it never returns null. Callers add items by changing the Vector
 * that getItems returns, because there is no setter.
 */
package com.bellelin.rajasthaniturban.model;

import java.util.Vector;

public class AdSection {

    /**
     * Has a setter but no getter.
     */
    private int index;
    private String title , subtitle;

    private Vector<SectionItem> items;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Vector<SectionItem> getItems() {
        // The first call stores a new empty Vector, and later calls return that same instance.
        if(items==null)
        {
            items=new Vector<SectionItem>();
        }
        return items;
    }
}
