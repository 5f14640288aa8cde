/*
 * Serializable record of one ad entry made of ten public strings, all starting as null.
 * AdCategory.items and AdState.adDetails hold lists of these. tag, title, thumbUrl and url have
 * setters but no getters, so they are read through the public fields.
 */
package com.bellelin.rajasthaniturban.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field makes earlier serialized instances fail to deserialize.
 */
public class AdDetail implements Serializable {

    public String tag,caption,title,icon,summary,author,image,thumbUrl,url,label;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getSummary() {
        return summary;
    }

    public String getIcon() {
        return icon;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCaption() {
        return caption;
    }

    public String getLabel() {
        return label;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAuthor() {
        return author;
    }

    public String getImage() {
        return image;
    }
}
