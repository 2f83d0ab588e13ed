/*
 * Tests the order page against the test server, which keeps an order on a priced item unpaid until
 * markPaid is called. open waits until the real price text shows the loaded order info. applyCode
 * opens the discount dialog, finds it among the fragments and confirms a code. The payment test
 * follows one order from the discount through the H5 pay page and back, to the pay-state page
 * unpaid and then paid. The others cover a rejected code, the points switch, a code that covers
 * the whole price, and an offline page that never gets its order info.
 */
package com.velrarel.zhskt.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.ConfirmOrderActivity;
import com.velrarel.zhskt.ui.activity.H5PayActivity;
import com.velrarel.zhskt.ui.activity.MyOrderActivity;
import com.velrarel.zhskt.ui.activity.PayStateActivity;
import com.velrarel.zhskt.ui.fragment.DiscountNumFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16: the order page for course 5 (199.00; code DOC50 takes 50 off, SAVE10 takes 10 off any
 * item), points, a code that covers the price, and WeChat H5 payment up to the pay-state page.
 * The stand-in keeps every order on a priced item unpaid until the test marks it paid.
 */
public class ConfirmOrderTest extends PlayerTestBase {

    private static ConfirmOrderActivity open(String type, int itemId, String price) {
        Intent intent = new Intent().putExtra("item_id", itemId).putExtra("order_type", type);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // The real price text stands in for "order info loaded"; every later step needs that info.
        waitFor(() -> price.equals(text(confirm, R.id.tv_real_price)));
        return confirm;
    }

