/*
 * Shared helpers for the list and detail screen tests. freshUser runs the send-code and login
 * requests through HttpUtil, blocking on a one-element array that the callback fills, then signs
 * in with the returned token and user name. The list helpers read a RecyclerView's
 * BaseQuickAdapter data and lay the list out at a fixed size so its load-more footer gets bound.
 * They then poll until a visible footer shows the failure text. failNextPageTwice first removes
 * the active network so a page fails, then points an ApiUrls field at a closed local port so the
 * retry fails too, and restores the field afterwards.
 */
package com.velrarel.zhskt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.net.ResponseCallback;
import com.velrarel.zhskt.util.ApiUrls;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the catalogue, search, package and live tests: a new user signed in (the server keeps
 * its state for the whole run, so purchases are made by users no other test uses), the data of a
 * list and the screen a tap started.
 */
abstract class CatalogueTestBase extends ServerTestBase {

    /** Logs a new phone number in with its SMS code, as the login screen would, and keeps its token. */
    static void freshUser(String phone) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "1");
        post(ApiUrls.sendMessageUrl, params);
        params = new HashMap<>();
        params.put("uname", phone);
        // This read comes after the send request has returned, because post waits for the reply,
        // so the server already holds the code for this phone.
        params.put("code", server.lastCode(phone));
        JSONObject data = new JSONObject(post(ApiUrls.appLoginUrl, params)).getJSONObject("data");
        signIn(data.getString("token"), data.getString("userName"));
    }

    private static String post(String url, Map<String, String> params) {
        // The anonymous callback cannot assign a local variable, so it writes the reply into this
        // one-slot array instead.
        String[] reply = new String[1];
        HttpUtil.post(MyApplication.getAppContext(), url, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }

            @Override
            public void onError(String errorMessage) {
                // Any error reply becomes an assertion failure thrown from the callback, so the
                // test never signs in with a missing token.
                throw new AssertionError(errorMessage);
            }
        });
        // Returns only once onSuccess has stored a reply; a null response would leave this
        // waiting.
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** Waits until the list holds count rows. */
    static BaseQuickAdapter<?, ?> waitForRows(View root, int id, int count) {
        // The adapter is read again on every poll because it may not be attached yet just after
        // setup. The size must match exactly, so a list that grows past count is never accepted.
        waitFor(() -> adapter(root, id) != null && adapter(root, id).getData().size() == count);
        return adapter(root, id);
    }

    static <T> List<Integer> ids(List<T> rows, java.util.function.Function<T, Integer> id) {
        List<Integer> out = new ArrayList<>();
        // Row order is kept, so indexOf on the result gives an id's adapter position, as
        // CompleteClassTest uses when tapping a row.
        for (T row : rows) out.add(id.apply(row));
        return out;
    }

    /** Lays the list out so that a footer in view asks for the next page. */
    static void scroll(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a definite size, so it binds rows down to its
        // footer. Idling the main looper for 100 ms then lets the footer's load-more request
        // start.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets any request in flight (to the local stand-in: a few ms) come back and be shown. */
    static void settle() {
        // A fixed 800 ms wait with nothing to poll for, used where the test expects nothing
        // further to change.
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static Intent started(Activity activity) {
        // Each call takes the next recorded started intent, and returns null when nothing was
        // started; the offline order test relies on that null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the list out until its footer says that its page failed; returns the footer to tap. */
    static View failedFooter(RecyclerView list) {
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            scroll(list);
            found.clear();
            list.findViewsWithText(found, "加载失败", View.FIND_VIEWS_WITH_TEXT);
            // Drops matches that are laid out but not shown, such as a footer in a row whose view
            // or ancestor is hidden.
            found.removeIf(view -> !view.isShown());
            return !found.isEmpty();
        });
        // The match is the footer's text view, so its parent is the footer view that takes the
        // tap.
        return (View) found.get(0).getParent();
    }

    /**
     * Scrolls to the list's footer offline, then taps the failed footer with the server out of reach
     * at the address in the named ApiUrls field: the next page fails both times. Returns the footer.
     */
    static View failNextPageTwice(RecyclerView list, String urlField) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be put back; with null set, the app sees no
        // active network and the next page fails.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        View footer = failedFooter(list);
        shadowOf(manager).setActiveNetworkInfo(online);
        // getField finds only public fields, and get(null) and set(null) need a static one, so
        // urlField must name a public static field of ApiUrls.
        Field field = ApiUrls.class.getField(urlField);
        Object url = field.get(null);
        // Port 1 on the loopback address refuses the connection, so the retried page fails even
        // though the network is back.
        field.set(null, "http://127.0.0.1:1/");
        try {
            Taps.tap(footer);
            return failedFooter(list);
        } finally {
            // The URL is restored in finally, so later requests and tests reach the server even if
            // waiting for the second failure throws.
            field.set(null, url);
        }
    }
}
