/*
 * Tests the message centre for a fresh user. Its first tab's ShopNoticeFragment lists four notices
 * three a page, newest first, and the tab's badge shows the unread count. Opening a notice through
 * the fragment's click handler starts NoticeDetailActivity. After a pause and resume of the
 * centre, the reloaded list shows that notice as read and the badge drops by one. The badge helper
 * finds the number by searching the tab's custom view for visible text.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.model.entity.ShopNoticeBean;
import com.velrarel.zhskt.ui.activity.NoticeDetailActivity;
import com.velrarel.zhskt.ui.activity.ShopNoticeActivity;
import com.velrarel.zhskt.ui.fragment.ShopNoticeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: the message centre lists the notices with their unread count; an opened notice reads as read.
 */
public class NoticesTest extends CatalogueTestBase {

    @SuppressWarnings("unchecked")
    private static List<ShopNoticeBean.Notice> notices(View root) {
        // The unchecked cast relies on this adapter holding ShopNoticeBean.Notice rows.
        return (List<ShopNoticeBean.Notice>) adapter(root, R.id.recycler_view).getData();
    }

    /** The number on the tab's badge, or "" when it is hidden. */
    private static String badge(ShopNoticeActivity centre) {
        // Reads the custom view of tab 0; a tab without one yields an empty result.
        View tab = ((SlidingTabLayout) centre.findViewById(R.id.sliding_tab)).getTabAt(0).getCustomView();
        ArrayList<View> found = new ArrayList<>();
        // Collects every view in the tab whose text matches a count from 1 to 9.
        for (int count = 1; tab != null && count <= 9; count++) {
            tab.findViewsWithText(found, String.valueOf(count), View.FIND_VIEWS_WITH_TEXT);
        }
        for (View view : found) {
            // A hidden badge view can still hold its old text, so only a visible one counts.
            if (view.getVisibility() == View.VISIBLE) return ((TextView) view).getText().toString();
        }
        return "";
    }

    @Test
    public void noticesAreListedAndAnOpenedOneReadsAsRead() throws Exception {
        // A fresh user starts with all four notices unread, so the badge should read 4.
        freshUser("13912340061");
        ActivityController<ShopNoticeActivity> controller = Robolectric.buildActivity(ShopNoticeActivity.class).setup();
        ShopNoticeActivity centre = controller.get();
        // Fragment 0 is the list behind the first tab.
        ShopNoticeFragment fragment = (ShopNoticeFragment) centre.getSupportFragmentManager().getFragments().get(0);
        View root = fragment.getView();
        // Three a page, newest first; the list's footer asks for the rest.
        waitFor(() -> notices(root).size() == 4);
        assertEquals(Arrays.asList(4, 3, 2, 1), ids(notices(root), ShopNoticeBean.Notice::getId));
        assertEquals("4", badge(centre));

        // Position 0 is notice 4, the newest.
        fragment.onItemClick(adapter(root, R.id.recycler_view), null, 0);
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(4, started.getIntExtra("id", 0));
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, started).setup().get();
        // Waiting for the loaded title shows that the detail request, which is what marks the
        // notice read, has finished.
        waitFor(() -> "直播预告".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));

        // Back in the centre the list is read again: the notice reads as read and the count drops.
        controller.pause().resume();
        waitFor(() -> notices(root).get(0).getIsread() == 1);
        assertEquals(4, (int) notices(root).get(0).getId());
        // Only the opened notice changes; notice 3 stays unread.
        assertEquals(0, (int) notices(root).get(1).getIsread());
        assertEquals("3", badge(centre));
    }
}
