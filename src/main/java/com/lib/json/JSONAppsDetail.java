/*
 * Reads one app's id, name and package from a JSON object, and the text constructor parses first
 * and passes the object to the package-private one that subclasses reuse.
 */
package com.lib.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app of an answer's "Key" list.
 */
public class JSONAppsDetail {

    private final String appId;

    private final String appName;

    private final String packageName;

    public JSONAppsDetail(String json) throws JSONException {
	this(new JSONObject(json));
    }

    JSONAppsDetail(JSONObject obj) {
	// optString gives "" for a missing key, so the getters never return null.
	appId = obj.optString("AppId");
	appName = obj.optString("AppName");
	packageName = obj.optString("Package");
    }

    public String getAppId() {
	return appId;
    }

    public String getAppName() {
	return appName;
    }

    public String getPackage() {
	return packageName;
    }
}
