/*
 * Reads fields out of a server reply given as JSON text, with each static method parsing the whole
 * string again through org.json, so no state is shared or cached between calls. The scalar readers
 * turn any parse or type failure into a default value (false, 0 or an empty string) and never pass
 * JSONException on to the caller. The list readers take the array under "Key" and build one detail
 * object per element from that element's JSON text. On any exception they log it and return
 * whatever was collected so far. A caller therefore cannot tell from the return value alone
 * whether a field was missing or the parse failed.
 */
package com.lib.json;

import com.lib.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class JsonParser.
 */
public class JsonParser {

	
    /**
     * Checks if is successed.
     *
     * @param response the response
     * @return true, if is successed
     */
    public static boolean isSuccessed(String response) {
	// The keys are tried in the order success, response, result, and only the first one present is
	// read, so {"success":false,"result":true} gives false. Text that is not a JSON object, or a
	// value that cannot be read as a boolean, leaves false.
	boolean status = false;
	try {
	    JSONObject obj = new JSONObject(response);
	    if (obj.has("success")) {
		status = obj.getBoolean("success");
	    } else if (obj.has("response")) {
		status = obj.getBoolean("response");
	    } else if (obj.has("result")) {
		status = obj.getBoolean("result");
	    }
	} catch (JSONException e) {
	}
	return status;
    }

    /**
     * Gets the message.
     *
     * @param response the response
     * @return the message
     */
    public static String getMessage(String response) {
	// Returns "" when "Msg" is absent or the reply does not parse. The key is case-sensitive, so a
	// reply carrying "msg" yields "".
	String status = "";
	try {
	    JSONObject obj = new JSONObject(response);
	    if (obj.has("Msg")) {
		status = obj.getString("Msg");
	    }
	} catch (JSONException e) {
	}
	return status;
    }

    /**
     * Gets the success flag.
     *
     * @param response the response
     * @return the flag value, or 0 if absent
     */
    public static int isSuccessFlag(String response) {
	// 0 is returned for a missing "flag", for an unreadable value and for input that does not
	// parse, so these cases all look the same.
	int status = 0;
	try {
	    JSONObject obj = new JSONObject(response);
	    if (obj.has("flag")) {
		status = obj.getInt("flag");
	    }
	} catch (JSONException e) {
	}
	return status;
    }

    /**
     * Gets the group campaign id.
     *
     * @param response the response
     * @return the group campaign id
     */
    public static String getGCampId(String response) {
	// Any failure returns "", which is the same result as an absent "GCampId".
	String status = "";
	try {
	    JSONObject obj = new JSONObject(response);
	    if (obj.has("GCampId")) {
		status = obj.getString("GCampId");
	    }
	} catch (JSONException e) {
	}
	return status;
    }

    /**
     * Gets the group name.
     *
     * @param response the response
     * @return the group name
     */
    public static String getGName(String response) {
	// As in getGCampId, a missing "GroupName" and a failed parse both return "".
	String status = "";
	try {
	    JSONObject obj = new JSONObject(response);
	    if (obj.has("GroupName")) {
		status = obj.getString("GroupName");
	    }
	} catch (JSONException e) {
	}
	return status;
    }

    /**
     * Gets the group app detail.
     *
     * @param response the response
     * @return the group app detail
     */
    public static ArrayList<JSONGroupAppsDetail> getGroupAppDetail(String response) {
	// The list is created before the try block, so a reply with no "Key" array, or one that does
	// not parse, still returns an empty list and never null.
	ArrayList<JSONGroupAppsDetail> list = new ArrayList<JSONGroupAppsDetail>();
	try {
	    JSONObject obj = new JSONObject(response);
	    JSONArray array = obj.getJSONArray("Key");
	    if (array.length() > 0) {
		// This replaces the empty list, and the loop then fills it one element at a time. If an
		// element or a JSONGroupAppsDetail constructor throws, the entries already added are
		// returned: for example, a bad third element yields a two-item list.
		list = new ArrayList<JSONGroupAppsDetail>();
		for (int i = 0; i < array.length(); i++) {
		    JSONObject jsonObject = array.getJSONObject(i);
		    // Each element is handed on as JSON text, so the detail class parses it again.
		    JSONGroupAppsDetail post = new JSONGroupAppsDetail(jsonObject.toString());
		    list.add(post);
		}
	    }
	} catch (Exception e) {
		Logger.printStackTrace(e);
	}
	return list;
    }
    
