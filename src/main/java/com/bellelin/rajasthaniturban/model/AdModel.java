/*
 * Serializable description of one promoted app: its name, package name, app link, and thumbnail
 * and full-size image URLs. AdState keeps lists of these in downloadedAds, adModels and
 * featuredAds. Each field is public and also has a getter and setter.
 */
package com.bellelin.rajasthaniturban.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so field changes alter the computed one and break reading
 * earlier serialized data.
 */
public class AdModel implements Serializable {

    public String thumbImage , appLink, name , fullThumbImage , packageName , fullImg;


    public String getThumbImage() {
        return thumbImage;
    }

    public String getFullImg() {
        return fullImg;
    }

    public String getFullThumbImage() {
        return fullThumbImage;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppLink() {
        return appLink;
    }

    @Override
    public String toString() {
        // Keys are snake_case rather than the field names, and null fields print inside quotes. A
        // fresh instance gives AdModel{thumb_image='null', app_link='null', name='null',
        // full_thumb_image='null', package_name='null', full_img='null'}.
        return "AdModel{" +
                "thumb_image='" + thumbImage + '\'' +
                ", app_link='" + appLink + '\'' +
                ", name='" + name + '\'' +
                ", full_thumb_image='" + fullThumbImage + '\'' +
                ", package_name='" + packageName + '\'' +
                ", full_img='" + fullImg + '\'' +
                '}';
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public void setFullImg(String fullImg) {
        this.fullImg = fullImg;
    }

    public void setFullThumbImage(String fullThumbImage) {
        this.fullThumbImage = fullThumbImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }
}
