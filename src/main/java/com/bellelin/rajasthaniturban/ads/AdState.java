/*
 * Process-wide ad data kept in public static fields: lists of ad models, ad details, categories,
 * sections, cached files, names and image URLs, plus flags, counters and the current selection.
 * Every value starts from the initializer shown and lasts as long as the process. No field is
 * synchronized, so callers on different threads share the same mutable lists.
 */
package com.bellelin.rajasthaniturban.ads;

import com.bellelin.rajasthaniturban.model.AdCategory;
import com.bellelin.rajasthaniturban.model.AdDetail;
import com.bellelin.rajasthaniturban.model.AdModel;

import java.io.File;
import java.util.ArrayList;

public class AdState {

    public static ArrayList<File> cachedFiles = new ArrayList<>();
    public static ArrayList<AdModel> downloadedAds = new ArrayList<>();

    public static ArrayList<AdModel> adModels = new ArrayList<>();

    public static ArrayList<String> names = new ArrayList<>();

    public static ArrayList<AdModel> featuredAds = new ArrayList<>();

    public static boolean loading = false;

    /**
     * Boxed Boolean rather than boolean, so unboxing it in a condition throws NullPointerException
     * if it is ever set to null.
     */
    public static Boolean adsEnabled=false;

    public static ArrayList<AdDetail> adDetails=new ArrayList<>();

    public static String screenName="HOME";

    /**
     * No initializer, so it starts at the Java default of 0.
     */
    public static int counter;

    public static ArrayList<String> imageUrls=new ArrayList<>();

    public static int position = 0;

    /**
     * Both start as null until assigned.
     */
    public static String currentUrl,currentTitle;

    public static int clickCount=0;




    public static boolean ready=false;

    public static int selectedIndex=0;

    public static  ArrayList<AdCategory> categories=new ArrayList<>();
    public static ArrayList<AdCategory> sections = new ArrayList<>();


}
