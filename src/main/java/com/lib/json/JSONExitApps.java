/*
 * Names an app of the exit-ads list, parsed from JSON text exactly as the base class does.
 */
package com.lib.json;

import org.json.JSONException;

/**
 * One app of an answer's "Key" list.
 */
public class JSONExitApps extends JSONAppsDetail {

    public JSONExitApps(String json) throws JSONException {
	super(json);
    }
}
