/*
 * Holds one ad group, its GCampId, its GName and its list of apps, all filled only through the
 * setters. Nothing here parses JSON, so each field stays null until it is set, and the setter
 * keeps the list it is given rather than a copy.
 */
package com.lib.json;

import java.util.ArrayList;

/**
 * A group of ads: its id, its name and its apps.
 */
public class JSONGroupApps {

    private String GCampId;

    private String GName;

    private ArrayList<JSONGroupAppsDetail> listGroupApp;

    public String getGCampId() {
	return GCampId;
    }

    public void setGCampId(String GCampId) {
	this.GCampId = GCampId;
    }

    public String getGName() {
	return GName;
    }

    public void setGName(String GName) {
	this.GName = GName;
    }

    public ArrayList<JSONGroupAppsDetail> getListGroupApp() {
	return listGroupApp;
    }

    public void setListGroupApp(ArrayList<JSONGroupAppsDetail> listGroupApp) {
	this.listGroupApp = listGroupApp;
    }
}
