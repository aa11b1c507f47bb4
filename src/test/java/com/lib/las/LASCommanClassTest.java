/*
 * Tests each call of LASCommanClass end to end against a local HttpServer that answers with the
 * body and status the test sets and records every request URI. The http.proxyHost and proxyPort
 * settings route the library's absolute URLs to that server. The test class is also the listener:
 * record keeps the last callback's id, message and result and counts the calls. finish drains the
 * AsyncTask serial executor and idles the main looper before any assertion.
 */
package com.lib.las;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each call of LASCommanClass, against an in-test server set as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class LASCommanClassTest implements LASCommanClass.OnLASCommanClassListener {

    /**
     * Every request must start with this base URL, and since requests go through the proxy, the
     * recorded URI is absolute and includes it.
     */
    private static final String URL = "http://www.adnetwork.example/APICall/";
    /**
     * One app with every field any app type reads, so the same body serves the exit, detail, group
     * and special lists.
     */
    private static final String APP = "{\"AppId\":\"2\",\"AppName\":\"Two\",\"Package\":\"p.two\",\"CampId\":\"C9\"}";
    private static final String APPS = "{\"success\":true,\"Key\":[" + APP + "]}";

    private HttpServer server;
    private String answer = "";
    private int status = 200;
    private final List<String> uris = new ArrayList<>();

    private Activity activity;
    private LASCommanClass las;
    private int calls;
    private String msg;
    private Object result;
    private String id;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            uris.add(exchange.getRequestURI().toString());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which an empty answer needs, and
            // otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // These system properties make HttpURLConnection send plain http requests through the
        // local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        las = new LASCommanClass(activity, this);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits for the requests made so far, then delivers their answers on the main thread. */
    private void finish() throws InterruptedException {
        // Tasks on SERIAL_EXECUTOR run one at a time in order, so the latch falls only after every
        // request queued before it, and the five-second assert fails if one hangs.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Idling runs the onPostExecute work posted to the main thread, where the listener methods
        // are called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertApp(Object list) {
        // The cast is unchecked, and only the first app is compared with APP.
        JSONAppsDetail app = ((List<? extends JSONAppsDetail>) list).get(0);
        assertEquals("2 Two p.two", app.getAppId() + " " + app.getAppName() + " " + app.getPackage());
    }

    @Test
    public void downloadUpdateReportsTheFirstOpenOnce() throws Exception {
        answer = "{\"success\":false}";
        las.callDownloadUpdate("7");
        finish();
        assertEquals(URL + "OpenAppCall.aspx?AppId=7&Package=" + activity.getPackageName(), uris.get(0));
        assertEquals(Boolean.FALSE, result);
        answer = "{\"success\":true}";
        las.callDownloadUpdate("7");
        finish();
        assertEquals(Boolean.TRUE, result);
        // The flag defaults to true here, so a missing key would count as a first open.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean(LASCommanClass.IS_FIRST_TIME, true));
        las.callDownloadUpdate("7");
        finish();
        assertEquals(Boolean.FALSE, result);
        assertEquals(2, uris.size());
    }

    @Test
    public void exitApps() throws Exception {
        answer = APPS;
        // The space in "1 a" shows the id is percent-encoded as %20.
        las.callExitApps("1 a");
        finish();
        assertEquals(URL + "GetExitAdDetail.aspx?AppId=1%20a", uris.get(0));
        // A successful list answer with no Msg gives "-" as its message.
        assertEquals("-", msg);
        assertApp(result);
    }

    @Test
    public void appsDetail() throws Exception {
        answer = APPS;
        las.callAppsDetail("2");
        finish();
        assertEquals(URL + "AppDetail.aspx?AppId=2", uris.get(0));
        assertEquals("-", msg);
        assertApp(result);
    }

    @Test
    public void groupApps() throws Exception {
        answer = "{\"success\":true,\"GCampId\":\"G1\",\"GroupName\":\"Games\",\"Key\":[" + APP + "]}";
        las.callGroupApps("G1");
        finish();
        assertEquals(URL + "GetGroupAdsDetail.aspx?GCampId=G1", uris.get(0));
        JSONGroupApps group = (JSONGroupApps) result;
        // The callback's id and the group's own GCampId both come back as G1, and GroupName fills
        // GName.
        assertEquals("- G1 G1 Games", msg + " " + id + " " + group.getGCampId() + " " + group.getGName());
        assertApp(group.getListGroupApp());
    }

    @Test
    public void specialApps() throws Exception {
        answer = APPS;
        las.callSpecialApps("C9");
        finish();
        assertEquals(URL + "GetSpecialAdDetail.aspx?CampId=C9", uris.get(0));
        assertEquals("- C9", msg + " " + id);
        assertApp(result);
    }

    @Test
    public void groupAppsLike() throws Exception {
        answer = "{\"success\":true,\"Msg\":\"Liked\"}";
        las.callGroupAppsLike("G1", "2", "1");
        finish();
        assertEquals(URL + "GroupDetailFavouriteUpdate.aspx?GCampId=G1&AppId=2&IsLike=1", uris.get(0));
        assertEquals("like Liked", id + " " + msg);
    }

    @Test
    public void feedbackLeavesOutReservedCharacters() throws Exception {
        answer = "{\"success\":true,\"Msg\":\"Thanks\"}";
        // The apostrophe, '#', '"' and '%' are dropped, while '@', ',' and spaces are
        // percent-encoded, so the feedback becomes its%201%2C%20100.
        las.callFeedback("2", "a@b.c", "it's #1, \"100%\"");
        finish();
        assertEquals(URL + "SendFeedback.aspx?AppId=2&EmailId=a%40b.c&Feedback=its%201%2C%20100", uris.get(0));
        assertEquals("feedback Thanks", id + " " + msg);
    }

    @Test
    public void hitAdsIsOnlyRecorded() throws Exception {
        answer = "{\"success\":true,\"Msg\":\"Saved\"}";
        las.callHitAdsAPI("1", "2", "Exit");
        finish();
        assertEquals(URL + "HitAdsReport.aspx?TAppId=1&HAppId=2&Remark=Exit", uris.get(0));
        // The request is sent but no listener method runs, so calls stays 0.
        assertEquals(0, calls);
    }

    @Test
    public void unsuccessfulAnswersGiveTheirMessageAndNull() throws Exception {
        answer = "{\"success\":false,\"Msg\":\"No ads\"}";
        Runnable[] requests = {() -> las.callExitApps("1"), () -> las.callAppsDetail("1"),
                () -> las.callSpecialApps("1"), () -> las.callGroupApps("1")};
        for (Runnable request : requests) {
            // result is reset to a non-null value each round, so assertNull proves this request's
            // callback passed null.
            result = "";
            request.run();
            finish();
            assertEquals("No ads", msg);
            assertNull(result);
        }
        // A count of four shows each unsuccessful answer called back exactly once.
        assertEquals(4, calls);
    }

    @Test
    public void failedRequestsCallNothing() throws Exception {
        // The request reaches the server, but a 500 status leads to no callback at all.
        status = 500;
        answer = APPS;
        las.callExitApps("1");
        finish();
        assertEquals(1, uris.size());
        assertEquals(0, calls);
    }

    @Test
    public void withoutNetworkNothingIsSent() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        las.callSpecialApps("1");
        // With no network the answer arrives at once, before finish, with a fixed message and a
        // null list.
        assertEquals("exit Network is not available.", id + " " + msg);
        assertNull(result);
        las.callDownloadUpdate("1");
        assertEquals(Boolean.FALSE, result);
        finish();
        // finish still drains the executor, to show nothing was queued.
        assertTrue(uris.isEmpty());
    }

    @Test
    public void jsonParserReadsAResponse() {
        // "result" alone marks success here, and flag and total_records are read as numbers.
        String response = "{\"result\":true,\"Msg\":\"ok\",\"flag\":3,\"total_records\":12,\"GCampId\":\"G\",\"GroupName\":\"N\"}";
        assertTrue(JsonParser.isSuccessed(response));
        assertEquals("ok 3 12 G N", JsonParser.getMessage(response) + " " + JsonParser.isSuccessFlag(response) + " "
                + JsonParser.getTotalRecords(response) + " " + JsonParser.getGCampId(response) + " " + JsonParser.getGName(response));
    }

    @Test
    public void jsonParserStatusKeysAndDefaults() {
        // A true "success", "response" or "result" counts as success, even when another status key
        // is false.
        assertTrue(JsonParser.isSuccessed("{\"success\":true,\"response\":false}"));
        assertTrue(JsonParser.isSuccessed("{\"response\":true,\"result\":false}"));
        assertFalse(JsonParser.isSuccessed("{\"Msg\":\"x\"}"));
        // Text that is not JSON gives false, empty strings, zeros and an empty exit list instead
        // of throwing.
        String bad = "<html>";
        assertFalse(JsonParser.isSuccessed(bad));
        assertEquals("  0 0", JsonParser.getMessage(bad) + " " + JsonParser.getGCampId(bad) + JsonParser.getGName(bad) + " "
                + JsonParser.isSuccessFlag(bad) + " " + JsonParser.getTotalRecords(bad));
        assertTrue(JsonParser.getExitAppDetail(bad).isEmpty());
    }

    @Override
    public void onResultDownlaodUpdate(boolean isSuccess) {
        record("download", null, isSuccess);
    }

    @Override
    public void onResultFeedback(String msg) {
        record("feedback", msg, null);
    }

    @Override
    public void onResultFavouriteUpdate(String msg) {
        record("like", msg, null);
    }

    @Override
    public void onResultExitAdList(String msg, ArrayList<JSONExitApps> exitAppList) {
        record("exit", msg, exitAppList);
    }

    @Override
    public void onResultSpecialAdList(String msg, ArrayList<JSONSpecialApps> specialAppList, String CampId) {
        record(CampId, msg, specialAppList);
    }

    @Override
    public void onResultGroupAdList(String msg, JSONGroupApps groupApps, String GCampId) {
        record(GCampId, msg, groupApps);
    }

    @Override
    public void onResultAppDetail(String msg, ArrayList<JSONAppsDetail> appList) {
        record("detail", msg, appList);
    }

    /**
     * Each callback overwrites the fields, so a test sees only the last answer, while calls counts
     * them all.
     */
    private void record(String id, String msg, Object result) {
        calls++;
        this.id = id;
        this.msg = msg;
        this.result = result;
    }
}
