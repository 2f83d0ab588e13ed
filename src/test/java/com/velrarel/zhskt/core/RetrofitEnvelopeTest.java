/*
 * Drives MainPresenter against a MockWebServer that RetrofitFactory is pointed at before each
 * test, and checks two things: the common keys every request carries, and how the reply envelope
 * of code, message and data reaches a recording view. A code of 1 hands the data to the matching
 * view method. Any other code reaches showErrorMessage, and an HTTP failure reaches showThrowable
 * with a fixed message. The loading counter must end at 0, which shows every showLoading was
 * paired with a hideLoading, on success and on failure alike.
 */
package com.velrarel.zhskt.core;

import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.http.RetrofitFactory;
import com.velrarel.zhskt.model.entity.AppVersionBean;
import com.velrarel.zhskt.model.entity.CourseShareBean;
import com.velrarel.zhskt.model.entity.UserPrefBean;
import com.velrarel.zhskt.presenter.MainPresenter;
import com.velrarel.zhskt.ui.dialog.MainContract;
import com.velrarel.zhskt.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RetrofitEnvelopeTest extends ServerTestBase {

    private final MockWebServer web = new MockWebServer();

    /**
     * Keeps the last value each callback received; flag is a Boolean rather than a boolean so that
     * null means showAuditFlag has not been called yet, which is what the tests poll on.
     */
    static class View implements MainContract.View {
        Boolean flag;
        String title, token, failure;
        AppVersionBean version;
        CourseShareBean share;
        UserPrefBean pref;
        /**
         * showLoading minus hideLoading calls; a request whose hide never ran leaves this above 0.
         */
        int loading;

        public void showAppVersion(AppVersionBean bean) { version = bean; }
        public void showCourseShare(CourseShareBean bean) { share = bean; }
        public void showMessage(String message) { }
        public void showTokenUser(String title, String message) { this.title = title; this.token = message; }
        public void showUserPref(UserPrefBean bean) { pref = bean; }
        public void showAuditFlag(boolean flag) { this.flag = flag; }
        public void showError(String error) { failure = error; }
        public void showLoading() { loading++; }
        public void hideLoading() { loading--; }
        /**
         * showError, showErrorMessage and showThrowable all write failure, so a test sees
         * whichever error path fired last; here status and message are joined by one space, so
         * code 201 with its message gives "201 " followed by the message, as asserted below.
         */
        public void showErrorMessage(int status, String message) { failure = status + " " + message; }
        public void showThrowable(Throwable throwable, String message) { failure = message; }
    }

    @Before
    public void pointAtWeb() {
        // Must run before any presenter is built and sends, so that every call in the test goes to
        // this server under /api/app/.
        RetrofitFactory.getInstance().init(web.url("/api/app/").toString());
    }

    @After
    public void stopWeb() throws IOException {
        web.shutdown();
    }

    @Test
    public void getCarriesCommonKeysAndSuccessReachesTheView() throws Exception {
        Preferences.setToken(MyApplication.getAppContext(), "tok");
        web.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"\",\"data\":{\"result\":true}}"));
        View view = new View();
        new MainPresenter(view).loadData();
        // The reply arrives asynchronously; flag stays null until showAuditFlag runs.
        waitFor(() -> view.flag != null);

        // takeRequest hands back requests in the order they reached the server, so this is the
        // audit request loadData sent.
        RecordedRequest request = web.takeRequest();
        assertEquals("/api/app/appAudit", request.getRequestUrl().encodedPath());
        assertEquals("Android", request.getRequestUrl().queryParameter("clientSystem"));
        assertEquals("2.0", request.getRequestUrl().queryParameter("v"));
        assertEquals("tok", request.getRequestUrl().queryParameter("jwt_token"));
        assertTrue(view.flag);
        assertEquals(0, view.loading);

        // Without a token the GET sends none.
        Preferences.setToken(MyApplication.getAppContext(), "");
        web.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"\",\"data\":{\"result\":false}}"));
        View noToken = new View();
        new MainPresenter(noToken).loadData();
        waitFor(() -> noToken.flag != null);
        // assertNull means the key is left out of the URL altogether, not sent with an empty
        // value.
        assertNull(web.takeRequest().getRequestUrl().queryParameter("jwt_token"));
    }

    @Test
    public void postMapsAreFormsWithTheCommonKeys() throws Exception {
        Preferences.setToken(MyApplication.getAppContext(), "tok");
        web.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"\",\"data\":{\"result\":\"13800000001\"}}"));
        View view = new View();
        new MainPresenter(view).checkToken("link-token-1");
        waitFor(() -> view.title != null);

        // The POST body is a url-encoded form, and contains checks each key without fixing their
        // order.
        String form = web.takeRequest().getBody().readUtf8();
        assertTrue(form, form.contains("token_id=link-token-1") && form.contains("jwt_token=tok")
                && form.contains("v=2.0") && form.contains("clientSystem=Android"));
        // showTokenUser gets the reply's result as its title and the token passed to checkToken as
        // its message.
        assertEquals("13800000001", view.title);
        assertEquals("link-token-1", view.token);
    }

    @Test
    public void eachPartOfTheMainConfigIsCheckedOnItsOwn() {
        // loadTabData sends several requests whose arrival order is not fixed, so replies are
        // chosen by path rather than queued with enqueue, which would tie each reply to arrival
        // order.
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/userIndex")) {
                    return new MockResponse().setBody("{\"code\":201,\"message\":\"登录已过期\",\"data\":null}");
                }
                // Any path other than userIndex and versionInfo gets the share data.
                String data = path.endsWith("/versionInfo") ? "{\"version\":\"1.0.4\"}" : "{\"live\":\"https://share/live\"}";
                return new MockResponse().setBody("{\"code\":1,\"message\":\"\",\"data\":" + data + "}");
            }
        });
        View view = new View();
        new MainPresenter(view).loadTabData();
        // All three replies arrive independently, so the test waits for every one of them.
        waitFor(() -> view.failure != null && view.version != null && view.share != null);
        assertEquals("201 登录已过期", view.failure);
        // The failed userIndex part leaves pref null while the version and share parts still
        // succeed, so one part's failure does not stop the others.
        assertNull(view.pref);
        assertEquals("1.0.4", view.version.getVersion());
        assertEquals("https://share/live", view.share.getLive());
        assertEquals(0, view.loading);
    }

    @Test
    public void otherCodesAndFailuresGoToTheView() {
        web.enqueue(new MockResponse().setBody("{\"code\":201,\"message\":\"登录已过期\",\"data\":null}"));
        View coded = new View();
        new MainPresenter(coded).loadData();
        waitFor(() -> coded.failure != null);
        assertEquals("201 登录已过期", coded.failure);
        assertNull(coded.flag);

        // A 500 with no envelope goes to the throwable path; loading still returns to 0, so
        // hideLoading also runs on failure.
        web.enqueue(new MockResponse().setResponseCode(500));
        View failed = new View();
        new MainPresenter(failed).loadData();
        waitFor(() -> failed.failure != null);
        assertEquals("服务器开小差了，请稍后重试", failed.failure);
        assertEquals(0, failed.loading);
    }
}
