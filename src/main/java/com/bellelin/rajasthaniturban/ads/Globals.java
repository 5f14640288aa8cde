/*
 * Plain static fields with no synchronisation. HomePageActivity's first page reads the primary
 * list and its second page reads the secondary list. Both screen sizes stay 0 until something
 * records them.
 */
package com.bellelin.rajasthaniturban.ads;

import com.bellelin.rajasthaniturban.model.AdModel;

import java.util.ArrayList;

/**
 * Screen size recorded by the menu and the two "more apps" lists filled by the promo loader.
 */
public class Globals {

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static boolean isMoreEnabled = true;
    public static ArrayList<AdModel> primaryAppList = new ArrayList<>();
    public static ArrayList<AdModel> secondaryAppList = new ArrayList<>();
}
