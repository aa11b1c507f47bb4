/*
 * Runs one HTTP request on AsyncTask's background thread and hands the body to the listener on the
 * main thread. getJsonFromServer is called on the main thread, and only once per instance, as
 * execute allows. It stores the POST params and shows the optional dialog before starting.
 * onPostExecute dismisses that dialog and passes the body with the request code, or "" on a
 * non-200 status or an I/O error.
 */
package com.lib.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lib.las.AppConstant;
import com.lib.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request in the background and hands its body, or "" when it
 * fails, to the listener on the main thread.
 */
public class GetDataFromServer extends AsyncTask<String, Void, String> {

    private final AsyncTaskCompleteListener<String> listener;

    private final int requestCode;

    private String params;

    private ProgressDialog dialog;

    public GetDataFromServer(AsyncTaskCompleteListener<String> listener, int requestCode) {
	this.listener = listener;
	this.requestCode = requestCode;
    }

    /**
     * GETs url, or POSTs params to it when they are not null.
     */
    public void getJsonFromServer(Context context, String url, String params,
	    boolean showProgress) {
	this.params = params;
	if (showProgress) {
	    dialog = ProgressDialog.show(context, null, AppConstant.MSG_WAIT);
	}
	execute(url);
    }

    @Override
    protected String doInBackground(String... url) {
	try {
	    HttpURLConnection connection = (HttpURLConnection) new URL(url[0]).openConnection();
	    // Setting doOutput makes HttpURLConnection send a POST with params as its UTF-8 body, and
	    // a null params leaves the request a GET.
	    if (params != null) {
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
		    out.write(params.getBytes("UTF-8"));
		}
	    }
	    // Any status but 200, other 2xx codes included, gives "", the same result as a failure, so
	    // the listener cannot tell the two apart.
	    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
		return "";
	    }
	    ByteArrayOutputStream body = new ByteArrayOutputStream();
	    try (InputStream in = connection.getInputStream()) {
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
		    body.write(buffer, 0, n);
		}
	    }
	    return body.toString("UTF-8");
	} catch (IOException e) {
	    Logger.printStackTrace(e);
	    return "";
	}
    }

    @Override
    protected void onPostExecute(String result) {
	if (dialog != null) {
	    dialog.dismiss();
	}
	listener.onTaskComplete(result, requestCode);
    }
}
