package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.MyOrderActivity;
import com.velrarel.zhskt.ui.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J17: the order list (3 a page, newest first), its learn button and an order's detail.
 */
public class MyOrderTest extends OrdersTestBase {

    @Test
    public void ordersArePagedAndOpenTheirCourse() throws Exception {
        freshUser("13912341701");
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
        assertEquals(Arrays.asList(1, 3, 4, 5), ids(rows, OrderBean::getType_id));

        list.onItemChildClick(adapter, null, 2);
        Intent learn = started(list);
        assertEquals(AudioClassActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(4, learn.getIntExtra("id", 0));

        list.onItemClick(adapter, null, 3);
        Intent detail = started(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("class_type", 0));
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> course5.equals(text(order, R.id.tv_order_num)));
        assertEquals("¥199.00", text(order, R.id.tv_real_price));
        tap(order.findViewById(R.id.rl_bg));
        Intent course = started(order);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5, course.getIntExtra("id", 0));
    }
}
