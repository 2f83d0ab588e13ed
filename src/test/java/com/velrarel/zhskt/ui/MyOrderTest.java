/*
 * Tests the order list, its learn button and the order detail screen for a freshly created user,
 * whose orders are created through the app's own model. The list shows three orders a page, newest
 * first. Some cases cut the network through the shadow ConnectivityManager, or blank the saved
 * token, to make a page or a detail load fail, and then restore what they saved so that the retry
 * from the footer succeeds. The last test points ApiUrls.myOrderListUrl at a MockWebServer to
 * serve a row without c_type, and restores it in finally.
 */
package com.velrarel.zhskt.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.MyOrderActivity;
import com.velrarel.zhskt.ui.activity.OrderDetailActivity;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17: the order list (3 a page, newest first), its learn button and an order's detail.
 */
public class MyOrderTest extends OrdersTestBase {

    @Test
    public void ordersArePagedAndOpenTheirCourse() throws Exception {
        // A fresh phone number gives an empty order history, so the only orders are the four
        // created below.
        freshUser("13912341701");
        // Only this order's order_sn is kept, to match it later on the detail screen.
        String course5 = order("course", 5);
        order("course", 4);
        order("package", 3);
        order("usercard", 1);

        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // the short list shows its load-more footer, which fetches page 2 at once
        BaseQuickAdapter<?, ?> adapter = waitForRows(root, R.id.recycler_view, 4);
        // count is 2 pages: no third request
        list.onLoadMoreRequested();
        settle();
        @SuppressWarnings("unchecked")
        List<OrderBean> rows = (List<OrderBean>) adapter.getData();
        // Newest first turns the creation order 5, 4, 3, 1 into type ids 1, 3, 4, 5.
        assertEquals(Arrays.asList(1, 3, 4, 5), ids(rows, OrderBean::getType_id));

        // Position 2 holds the course 4 order, so its learn button opens the audio page for course
        // 4.
        list.onItemChildClick(adapter, null, 2);
        Intent learn = started(list);
        assertEquals(AudioClassActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(4, learn.getIntExtra("id", 0));

        // Position 3 holds the course 5 order; its detail intent carries class_type 1.
        list.onItemClick(adapter, null, 3);
        Intent detail = started(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("class_type", 0));
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The detail loads asynchronously, so the test waits for course 5's order_sn before
        // reading the price.
        waitFor(() -> course5.equals(text(order, R.id.tv_order_num)));
        assertEquals("¥199.00", text(order, R.id.tv_real_price));
        // Tapping the course block opens that order's course, id 5.
        tap(order.findViewById(R.id.rl_bg));
        Intent course = started(order);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5, course.getIntExtra("id", 0));
    }

    /** A page that failed to load, offline or with the session ended, is asked for again from the footer; a failed order ignores taps. */
    @Test
    public void whatFailedToLoadIsAskedForAgain() throws Exception {
        freshUser("13912341702");
        Context app = MyApplication.getAppContext();
        // The token and the current network info are saved here so that each can be restored after
        // it is broken.
        String token = Preferences.getToken(app);
        order("course", 5);
        order("course", 4);
        order("package", 3);
        order("usercard", 1);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();

        // page 1 is asked for on create; page 2, once the list shows, offline
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).create();
        shadowOf(manager).setActiveNetworkInfo(null);
        // Starting and showing the activity brings the footer into view, so page 2 is asked for
        // while offline and fails.
        RecyclerView rows = controller.start().resume().visible().get().findViewById(R.id.recycler_view);
        // Index 2 of the three rows is the course 4 order, which is used for the failing detail
        // below.
        OrderBean course4 = (OrderBean) waitForRows(rows, R.id.recycler_view, 3).getData().get(2);
        View failed = failedFooter(rows);
        // The network comes back before the tap, so the next failure comes only from the blank
        // token.
        shadowOf(manager).setActiveNetworkInfo(online);

        // With an empty token, both the footer retry and the detail load are refused.
        Preferences.setToken(app, "");
        tap(failed);
        Intent detail = new Intent().putExtra("id", course4.getId()).putExtra("class_type", 2);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The test waits until two toasts have been shown, and the latest must ask the user to log
        // in.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        tap(order.findViewById(R.id.rl_bg));
        // The detail never loaded, so the tap on rl_bg starts nothing.
        assertNull(started(order));

        Preferences.setToken(app, token);
        // With the token back, the failed footer loads the fourth row.
        tap(failedFooter(rows));
        waitForRows(rows, R.id.recycler_view, 4);
    }

    /** A row without c_type, which onItemClick allows, opens the audio page without a type. */
    @Test
    public void aRowWithoutCTypeOpensWithoutOne() throws Exception {
        MockWebServer web = new MockWebServer();
        // A single row of type_id 4 with no c_type field, one page in all.
        web.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"\",\"data\":{\"count\":1,"
                + "\"list\":[{\"id\":9,\"type_id\":4,\"order_type\":\"course\"}]}}"));
        String url = ApiUrls.myOrderListUrl;
        ApiUrls.myOrderListUrl = web.url("/api/app/myOrderList").toString();
        try {
            MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            BaseQuickAdapter<?, ?> adapter = waitForRows(list.getWindow().getDecorView(), R.id.recycler_view, 1);
            // Row 0's learn button builds the audio intent, and a missing c_type must leave out
            // the "type" extra instead of putting in a default.
            list.onItemChildClick(adapter, null, 0);
            Intent learn = started(list);
            assertEquals(AudioClassActivity.class.getName(), learn.getComponent().getClassName());
            assertFalse(learn.hasExtra("type"));
        } finally {
            ApiUrls.myOrderListUrl = url;
            web.shutdown();
        }
    }
}
