/*
 * Tests the package list, a package's detail screen and a bought package's course list. There are
 * 11 packages: package 2 is free and package 3 costs 49.00. The list pages ten at a time over two
 * pages. Enrolling in the free package is checked again by a new detail screen, which shows it as
 * bought. Buying the paid package leads to ConfirmOrderActivity. The detail screen ignores buy and
 * share taps until a package has loaded, and a new intent loads a different package into the same
 * screen.
 */
package com.velrarel.zhskt.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.ConfirmOrderActivity;
import com.velrarel.zhskt.ui.activity.MorePackageActivity;
import com.velrarel.zhskt.ui.activity.OrderPackageActivity;
import com.velrarel.zhskt.ui.activity.OpenMemberActivity;
import com.velrarel.zhskt.ui.activity.PackageDetailActivity;
import com.velrarel.zhskt.ui.fragment.ShareFragment;
import com.velrarel.zhskt.util.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: the package list, a package's page with enrol / buy, and a bought package's course list.
 * The stand-in holds 11 packages; package 2 is free, package 3 costs 49.00.
 */
public class PackageTest extends CatalogueTestBase {

    private static Intent detailIntent(int id) {
        return new Intent().putExtra("id", id);
    }

    private static String buyText(PackageDetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_buy_now)).getText().toString();
    }

    @Test
    public void packagesArePagedAndAFreePackageIsEnrolledAndListed() throws Exception {
        MorePackageActivity list = Robolectric.buildActivity(MorePackageActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Page 1 holds ten packages; the direct load-more request adds the eleventh.
        waitForRows(root, R.id.recycler_view, 10);
        list.onLoadMoreRequested();
        waitForRows(root, R.id.recycler_view, 11);
        // last_page is 2: the list asks for no third page.
        list.onLoadMoreRequested();
        settle();
        assertEquals(11, adapter(root, R.id.recycler_view).getData().size());
        // Position 1 is package 2, the free one.
        list.onItemClick(adapter(root, R.id.recycler_view), null, 1);
        Intent open = started(list);
        assertEquals(PackageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", 0));

        // Signing in only now means the list above was loaded without a user.
        freshUser("13912340001");
        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, open).setup().get();
        // The wait ends when the button shows the text for free enrolment, after the package has
        // loaded.
        waitFor(() -> "立即报名".equals(buyText(detail)));
        assertEquals("免费", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        detail.findViewById(R.id.tv_buy_now).performClick();
        waitFor(() -> "已购买".equals(buyText(detail)));
        // The server kept the enrolment.
        PackageDetailActivity again = Robolectric.buildActivity(PackageDetailActivity.class, open).setup().get();
        waitFor(() -> "已购买".equals(buyText(again)));

        // The same intent, with id 2, opens the package's course list, which holds courses 6 and
        // 10.
        OrderPackageActivity courses = Robolectric.buildActivity(OrderPackageActivity.class, open).setup().get();
        View coursesRoot = courses.getWindow().getDecorView();
        waitForRows(coursesRoot, R.id.recycler_view, 2);
        @SuppressWarnings("unchecked")
        List<ClassBean> rows = (List<ClassBean>) adapter(coursesRoot, R.id.recycler_view).getData();
        assertEquals(Arrays.asList(6, 10), ids(rows, ClassBean::getCid));
        courses.onItemClick(adapter(coursesRoot, R.id.recycler_view), null, 0);
        Intent course = started(courses);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(6, course.getIntExtra("id", 0));
    }

    @Test
    public void aPaidPackageGoesToTheOrderPage() throws Exception {
        freshUser("13912340002");
        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, detailIntent(3)).setup().get();
        // 立即购买 is also the layout's text: wait for the loaded price as well.
        waitFor(() -> "¥49.00".contentEquals(((TextView) detail.findViewById(R.id.tv_money)).getText())
                && "立即购买".equals(buyText(detail)));
        detail.findViewById(R.id.tv_buy_now).performClick();
        // A paid package skips enrolment and hands the package id and the "package" order type to
        // the order page.
        Intent order = started(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(3, order.getIntExtra("item_id", 0));
        assertEquals("package", order.getStringExtra("order_type"));
    }

    /** Page 2 asked for offline is asked for again from the footer. */
    @Test
    public void aPageAskedForOfflineIsAskedForAgain() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so that it can be put back after page 2 fails.
        NetworkInfo online = manager.getActiveNetworkInfo();
        MorePackageActivity list = Robolectric.buildActivity(MorePackageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // page 2, asked for when the footer scrolls into view, is asked for offline
        shadowOf(manager).setActiveNetworkInfo(null);
        waitForRows(rows, R.id.recycler_view, 10);
        View failed = failedFooter(rows);
        shadowOf(manager).setActiveNetworkInfo(online);
        // The network is back before the footer tap; scrolling brings the footer into view so it
        // asks for page 2 again.
        Taps.tap(failed);
        scroll(rows);
        waitForRows(rows, R.id.recycler_view, 11);
    }

    /** Buy and share wait for a loaded package; a new intent's package is the one buy-VIP returns to. */
    @Test
    public void aPageThatFailedToLoadWaitsAndANewIntentReplacesIt() {
        signIn("jwt-user-2", "13800000002");
        ActivityController<PackageDetailActivity> controller =
                Robolectric.buildActivity(PackageDetailActivity.class, detailIntent(99)).setup();
        PackageDetailActivity detail = controller.get();
        waitFor(() -> "课程包不存在".equals(ShadowToast.getTextOfLatestToast()));
        Taps.tap(detail.findViewById(R.id.tv_buy_now));
        Taps.tap(detail.findViewById(R.id.tv_share));
        // Neither tap acts without a loaded package: nothing is started and no ShareFragment is
        // added.
        assertNull(started(detail));
        assertFalse(detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareFragment));

        // package 1 (199.00) offers VIP
        controller.newIntent(detailIntent(1));
        waitFor(() -> "¥199.00".contentEquals(((TextView) detail.findViewById(R.id.tv_money)).getText()));
        Taps.tap(detail.findViewById(R.id.tv_buy_vip));
        assertEquals(OpenMemberActivity.class.getName(), started(detail).getComponent().getClassName());
        // The buy-VIP tap records the package from the new intent, not the id 99 the screen
        // started with, as the item to return to.
        assertEquals(1, AppState.orderItemId);
    }
}
