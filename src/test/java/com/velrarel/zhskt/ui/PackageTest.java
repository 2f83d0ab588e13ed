package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.ConfirmOrderActivity;
import com.velrarel.zhskt.ui.activity.MorePackageActivity;
import com.velrarel.zhskt.ui.activity.OrderPackageActivity;
import com.velrarel.zhskt.ui.activity.PackageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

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
        waitForRows(root, R.id.recycler_view, 10);
        list.onLoadMoreRequested();
        waitForRows(root, R.id.recycler_view, 11);
        // last_page is 2: the list asks for no third page.
        list.onLoadMoreRequested();
        settle();
        assertEquals(11, adapter(root, R.id.recycler_view).getData().size());
        list.onItemClick(adapter(root, R.id.recycler_view), null, 1);
        Intent open = started(list);
        assertEquals(PackageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", 0));

        freshUser("13912340001");
        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, open).setup().get();
        waitFor(() -> "立即报名".equals(buyText(detail)));
        assertEquals("免费", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        detail.findViewById(R.id.tv_buy_now).performClick();
        waitFor(() -> "已购买".equals(buyText(detail)));
        // The server kept the enrolment.
        PackageDetailActivity again = Robolectric.buildActivity(PackageDetailActivity.class, open).setup().get();
        waitFor(() -> "已购买".equals(buyText(again)));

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
        Intent order = started(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(3, order.getIntExtra("item_id", 0));
        assertEquals("package", order.getStringExtra("order_type"));
    }
}