    /**
     * Gets the app detail.
     *
     * @param response the response
     * @return the app detail
     */
    public static ArrayList<JSONAppsDetail> getAppDetail(String response) {
    	// Follows the same steps as getGroupAppDetail but produces JSONAppsDetail items. Catching
    	// Exception rather than JSONException also covers failures thrown inside the item
    	// constructors.
    	ArrayList<JSONAppsDetail> list = new ArrayList<JSONAppsDetail>();
    	try {
    	    JSONObject obj = new JSONObject(response);
    	    JSONArray array = obj.getJSONArray("Key");
    	    if (array.length() > 0) {
    		list = new ArrayList<JSONAppsDetail>();
    		for (int i = 0; i < array.length(); i++) {
    		    JSONObject jsonObject = array.getJSONObject(i);
    		    JSONAppsDetail post = new JSONAppsDetail(jsonObject.toString());
    		    list.add(post);
    		}
    	    }
    	} catch (Exception e) {
    		Logger.printStackTrace(e);
    	}
    	return list;
    }
    
    /**
     * Gets the exit app detail.
     *
     * @param response the response
     * @return the exit app detail
     */
    public static ArrayList<JSONExitApps> getExitAppDetail(String response) {
    	// Same steps as getAppDetail, but building JSONExitApps items from "Key".
    	ArrayList<JSONExitApps> list = new ArrayList<JSONExitApps>();
    	try {
    	    JSONObject obj = new JSONObject(response);
    	    JSONArray array = obj.getJSONArray("Key");
    	    if (array.length() > 0) {
    		list = new ArrayList<JSONExitApps>();
    		for (int i = 0; i < array.length(); i++) {
    		    JSONObject jsonObject = array.getJSONObject(i);
    		    JSONExitApps post = new JSONExitApps(jsonObject.toString());
    		    list.add(post);
    		}
    	    }
    	} catch (Exception e) {
    		Logger.printStackTrace(e);
    	}
    	return list;
        }
    
    /**
     * Gets the special app detail.
     *
     * @param response the response
     * @return the special app detail
     */
    public static ArrayList<JSONSpecialApps> getSpecialAppDetail(String response) {
    	// Same steps again, building JSONSpecialApps items. LASCommanClass reads the CampId of the
    	// first item.
    	ArrayList<JSONSpecialApps> list = new ArrayList<JSONSpecialApps>();
    	try {
    	    JSONObject obj = new JSONObject(response);
    	    JSONArray array = obj.getJSONArray("Key");
    	    if (array.length() > 0) {
    		list = new ArrayList<JSONSpecialApps>();
    		for (int i = 0; i < array.length(); i++) {
    		    JSONObject jsonObject = array.getJSONObject(i);
    		    JSONSpecialApps post = new JSONSpecialApps(jsonObject.toString());
    		    list.add(post);
    		}
    	    }
    	} catch (Exception e) {
    		Logger.printStackTrace(e);
    	}
    	return list;
        }
   
    /**
     * Gets the total records.
     *
     * @param response the response
     * @return the total records
     */
    public static int getTotalRecords(String response) {
	// "total_records" is read as an int. An absent key, an unreadable value or unparseable input
	// gives 0, which cannot be told apart from a real count of zero.
	int totalRecords = 0;
	try {
	    JSONObject obj = new JSONObject(response);
	    if (obj.has("total_records")) {
		totalRecords = obj.getInt("total_records");
	    }
	} catch (JSONException e) {
	}
	return totalRecords;
    }
}
