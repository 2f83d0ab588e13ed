/*
 * Sets up Robolectric for the course player tests. Before each test the connectivity shadow
 * reports a connected Wi-Fi network, and the MediaPlayer shadow answers every data source with the
 * same media info. editDetail points ApiUrls.courseDetailUrl at a MockWebServer that forwards each
 * detail request to the saved address, passes the reply's "data" object to the caller's edit and
 * returns the edited JSON. realDetail puts the address back after the test. playUntil and play
 * advance the main looper's clock so that the player's posted and delayed work runs inside the
 * test.
 */
package com.velrarel.zhskt.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.util.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the course player tests: Wi-Fi as the network (the players ask before using mobile
 * data), media from the stand-in that Robolectric's MediaPlayer can open (2 minutes long), a
 * wait that lets the player's clock run, and the stand-in's course details with a field changed.
 */
abstract class PlayerTestBase extends OrdersTestBase {

    @Before
    public void wifiAndMedia() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The lambda ignores source, so every URL gets a duration of 120000 ms and a preparation
        // delay of 0, which means prepare completes without any clock time passing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    /**
     * Non-null only after editDetail has run; realDetail relies on this to skip the restore in
     * tests that never edited the details.
     */
    private MockWebServer web;
    /**
     * Holds the app's own detail address, so the dispatcher can still reach it after the shared
     * ApiUrls field is pointed at the mock server.
     */
    private String detailUrl;

    /** From now on the app gets the stand-in's course details with their "data" changed by edit. */
    void editDetail(Consumer<JsonObject> edit) {
        OkHttpClient client = new OkHttpClient();
        web = new MockWebServer();
        // Must be read before the shared field is overwritten at the end of this method; otherwise
        // the dispatcher would forward requests to itself.
        detailUrl = ApiUrls.courseDetailUrl;
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the query the app sent is kept and appended to the saved address, so the
                // upstream server sees the same parameters; the mock's path "/courseDetail" is
                // dropped.
                Request asked = new Request.Builder().url(detailUrl + "?" + request.getRequestUrl().encodedQuery()).build();
                try (Response reply = client.newCall(asked).execute()) {
                    // The reply must be a JSON object. If it has no "data" member, getAsJsonObject
                    // returns null and edit receives null.
                    JsonObject body = JsonParser.parseString(reply.body().string()).getAsJsonObject();
                    edit.accept(body.getAsJsonObject("data"));
                    return new MockResponse().setBody(body.toString());
                } catch (IOException e) {
                    // A failed upstream call is rethrown as AssertionError instead of being turned
                    // into some reply.
                    throw new AssertionError(e);
                }
            }
        });
        // web.url() starts the server if it is not running yet; from here on every detail request
        // the app makes goes to the dispatcher above.
        ApiUrls.courseDetailUrl = web.url("/courseDetail").toString();
    }

    @After
    public void realDetail() throws IOException {
        if (web != null) {
            ApiUrls.courseDetailUrl = detailUrl;
            web.shutdown();
        }
    }

    /** Runs the main looper and its clock in 100 ms steps until the condition holds (10 s real time at most). */
    static void playUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time and is checked before each step, so a condition that
        // already holds returns at once without advancing the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass advances the looper clock by 100 ms, and the 5 ms real sleep gives
            // background threads time to post their results. A condition that becomes true after 3
            // s of player time therefore takes about 30 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the player's clock run for the given time. */
    static void play(long millis) {
        // Unlike playUntil, this has no condition and no real sleep, so results that background
        // threads have not yet posted are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
