/*
 * Starts whole activities and a fragment with Robolectric, then checks the views they end in: the
 * search grid's empty view and the member labels on the membership, profile and course screens.
 * Each check polls with waitFor, since the screens fill their views only once the asynchronous
 * replies arrive.
 */
package com.velrarel.zhskt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.OpenMemberActivity;
import com.velrarel.zhskt.ui.activity.SearchActivity;
import com.velrarel.zhskt.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The empty view and the VIP labels the screens set on what the stand-in answers. */
public class ScreenStatesTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void search(SearchActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(keyword);
        // Sending IME_ACTION_SEARCH to the field runs its editor action as the keyboard's search
        // key would, so the search starts as if the keyword had been typed and submitted.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** J9: a search without matches clears the last results, so the grid shows its empty view. */
    @Test
    public void aSearchWithoutMatchesShowsTheEmptyView() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // A first search that finds three results matters: without it the empty check would pass
        // trivially on a grid that was never filled.
        search(activity, "英语");
        waitFor(() -> adapter.getData().size() == 3);
        search(activity, "没有这门课");
        waitFor(() -> adapter.getData().isEmpty());
        // The grid is measured and laid out by hand before the empty view's text is looked up
        // inside it.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(activity.getString(R.string.search_no_data),
                ((TextView) grid.findViewById(R.id.tv_loading_text)).getText().toString());
    }

    /** J18, J19, J10: a member (user 1, until 2030-12-31) is offered renewal and watches a VIP-free course without buying. */
    @Test
    public void aMemberSeesRenewalExpiryAndFreeViewing() {
        // Signing in as user 1 makes the later requests carry that token, so all three screens see
        // a member.
        signIn("jwt-user-1", "13800000001");
        OpenMemberActivity member = Robolectric.buildActivity(OpenMemberActivity.class).setup().get();
        waitFor(() -> "续费".equals(text(member, R.id.tv_tag)));
        assertEquals("2030-12-31 到期，购买后有效期将顺延", text(member, R.id.tv_end_time));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before waitFor starts
        // polling them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MineFragment.newInstance()).commitNow();
        waitFor(() -> "2030-12-31 到期".equals(text(host, R.id.tv_overtime)));
        assertEquals(View.GONE, host.findViewById(R.id.tv_open_vip).getVisibility());

        // course 2 costs 99.00 and is free to members
        Intent course = new Intent().putExtra("id", 2).putExtra("type", 1);
        // The extras carry course id 2 and type 1 under the keys the detail screen reads.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, course).setup().get();
        waitFor(() -> "VIP会员免费观看".equals(text(detail, R.id.tv_buy_now)));
        // A member is not offered the VIP purchase button on the course screen.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buy_vip).getVisibility());
    }
}
