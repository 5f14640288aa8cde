/*
 * One label and value pair with its position inside an AdSection. position defaults to 0. label
 * can be set but has no getter.
 */
package com.bellelin.rajasthaniturban.model;

public class SectionItem {
    private int position;
    private String label,value;
    public int getPosition() {
        return position;
    }

    public String getValue() {
        return value;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
