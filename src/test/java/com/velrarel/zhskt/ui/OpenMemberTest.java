/*
 * Tests the VIP card screen for a freshly created user. Two cards load into the list, onItemClick
 * moves the check from one to the other, and bt_confirm starts ConfirmOrderActivity for the
 * checked card. A pause and resume reloads the cards with the first one checked again. The intent
 * captured before that reload still carries the card chosen earlier, and its confirm page loads
 * that card's price.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.VipBean;
import com.velrarel.zhskt.ui.activity.ConfirmOrderActivity;
import com.velrarel.zhskt.ui.activity.OpenMemberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J18: the VIP cards (1 = month 30.00, 2 = year 198.00), choosing one and buying it.
 */
public class OpenMemberTest extends OrdersTestBase {

    @Test
    public void aChosenCardGoesToTheOrderPage() throws Exception {
        freshUser("13912341801");
        // The controller is kept so that the screen can be paused and resumed later.
        ActivityController<OpenMemberActivity> screen = Robolectric.buildActivity(OpenMemberActivity.class).setup();
        OpenMemberActivity member = screen.get();
        View root = member.getWindow().getDecorView();
        BaseQuickAdapter<?, ?> adapter = waitForRows(root, R.id.recycler_view, 2);
        // A user without VIP sees 开通 on the tag.
        assertEquals("开通", text(member, R.id.tv_tag));
        // Choosing position 1, the year card, clears the check on card 1.
        member.onItemClick(adapter, null, 1);
        @SuppressWarnings("unchecked")
        List<VipBean.CardType> cards = (List<VipBean.CardType>) adapter.getData();
        assertFalse(cards.get(0).isCheck());
        assertTrue(cards.get(1).isCheck());

        tap(member.findViewById(R.id.bt_confirm));
        // The intent is captured now, because the reload below resets the choice.
        Intent buy = started(member);
        // Back on the screen the cards reload with the first checked: that card is the one bought.
        screen.pause().resume();
        // The wait also covers the loading dialog, so that the next confirm tap acts on the
        // reloaded data.
        waitFor(() -> !cards.get(1).isCheck() && !member.loadingDialog.isShowing());
        assertTrue(cards.get(0).isCheck());
        tap(member.findViewById(R.id.bt_confirm));
        // After the reload, confirming buys card 1, the one checked by default.
        assertEquals(1, started(member).getIntExtra("item_id", 0));
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(2, buy.getIntExtra("item_id", 0));
        assertEquals("usercard", buy.getStringExtra("order_type"));
        // No open_type extra is set when buying a card from this screen.
        assertFalse(buy.hasExtra("open_type"));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        // The confirm page loads the year card's price for item 2.
        waitFor(() -> "¥198.00".equals(text(confirm, R.id.tv_real_price)));
    }
}
