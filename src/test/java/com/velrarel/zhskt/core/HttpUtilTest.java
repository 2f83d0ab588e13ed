/*
 * Exercises HttpUtil against a MockWebServer: the common keys every GET and POST carries, how
 * replies and failures reach a ResponseCallback, and which pending calls are cancelled when a
 * screen or fragment goes away. Recorder captures the outcome and whether it arrived on the main
 * looper, and waitFor polls until it is done. The cancellation tests fill HttpUtil.calls, the
 * shared list of pending calls, with proxy calls or with real requests the server never answers,
 * then drive activity lifecycles through Robolectric controllers.
 */
package com.velrarel.zhskt.core;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.activity.WebViewActivity;
import com.velrarel.zhskt.ui.fragment.IntegralDetailFragment;
import com.velrarel.zhskt.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpUtilTest extends ServerTestBase {

    /**
     * JUnit creates one instance per test method, so each test gets its own server, shut down by
     * stopWeb.
     */
    private final MockWebServer web = new MockWebServer();

    static class Recorder extends ResponseCallback {
        String success, error;
        boolean onMainThread;

        @Override
        public void onSuccess(String response) {
            success = response;
            // Read inside the callback, so it records the thread HttpUtil delivered on, not the
            // thread the test runs on.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(String errorMessage) {
            error = errorMessage;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean done() {
            // Either outcome ends the wait in waitFor.
            return success != null || error != null;
        }
    }

    @After
    public void stopWeb() throws IOException {
        web.shutdown();
    }

    private static Context context() {
        return MyApplication.getAppContext();
    }

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "3");
        return params;
    }

    @Test
    public void getSendsCommonKeysInTheQueryAndDeliversSuccess() throws Exception {
        Preferences.setToken(context(), "tok");
        // Code 1 counts as success, and the whole body, not just data, is handed to onSuccess.
        String body = "{\"code\":1,\"message\":\"ok\",\"data\":5}";
        web.enqueue(new MockResponse().setBody(body));
        Recorder callback = new Recorder();
        HttpUtil.get(context(), web.url("/api/app/x").toString(), params(), callback);
        waitFor(callback::done);

        RecordedRequest request = web.takeRequest();
        // The keys v, jwt_token (from the saved token) and clientSystem are added to the query
        // next to the caller's id.
        assertEquals("3", request.getRequestUrl().queryParameter("id"));
        assertEquals("2.0", request.getRequestUrl().queryParameter("v"));
        assertEquals("tok", request.getRequestUrl().queryParameter("jwt_token"));
        assertEquals("Android", request.getRequestUrl().queryParameter("clientSystem"));
        assertEquals(body, callback.success);
        assertTrue(callback.onMainThread);
    }

    @Test
    public void postSendsFormFieldsAndReportsOtherCodesAsErrors() throws Exception {
        Preferences.setToken(context(), "tok");
        // Code 0 is reported through onError with the reply's message field.
        web.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"课程不存在\",\"data\":null}"));
        Recorder callback = new Recorder();
        HttpUtil.post(context(), web.url("/api/app/x").toString(), params(), callback);
        waitFor(callback::done);

        // For POST the same keys travel in the form body instead of the query; the form is the
        // assertion message, so a failure shows it.
        String form = web.takeRequest().getBody().readUtf8();
        assertTrue(form, form.contains("id=3") && form.contains("v=2.0") && form.contains("jwt_token=tok")
                && form.contains("clientSystem=Android"));
        assertNull(callback.success);
        assertEquals("课程不存在", callback.error);
        assertTrue(callback.onMainThread);
    }

    @Test
    public void brokenRepliesAndFailuresAreErrorsOnTheMainThread() throws Exception {
        // A body that is not JSON gives the generic server-connection message rather than a parse
        // message.
        web.enqueue(new MockResponse().setBody("<html>"));
        Recorder broken = new Recorder();
        HttpUtil.get(context(), web.url("/api/app/x").toString(), params(), broken);
        waitFor(broken::done);
        assertEquals("服务器连接异常", broken.error);
        assertTrue(broken.onMainThread);

        String url = web.url("/api/app/x").toString();
        // With the server shut down the next request cannot connect, and it is reported with the
        // timeout message.
        web.shutdown();
        Recorder failed = new Recorder();
        HttpUtil.get(context(), url, params(), failed);
        waitFor(failed::done);
        assertEquals("网络连接超时，请稍后重试", failed.error);
        assertTrue(failed.onMainThread);
    }

    @Test
    public void leavingAScreenCancelsCallsThatFinishWhileTheLoopRuns() {
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class).setup();
        // The request is tagged with the activity about to be destroyed; each proxy returns it
        // from request(), so all three calls belong to that screen.
        Request request = new Request.Builder().url("http://localhost/").tag(screen.get()).build();
        // Each call leaves the list as soon as it is cancelled, as OkHttp's threads may remove it.
        boolean[] cancelled = new boolean[3];
        List<Call> own = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            int index = i;
            Call[] self = new Call[1];
            // The proxy answers request, equals and cancel; boolean queries such as isCanceled
            // return its cancelled flag and everything else returns null.
            self[0] = (Call) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("request")) {
                            return request;
                        }
                        if (method.getName().equals("equals")) {
                            // Identity equality lets calls.remove find exactly this proxy and no
                            // other.
                            return proxy == args[0];
                        }
                        if (method.getName().equals("cancel")) {
                            cancelled[index] = true;
                            // Removing itself inside cancel shrinks the list while HttpUtil is
                            // walking it on destroy; the test passes only if all three calls are
                            // still cancelled.
                            HttpUtil.calls.remove(self[0]);
                        }
                        return method.getReturnType() == boolean.class ? cancelled[index] : null;
                    });
            HttpUtil.calls.add(self[0]);
            own.add(self[0]);
        }
        screen.destroy();

        assertTrue(cancelled[0] && cancelled[1] && cancelled[2]);
        // disjoint confirms none of the three calls remain in the shared list.
        assertTrue(Collections.disjoint(HttpUtil.calls, own));
    }

    /**
     * A screen that finishes, or a fragment whose view goes, cancels its own calls only: the
     * screen below keeps the calls it made before and as it resumed. The web server never
     * answers, so every call stays pending until cancelled.
     */
    @Test
    public void leavingAScreenKeepsTheCallsOfOtherScreens() {
        String url = web.url("/api/app/x").toString();
        ActivityController<WebViewActivity> below = Robolectric.buildActivity(WebViewActivity.class).setup();
        // before is made while below is resumed, own while above is resumed, and onResume after
        // below resumes again.
        Call before = HttpUtil.get(context(), url, params(), new Recorder());
        below.pause();
        ActivityController<WebViewActivity> above = Robolectric.buildActivity(WebViewActivity.class).setup();
        Call own = HttpUtil.post(context(), url, params(), new Recorder());
        above.pause();
        below.resume();
        Call onResume = HttpUtil.get(context(), url, params(), new Recorder());
        above.stop().destroy();
        // Destroying above cancels only the call made while it was in front.
        assertTrue(own.isCanceled());
        assertFalse(before.isCanceled() || onResume.isCanceled());

        IntegralDetailFragment page = IntegralDetailFragment.newInstance(0);
        // The fragment is marked visible so it loads as soon as it is added; waitFor lets its
        // loading dialog close before the fragment is removed.
        page.setUserVisibleHint(true);
        FragmentManager fragments = below.get().getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> !page.loadingDialog.isShowing());
        // Removing the fragment destroys its view, which leaves the activity's calls running.
        fragments.beginTransaction().remove(page).commitNow();
        assertFalse(before.isCanceled() || onResume.isCanceled());
        below.pause().stop().destroy();
        // Only when below itself is destroyed are its two calls cancelled.
        assertTrue(before.isCanceled() && onResume.isCanceled());
    }

    /** The same with the main screen below: the calls that it makes as it resumes stay. */
    @Test
    public void theMainScreenKeepsTheCallsItMakesAsItResumes() {
        // main is paused under above and resumed before above is stopped and destroyed, the order
        // in which a screen returns to the one below it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause();
        ActivityController<WebViewActivity> above = Robolectric.buildActivity(WebViewActivity.class).setup().pause();
        main.resume();
        Call onResume = HttpUtil.get(context(), web.url("/api/app/x").toString(), params(), new Recorder());
        above.stop().destroy();
        assertFalse(onResume.isCanceled());
    }
}
