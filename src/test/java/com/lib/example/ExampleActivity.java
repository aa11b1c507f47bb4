/*
 * An Activity that starts eight library calls from onCreate and prints each answer through one
 * helper. LASCommanClass gets this Activity as both its context and its listener, so every
 * callback lands in the methods below. print counts the answer, prints the message and lists each
 * app, adding the CampId for special apps.
 */
package com.lib.example;

import android.app.Activity;
import android.os.Bundle;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONSpecialApps;
import com.lib.las.LASCommanClass;

import java.util.ArrayList;
import java.util.List;

/** An app's Activity that makes each call of the library once and prints each answer. */
public class ExampleActivity extends Activity implements LASCommanClass.OnLASCommanClassListener {

    /**
     * Counts callbacks, and ExampleMain expects seven for the eight calls because the hit-ads call
     * gets no callback.
     */
    int answers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LASCommanClass las = new LASCommanClass(this, this);
        las.callDownloadUpdate("101");
        las.callExitApps("101");
        las.callAppsDetail("103");
        las.callGroupApps("G1");
        las.callSpecialApps("S1");
        las.callGroupAppsLike("G1", "102", "1");
        las.callFeedback("101", "user@example.com", "Nice app, thanks!");
        las.callHitAdsAPI("101", "102", "Exit");
    }

    /**
     * Takes a list of any JSONAppsDetail subtype, so the exit, special, group and detail lists
     * share it. A null list, passed by the calls that carry none, prints the message alone.
     */
    private void print(String call, String msg, List<? extends JSONAppsDetail> apps) {
        answers++;
        System.out.println(call + ": " + msg);
        if (apps != null) {
            for (JSONAppsDetail app : apps) {
                // Only special apps carry a CampId, so the other apps print without it.
                String campId = app instanceof JSONSpecialApps ? " CampId=" + ((JSONSpecialApps) app).getCampId() : "";
                System.out.println("  AppId=" + app.getAppId() + " AppName=" + app.getAppName()
                        + " Package=" + app.getPackage() + campId);
            }
        }
    }

    @Override
    public void onResultDownlaodUpdate(boolean isSuccess) {
        print("download update", String.valueOf(isSuccess), null);
    }

    @Override
    public void onResultFeedback(String msg) {
        print("feedback", msg, null);
    }

    @Override
    public void onResultFavouriteUpdate(String msg) {
        print("like", msg, null);
    }

    @Override
    public void onResultExitAdList(String msg, ArrayList<JSONExitApps> exitAppList) {
        print("exit ads", msg, exitAppList);
    }

    @Override
    public void onResultSpecialAdList(String msg, ArrayList<JSONSpecialApps> specialAppList, String CampId) {
        print("special ads of " + CampId, msg, specialAppList);
    }

    @Override
    public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String GCampId) {
        // groupApps is null when the answer is unsuccessful, so the group name and the app list
        // are read only when it is present.
        print("group ads of " + GCampId + (groupApps == null ? "" : " " + groupApps.getGName()), msg,
                groupApps == null ? null : groupApps.getListGroupApp());
    }

    @Override
    public void onResultAppDetail(String msg, ArrayList<JSONAppsDetail> appList) {
        print("app detail", msg, appList);
    }
}
