/*
 * Sends requests to the ad server and turns the replies into listener callbacks. Each call method
 * checks connectivity, then builds a URL from an AppConstant prefix plus percent-encoded
 * parameters. It hands that URL to a new GetDataFromServer tagged with a request code, and the
 * reply comes back through onTaskComplete, which picks the parser and callback by that code. When
 * there is no network, the listener is answered at once instead. callDownloadUpdate casts the
 * stored Context to Activity, so that path needs an Activity.
 */
package com.lib.las;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONGroupAppsDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.network.AsyncTaskCompleteListener;
import com.lib.network.GetDataFromServer;
import com.lib.util.LASCommanMethod;
import com.lib.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class LASCommanClass implements AsyncTaskCompleteListener<String> {

	/**
	 * These codes are passed to GetDataFromServer and matched in onTaskComplete. A new request
	 * needs both a constant here and a case there; otherwise its reply falls into default and is
	 * dropped.
	 */
	public static final int REQUEST_EXIT_APP_CODE = 42;

	public static final int REQUEST_SPECIAL_APP_CODE = 43;

	public static final int REQUEST_HIT_ADS_CODE = 44;

	public static final int REQUEST_APP_DETAIL_CODE = 45;

	public static final int REQUEST_GROUP_APP_CODE = 46;

	public static final int REQUEST_FAVOURITE_CODE = 47;

	public static final int REQUEST_FEEDBACK_CODE = 48;

	public static final int REQUEST_DOWNLAOD_CODE = 65;

	/**
	 * Used for network checks, for the package name and, cast to Activity, for the first-time
	 * preference.
	 */
	Context mContext;

	public OnLASCommanClassListener listener;

	public LASCommanClass(Context context, OnLASCommanClassListener listener) {
		this.listener = listener;
		mContext = context;
	}

	/**
	 * This is the preference key. An absent value defaults to true, so a fresh install sends the
	 * download report once.
	 */
	public static final String IS_FIRST_TIME = "is_first_time";

	/**
	 * Sends the report only while the flag is still true. Once a reply reports success, the flag
	 * is cleared, and later calls go straight to onResultDownlaodUpdate(false) without making a
	 * request.
	 */
	public void  callDownloadUpdate(String AppId) {
		Logger.logger("is_first: "+checkForFirstTime());
		if (LASCommanMethod.isNetworkAvailable(mContext) && checkForFirstTime()) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_DOWNLAOD_CODE);
			String request = AppConstant.API_DOWNLOAD_UPDATE
					+ "AppId="+encodeParam(AppId)+"&Package="+encodeParam(mContext.getPackageName());
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);	
		}else{
		    listener.onResultDownlaodUpdate(false);}

	}
	
	/**
	 * Returns true until the download update has been reported successfully.
	 */
	private boolean checkForFirstTime(){
		// Activity.getPreferences names its file after the activity class, so the flag is kept per
		// activity: another activity class starts again at true.
		return ((Activity)mContext)
		        .getPreferences(Context.MODE_PRIVATE)
			    .getBoolean(IS_FIRST_TIME, true);
	}

	private static String encodeParam(String value) {
		// String.valueOf turns null into the text "null", and that text is encoded and sent.
		String text = String.valueOf(value);
		try {
			// URLEncoder uses form encoding, which writes spaces as "+". Swapping "+" for "%20"
			// leaves literal plus signs alone, because they were already encoded as "%2B": "a b+c"
			// becomes "a%20b%2Bc".
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			// The Java platform always supports UTF-8, so this branch is not expected to run. If
			// it did, the unencoded text would be sent.
			return text;
		}
	}

	private static String removeReserved(String value) {
		// Removes the characters ' # " % before encoding; null becomes "null". Feedback such as
		// "50% off #1" is therefore sent as "50%20off%201".
		return String.valueOf(value).replaceAll("['#\"%]", "");
	}

	private void updateIsFirstPref(boolean val) {
		SharedPreferences sharedPref = ((Activity)mContext)
				.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(IS_FIRST_TIME, val);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	public void callExitApps(String AppId) {

		if (LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_EXIT_APP_CODE);
			String request = AppConstant.API_EXIT_APPS + "AppId=" + encodeParam(AppId);
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);

		} else {
			// When there is no network, the list argument is null, so listeners must handle a null
			// list.
			listener.onResultExitAdList("Network is not available.", null);
		}

	}

	public void callAppsDetail(String AppId) {

		if (LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_APP_DETAIL_CODE);
			String request = AppConstant.API_APP_DETAIL + "AppId=" + encodeParam(AppId);
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);

		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}

	}
	
	public void callGroupAppsLike(String GCampId, String AppId,String IsLike) {

		if (LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_FAVOURITE_CODE);
			// All three values are only encoded, not stripped. The reply is read only for its
			// "Msg".
			String request = AppConstant.API_FAVOURITE_UPDATE + "GCampId="+encodeParam(GCampId)+"&AppId=" + encodeParam(AppId)
					+"&IsLike=" + encodeParam(IsLike);
			
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);

		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}

	}
	
	/**
	 * Only this request removes reserved characters before encoding.
	 */
	public void callFeedback(String AppId,String EmailId,String Feedback) {

		if (LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_FEEDBACK_CODE);
			String request = AppConstant.API_SEND_FEEDBACK
					+ "AppId=" + encodeParam(removeReserved(AppId))
					+ "&EmailId=" + encodeParam(removeReserved(EmailId))
					+ "&Feedback=" + encodeParam(removeReserved(Feedback));
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);

		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}

	}

	public void callGroupApps(String GCampId) {

		if (LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_GROUP_APP_CODE);
			String request = AppConstant.API_GROUP_APPS + "GCampId=" + encodeParam(GCampId);
			
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);

		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}

	}

	public void callSpecialApps(String CampId) {

		if (LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_SPECIAL_APP_CODE);
			String request = AppConstant.API_SPECIAL_APPS + "CampId=" + encodeParam(CampId);
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);

		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}

	}

	/**
	 * There is no case for REQUEST_HIT_ADS_CODE in onTaskComplete, so the reply to this request is
	 * ignored and no callback runs.
	 */
	public void callHitAdsAPI(String TAppId, String HAppId, String Remark) {

		if (LASCommanMethod.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_HIT_ADS_CODE);
			String request = AppConstant.API_HIT_URL + "TAppId=" + encodeParam(TAppId)
					+ "&HAppId=" + encodeParam(HAppId) + "&Remark=" + encodeParam(Remark);
			getDataFromServer.getJsonFromServer(mContext, request, null,
					false);

		} else {
			listener.onResultExitAdList("Network is not available.", null);
		}

	}

	/**
	 * On success, msg is "-" and the data holds the parsed items. On failure, msg is the server's
	 * "Msg" (or "") and the data is null.
	 */
	public interface OnLASCommanClassListener {

		public void onResultDownlaodUpdate(boolean isSuccess);
		
		public void onResultFeedback(String msg);

		public void onResultFavouriteUpdate(String msg);

		public void onResultExitAdList(String msg,
				ArrayList<JSONExitApps> exitAppList);

		public void onResultSpecialAdList(String msg,
				ArrayList<JSONSpecialApps> specialAppList, String CampId);
 
		public void onResultGroupAdList(String msg, JSONGroupApps groupApps,
				String GCampId);

		public void onResultAppDetail(String msg,
				ArrayList<JSONAppsDetail> appList);

	}

	@Override
	public void onTaskComplete(String result, int requestCode) {
		// A null result throws NullPointerException at result.equals, which each case catches and
		// prints. An empty result produces no callback at all.
		switch (requestCode) {
		
		case REQUEST_DOWNLAOD_CODE:
			try {
			if (!result.equals("")) {
				if (JsonParser.isSuccessed(result)) {
					// The flag is cleared before the listener runs, so if the listener calls
					// callDownloadUpdate again, nothing is sent.
					updateIsFirstPref(false);
				}
				listener.onResultDownlaodUpdate(JsonParser.isSuccessed(result));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
			break;

		case REQUEST_FEEDBACK_CODE:
			try {
				if (!result.equals("")) {
					listener.onResultFeedback(JsonParser.getMessage(result));
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case REQUEST_FAVOURITE_CODE:
			try {
				if (!result.equals("")) {
					listener.onResultFavouriteUpdate(JsonParser
							.getMessage(result));
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case REQUEST_APP_DETAIL_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// "-" marks success. The list is empty, not null, if "Key" is missing.
						listener.onResultAppDetail("-",
								JsonParser.getAppDetail(result));
					}else {
						listener.onResultAppDetail(
								JsonParser.getMessage(result), null);
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case REQUEST_EXIT_APP_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						listener.onResultExitAdList("-",
								JsonParser.getExitAppDetail(result));
					}else {
						listener.onResultExitAdList(
								JsonParser.getMessage(result), null);
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case REQUEST_SPECIAL_APP_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {		
						// The CampId is taken from the first item; an empty list leaves it as "".
						ArrayList<JSONSpecialApps> list_special_ads = JsonParser.getSpecialAppDetail(result);
						String CampId = "";
						if (list_special_ads.size() > 0) {
							CampId = list_special_ads.get(0).getCampId();
						}		
						listener.onResultSpecialAdList("-",list_special_ads,CampId);
					}else {
						listener.onResultSpecialAdList(
								JsonParser.getMessage(result), null, "");
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case REQUEST_GROUP_APP_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						
						// GCampId and GName are read from the top level of the reply, not from the
						// items. A missing key gives "".
						String GCampId = JsonParser.getGCampId(result);
						String GName = JsonParser.getGName(result);
						
						JSONGroupApps Group_ads = new JSONGroupApps();
						Group_ads.setGCampId(GCampId);
						Group_ads.setGName(GName);
						ArrayList<JSONGroupAppsDetail> list_group_detail = JsonParser.getGroupAppDetail(result);
						Group_ads.setListGroupApp(list_group_detail);
						
						listener.onResultGroupAdList("-",Group_ads,GCampId);
					}else {
						listener.onResultGroupAdList(
								JsonParser.getMessage(result), null, "");
					}
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Unmatched codes, including REQUEST_HIT_ADS_CODE, end here without any callback.
		default:
			break;
		}

	}
}
