/*
 * Holds the fixed strings that the ad client builds its requests from. These are a base address
 * and per-endpoint URLs ending in "?", so callers append encoded key=value pairs directly after
 * them. The class also holds three short labels and a wait message. LASCommanClass concatenates
 * the endpoint prefixes with its own parameters, so each prefix must keep its trailing "?" for the
 * first pair to parse.
 */
package com.lib.las;

/**
 * The Class AppConstant.
 */
public class AppConstant {

    /** The Constant MAIN_URL. */
    public final static String MAIN_URL = "http://www.adnetwork.example/APICall/";

    /** The Constant WEB_MAIN_URL. */
    public final static String WEB_MAIN_URL = "http://www.adnetwork.example/";
    /**
     * The Constant API_APP_DETAIL.
     */
    public final static String API_APP_DETAIL = "http://www.adnetwork.example/APICall/AppDetail.aspx?";
    /**
     * The Constant API_EXIT_APPS.
     */
    public final static String API_EXIT_APPS = "http://www.adnetwork.example/APICall/GetExitAdDetail.aspx?";
    /**
     * The Constant API_FAVOURITE_UPDATE.
     */
    public final static String API_FAVOURITE_UPDATE = "http://www.adnetwork.example/APICall/GroupDetailFavouriteUpdate.aspx?";

    /**
     * The Constant API_SEND_FEEDBACK.
     */
    public final static String API_SEND_FEEDBACK = "http://www.adnetwork.example/APICall/SendFeedback.aspx?";

    /**
     * The Constant API_GROUP_APPS.
     */
    public final static String API_GROUP_APPS = "http://www.adnetwork.example/APICall/GetGroupAdsDetail.aspx?";

    /**
     * The Constant API_SPECIAL_APPS.
     */
    public final static String API_SPECIAL_APPS = "http://www.adnetwork.example/APICall/GetSpecialAdDetail.aspx?";

    /**
     * The Constant API_HIT_URL.
     */
    public final static String API_HIT_URL = "http://www.adnetwork.example/APICall/HitAdsReport.aspx?";
    
    /**
     * The Constant API_DOWNLOAD_UPDATE.
     */
    public final static String API_DOWNLOAD_UPDATE = "http://www.adnetwork.example/APICall/OpenAppCall.aspx?";
    
    /**
     * The Constant IMG_URL.
     */
    public final static String IMG_URL = "http://www.adnetwork.example/APICall/GetImageData.aspx?";
 
    /**
     * Unlike the endpoint constants, these three labels are bare words with no "?" or "&". Any
     * query built from them must add its own key and separators.
     */
    public final static String IMG_BANNER_CODE = "Exit";
 
    public final static String IMG_GROUP_CODE = "Group";
 
    public final static String IMG_SPECIAL_CODE = "Special";
    
    /**
     * The Constant MSG_WAIT. 
     */
    public final static CharSequence MSG_WAIT = "Please Wait...";
 
 
}