    /** Enters a code in the discount dialog and confirms it. */
    private static void applyCode(ConfirmOrderActivity confirm, String code) {
        tap(confirm.findViewById(R.id.tv_add));
        Fragment dialog = null;
        // Keeps the last DiscountNumFragment found; if the tap showed no dialog, dialog stays null
        // and the next line throws.
        for (Fragment shown : confirm.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DiscountNumFragment) dialog = shown;
        }
        ((EditText) dialog.getView().findViewById(R.id.et_code)).setText(code);
        tap(dialog.getView().findViewById(R.id.tv_confirm));
    }

    @Test
    public void wechatPaymentStaysUnpaidUntilTheOrderIsPaid() throws Exception {
        freshUser("13912341601");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        // Registers a package under this name with the shadow package manager, so the app sees it
        // as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        ConfirmOrderActivity confirm = open("course", 5, "¥199.00");
        applyCode(confirm, "DOC50");
        // The discount row appears only once the server has accepted the code.
        waitFor(() -> confirm.findViewById(R.id.ll_discount).getVisibility() == View.VISIBLE);
        // 199.00 − 50.00 = 149.00, and the discount row shows the 50.00 taken off.
        assertEquals("¥149.00", text(confirm, R.id.tv_real_price));
        assertEquals("-¥50.00", text(confirm, R.id.tv_discount_price));

        tap(confirm.findViewById(R.id.bt_confirm));
        Intent h5 = next(confirm);
        assertEquals(H5PayActivity.class.getName(), h5.getComponent().getClassName());
        String sn = h5.getStringExtra("order_sn");
        // The pay URL must be the server host plus the pay path and this order's sn.
        assertEquals(server.getHost() + "/pay/wechat?order_sn=" + sn, h5.getStringExtra("payUrl"));

        H5PayActivity pay = Robolectric.buildActivity(H5PayActivity.class, h5).setup().get();
        assertEquals(h5.getStringExtra("payUrl"), shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Pressing back on the pay page must start the pay-state page for the same order.
        pay.onBackPressed();
        Intent state = next(pay);
        assertEquals(PayStateActivity.class.getName(), state.getComponent().getClassName());
        assertEquals(sn, state.getStringExtra("order_sn"));

        PayStateActivity unpaid = Robolectric.buildActivity(PayStateActivity.class, state).setup().get();
        waitFor(() -> "订单未支付".equals(text(unpaid, R.id.tv_pay_tip)));
        // settle gives the status request time to finish, after which the loading dialog must be
        // gone.
        settle();
        assertFalse(unpaid.loadingDialog.isShowing());
        tap(unpaid.findViewById(R.id.tv_complete));
        assertEquals("订单支付未完成", ShadowToast.getTextOfLatestToast());

        server.markPaid(sn);
        // A new pay-state page with the same intent asks for the status again and now finds the
        // order paid.
        PayStateActivity paid = Robolectric.buildActivity(PayStateActivity.class, state).setup().get();
        waitFor(() -> "支付成功".equals(text(paid, R.id.tv_pay_tip)));
        tap(paid.findViewById(R.id.tv_complete));
        Intent course = started(paid);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5, course.getIntExtra("id", 0));
    }

    @Test
    public void aWrongCodeShowsTheErrorAndKeepsThePrice() {
        signIn("jwt-user-2", "13800000002");
        ConfirmOrderActivity confirm = open("course", 5, "¥199.00");
        applyCode(confirm, "NOPE");
        waitFor(() -> "优惠码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("¥199.00", text(confirm, R.id.tv_real_price));
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_discount).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_add).getVisibility());
    }

    @Test
    public void thePointsSwitchChangesTheRealPrice() {
        signIn("jwt-user-2", "13800000002");
        ConfirmOrderActivity confirm = open("course", 5, "¥199.00");
        // 10 points make 1 yuan.
        int points = Integer.parseInt(text(confirm, R.id.tv_used_num).replace("积分可用", ""));
        Switch usePoints = confirm.findViewById(R.id.order_switch);
        assertTrue(points > 0 && usePoints.isEnabled());
        usePoints.setChecked(true);
        // For example, 500 points take 50.00 off, giving ¥149.00. Locale.ROOT keeps a dot as the
        // decimal separator, matching the page's text.
        String withPoints = String.format(Locale.ROOT, "¥%.2f", 199 - points / 10.0);
        waitFor(() -> withPoints.equals(text(confirm, R.id.tv_real_price)));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_used_price).getVisibility());
        usePoints.setChecked(false);
        waitFor(() -> "¥199.00".equals(text(confirm, R.id.tv_real_price)));
    }

    @Test
    public void aCodeThatCoversThePriceOpensTheCourseButLeavesItUnpaid() throws Exception {
        freshUser("13912341602");
        // course 4 (audio) costs 9.90; SAVE10 covers it all
        ConfirmOrderActivity confirm = open("course", 4, "¥9.90");
        applyCode(confirm, "SAVE10");
        // A 10.00 code on a 9.90 price gives 0.00 rather than a negative price.
        waitFor(() -> "¥0.00".equals(text(confirm, R.id.tv_real_price)));
        tap(confirm.findViewById(R.id.bt_confirm));
        Intent course = next(confirm);
        assertEquals(AudioClassActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(4, course.getIntExtra("id", 0));
        // The audio page is opened with type 2, while ClassDetailActivityTest opens the video page
        // with type 1.
        assertEquals(2, course.getIntExtra("type", 0));
        AudioClassActivity unpaid = Robolectric.buildActivity(AudioClassActivity.class, course).setup().get();
        // 立即购买 is also the layout's text: wait for the loaded price as well.
        playUntil(() -> "¥9.90".equals(text(unpaid, R.id.tv_price)) && "立即购买".equals(text(unpaid, R.id.tv_buy_now)));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The only order of this fresh user, so its sn is the one the covered-price order created.
        OrderBean order = (OrderBean) waitForRows(orders.getWindow().getDecorView(), R.id.recycler_view, 1).getData().get(0);
        server.markPaid(order.getOrder_sn());
        // A new audio page loads the course after payment and must now offer the study button.
        AudioClassActivity paid = Robolectric.buildActivity(AudioClassActivity.class, course).setup().get();
        playUntil(() -> "立即学习".equals(text(paid, R.id.tv_buy_now)));
    }

    /** Offline the order info never loads: confirm, the discount dialog and points do nothing. */
    @Test
    public void withoutTheOrderInfoNothingActs() {
        signIn("jwt-user-2", "13800000002");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the order request fails, so the page never receives its order
        // info.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("item_id", 5).putExtra("order_type", "course");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        tap(confirm.findViewById(R.id.bt_confirm));
        tap(confirm.findViewById(R.id.tv_add));
        // started returns null, so neither tap started a page.
        assertNull(started(confirm));
        assertTrue(confirm.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DiscountNumFragment));
        // The points switch stays disabled, because no points were loaded to use.
        assertFalse(confirm.findViewById(R.id.order_switch).isEnabled());
    }
}
