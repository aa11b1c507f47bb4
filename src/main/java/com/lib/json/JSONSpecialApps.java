/*
 * Reads an app as the base class does, plus its CampId from the same object, so the text is parsed
 * only once and shared by both steps.
 */
package com.lib.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One app of a special campaign, with the campaign's id.
 */
public class JSONSpecialApps extends JSONAppsDetail {

    private final String campId;

    public JSONSpecialApps(String json) throws JSONException {
	this(new JSONObject(json));
    }

    private JSONSpecialApps(JSONObject obj) {
	super(obj);
	campId = obj.optString("CampId");
    }

    public String getCampId() {
	return campId;
    }
}
