/*
 * Names an app of a group, parsed from JSON text exactly as the base class does.
 */
package com.lib.json;

import org.json.JSONException;

/**
 * One app of an answer's "Key" list.
 */
public class JSONGroupAppsDetail extends JSONAppsDetail {

    public JSONGroupAppsDetail(String json) throws JSONException {
	super(json);
    }
}
