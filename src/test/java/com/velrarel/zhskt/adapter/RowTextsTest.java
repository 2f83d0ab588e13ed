/*
 * Binds each list adapter to rows parsed from JSON and lays the list out in a Robolectric
 * activity. It then reads back each row's texts and visibilities, so price, learner, state and
 * numbering rules are checked as rendered rather than as computed. rows turns single-quoted JSON
 * into typed lists, list and layOut attach and measure a RecyclerView so its holders exist, and
 * show collects one description string per adapter position. text reduces each view to its text,
 * "-" when not visible or "+" for a visible view that is not a TextView. Every helper builds on
 * the activity that host() creates before each test.
 */
package com.velrarel.zhskt.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.Chapter;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.HomeDataBean;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.ui.adapter.AudioItemAdapter;
import com.velrarel.zhskt.ui.adapter.ClassVideoAdapter;
import com.velrarel.zhskt.ui.adapter.CompanyClassAdapter;
import com.velrarel.zhskt.ui.adapter.CompleteClassAdapter;
import com.velrarel.zhskt.ui.adapter.GoodClassAdapter;
import com.velrarel.zhskt.ui.adapter.HomeDataAdapter;
import com.velrarel.zhskt.ui.adapter.LiveClassAdapter;
import com.velrarel.zhskt.ui.adapter.MineDownloadedAdapter;
import com.velrarel.zhskt.ui.adapter.OrderListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The price and state texts the adapters compute, each adapter bound as its screen binds
 * it, with rows shaped like the stand-in's answers.
 */
public class RowTextsTest extends ServerTestBase {

    /**
     * The activity every list is attached to, created anew before each test so content views from
     * one test never carry into the next.
     */
    private AppCompatActivity host;

    @Before
    public void host() {
        // setup() drives the activity through create, start and resume, so setContentView and
        // layout behave as on a shown screen.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static <T> List<T> rows(String json, Class<T> type) {
        // Replacing every single quote with a double quote lets the fixtures be written without
        // escapes, so no fixture text may hold an apostrophe; getParameterized builds the List<T>
        // type at run time because a class literal cannot carry T.
        return new Gson().fromJson(json.replace('\'', '"'), TypeToken.getParameterized(List.class, type).getType());
    }

    /** Shows the adapter in a list laid out at the given width. */
    private RecyclerView list(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager, int width) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        // Making the list the content view attaches it to the activity's window before it is
        // measured.
        host.setContentView(list);
        return layOut(list, width);
    }

    private static RecyclerView layOut(RecyclerView list, int width) {
        // The exact width lets grids split it into columns, and the exact 20000-pixel height is
        // tall enough that every row of these short fixtures is laid out and gets a holder at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 20000);
        return list;
    }

    /** Shows the adapter in a laid-out list and describes each row. */
    private List<String> show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager, Function<View, String> row) {
        // A width of 1080 combined with layOut's 20000-pixel height puts every position of these
        // fixtures on screen.
        RecyclerView list = list(adapter, manager, 1080);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a position that was not laid out,
            // so a fixture too long for the height would fail here with a NullPointerException
            // rather than an assertion.
            out.add(row.apply(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }

    /** The text of a shown view, "-" for a hidden one. */
    private static String text(View row, int id) {
        View view = row.findViewById(id);
        // Visibility is checked first so a hidden TextView reads "-" whatever it holds; for
        // example a shown tv_money holding "¥49.00" gives "¥49.00" and a gone ll_bottom gives "-".
        return view.getVisibility() != View.VISIBLE ? "-" : view instanceof TextView ? ((TextView) view).getText().toString() : "+";
    }

    /** MyOrderActivity: the price, the type's count or live state, and the learn bar of course orders only. */
    @Test
    public void ordersShowPriceTypeTextAndLearnBar() {
        // The seven orders cover two course types, a package, each live state and a card; a price
        // of "0.00" is expected as the free label and any other price as "¥" followed by the price
        // string.
        List<OrderBean> orders = rows("[{'order_type':'course','c_type':1,'old_price':'199.00','pay_price':'199.00','price':'199.00','live_state':0,'is_spell':0,'course_counts':0},"
                + "{'order_type':'course','c_type':2,'old_price':'0.00','pay_price':'0.00','price':'0.00','live_state':0,'is_spell':0,'course_counts':0},"
                + "{'order_type':'package','c_type':0,'old_price':'49.00','pay_price':'49.00','price':'49.00','live_state':0,'is_spell':0,'course_counts':2},"
                + "{'order_type':'live','c_type':0,'old_price':'0.00','pay_price':'0.00','price':'0.00','live_state':1,'is_spell':0,'course_counts':0},"
                + "{'order_type':'live','c_type':0,'old_price':'19.90','pay_price':'19.90','price':'19.90','live_state':2,'is_spell':0,'course_counts':0},"
                + "{'order_type':'live','c_type':0,'old_price':'0.00','pay_price':'0.00','price':'0.00','live_state':3,'is_spell':0,'course_counts':0},"
                + "{'order_type':'usercard','c_type':0,'old_price':'30.00','pay_price':'30.00','price':'30.00','live_state':0,'is_spell':0,'course_counts':0}]", OrderBean.class);
        // tv_see_num shows the course count only for the package with course_counts 2 and a state
        // text only for lives, tv_order_price is hidden on every row, and ll_bottom shows only for
        // the two course orders.
        assertEquals(Arrays.asList("¥199.00 - - +", "免费 - - +", "¥49.00 包含2个课程 - -", "免费 直播中 - -",
                "¥19.90 等待直播 - -", "免费 直播回放 - -", "¥30.00 - - -"),
                show(new OrderListAdapter(R.layout.item_order, orders), new LinearLayoutManager(host), row ->
                        text(row, R.id.tv_money) + " " + text(row, R.id.tv_see_num) + " " + text(row, R.id.tv_order_price)
                                + " " + text(row, R.id.ll_bottom)));
    }

    /** LiveListFragment (and the home tab): state label, price, learners but for upcoming lives, time. */
    @Test
    public void livesShowStateLabelPriceAndLearners() {
        List<ClassBean> lives = rows("[{'id':1,'title':'表格答疑直播','price':'0.00','live_status':1,'s_time_title':'今天 19:00','e_time_title':'-20:00','s_title':' 直播中','join':88},"
                + "{'id':2,'title':'英语口语公开课','price':'19.90','live_status':2,'s_time_title':'明天 20:00','e_time_title':'-21:00','s_title':' 未开始','join':35},"
                + "{'id':3,'title':'构图讲座回放','price':'0.00','live_status':3,'s_time_title':'上周五 19:00','e_time_title':'-20:30','s_title':' 回放','join':120}]", ClassBean.class);
        // The state label comes from a string resource chosen by live_status 1, 2 or 3; the
        // upcoming live (status 2) expects a visible but empty learner text, hence the double
        // space, and the time text joins s_time_title, e_time_title and s_title.
        assertEquals(Arrays.asList(host.getString(R.string.is_a_live) + " 免费 88人在学 今天 19:00-20:00 直播中",
                host.getString(R.string.be_live) + " ¥19.90  明天 20:00-21:00 未开始",
                host.getString(R.string.live_playback) + " 免费 120人在学 上周五 19:00-20:30 回放"),
                show(new LiveClassAdapter(R.layout.item_live_course, lives, 0), new LinearLayoutManager(host), row ->
                        text(row, R.id.tv_live_state) + " " + text(row, R.id.tv_money) + " " + text(row, R.id.tv_see_num)
                                + " " + text(row, R.id.tv_live_time)));
    }

    /** Catalogue/search grid (learners = virtual + real), finished courses (expiry), agency courses. */
    @Test
    public void coursesShowFreeOrPriceWithLearnersOrExpiry() {
        // The same two courses feed three adapters, each bound with the layout its screen uses.
        String json = "[{'cid':1,'title':'表格入门','price':'0.00','goods_type':1,'virtual_amount':100,'study_count':30,'expire_month':'2026-06-01'},"
                + "{'cid':9,'title':'英语语法','price':'49.00','goods_type':1,'virtual_amount':90,'study_count':33,'expire_month':'2026-07-01'}]";
        // Learners are virtual_amount plus study_count, so 100 + 30 = 130 and 90 + 33 = 123; the
        // two-column grid puts both courses on one row.
        assertEquals(Arrays.asList("表格入门 免费 130人在学", "英语语法 ¥49.00 123人在学"),
                show(new GoodClassAdapter(R.layout.item_good_class, rows(json, ClassBean.class), 101), new GridLayoutManager(host, 2),
                        row -> text(row, R.id.tv_name) + " " + text(row, R.id.tv_money) + " " + text(row, R.id.tv_see_num)));
        // a course without a virtual amount counts its learners alone
        assertEquals(Arrays.asList("色彩基础 免费 5人在学"),
                show(new GoodClassAdapter(R.layout.item_good_class, rows("[{'cid':6,'title':'色彩基础','price':'0.00','goods_type':1,'study_count':5}]",
                        ClassBean.class), 101), new GridLayoutManager(host, 2),
                        row -> text(row, R.id.tv_name) + " " + text(row, R.id.tv_money) + " " + text(row, R.id.tv_see_num)));
        // CompleteClassAdapter reuses the order layout but fills tv_see_num with expire_month
        // followed by the expiry suffix, and hides ll_bottom.
        assertEquals(Arrays.asList("免费 2026-06-01到期 -", "¥49.00 2026-07-01到期 -"),
                show(new CompleteClassAdapter(R.layout.item_order, rows(json, ClassBean.class)), new LinearLayoutManager(host),
                        row -> text(row, R.id.tv_money) + " " + text(row, R.id.tv_see_num) + " " + text(row, R.id.ll_bottom)));
        // CompanyClassAdapter shows only the price and keeps tv_order_price hidden.
        assertEquals(Arrays.asList("免费 -", "¥49.00 -"),
                show(new CompanyClassAdapter(R.layout.item_order, rows(json, ClassBean.class)), new LinearLayoutManager(host),
                        row -> text(row, R.id.tv_money) + " " + text(row, R.id.tv_order_price)));
    }

    /** Course directories: lessons numbered chapter.row (audio: row), free trials and new ones marked, closed chapters hidden. */
    @Test
    public void lessonsAreNumberedAndMarked() {
        // Chapters 11 and 12 have open_type 0 and chapter 13 has open_type 1; each lesson's free
        // and is_new flags decide its trial and new badges.
        List<Chapter> chapters = rows("[{'id':11,'cate_name':'第一章 认识表格','open_type':0,'video_list':["
                + "{'id':101,'title':'界面介绍','free':1,'lenght':'02:00','is_new':0,'study_status':0,'live_state':0},"
                + "{'id':102,'title':'输入数据','free':0,'lenght':'03:00','is_new':0,'study_status':0,'live_state':0}]},"
                + "{'id':12,'cate_name':'第二章 公式','open_type':0,'video_list':[{'id':103,'title':'求和公式','free':0,'lenght':'04:00','is_new':1,'study_status':0,'live_state':0}]},"
                + "{'id':13,'cate_name':'第三章 图表','open_type':1,'video_list':[{'id':104,'title':'柱状图','free':0,'lenght':'04:00','is_new':0,'study_status':0,'live_state':0}]}]", Chapter.class);
        List<String> lessons = new ArrayList<>();
        // Each chapter row holds its own nested RecyclerView of lessons; the lambda collects the
        // laid-out lesson rows as a side effect and returns whether that nested list is visible.
        List<String> open = show(new ClassVideoAdapter(R.layout.item_class_directory, chapters), new LinearLayoutManager(host), chapter -> {
            RecyclerView videos = chapter.findViewById(R.id.recycler_view);
            // getChildCount counts only laid-out child views, so the third chapter's hidden list
            // adds no lessons to the expected list.
            for (int i = 0; i < videos.getChildCount(); i++) {
                View row = videos.getChildAt(i);
                lessons.add(text(row, R.id.tv_num) + " " + text(row, R.id.tv_title) + " " + text(row, R.id.iv_try) + text(row, R.id.iv_new));
            }
            return text(chapter, R.id.recycler_view);
        });
        assertEquals(Arrays.asList("+", "+", "-"), open);
        // Numbers join chapter position and lesson position, both from 1: the second lesson of the
        // first chapter is 1.2 and the only lesson of the second is 2.1; the badges read trial
        // then new, so "+-" is a free lesson that is not new.
        assertEquals(Arrays.asList("1.1 界面介绍 +-", "1.2 输入数据 --", "2.1 求和公式 -+"), lessons);

        List<AudioBean> audios = rows("[{'id':401,'title':'听力一','free':1,'lenght':'01:00','is_new':0,'study_status':0},"
                + "{'id':402,'title':'听力二','free':0,'lenght':'01:30','is_new':1,'study_status':0}]", AudioBean.class);
        // Audio lessons have no chapter, so they are numbered by row alone, from 1.
        assertEquals(Arrays.asList("1 听力一 +-", "2 听力二 -+"), show(new AudioItemAdapter(R.layout.item_class_name, audios),
                new LinearLayoutManager(host), row -> text(row, R.id.tv_num) + " " + text(row, R.id.tv_title) + " "
                        + text(row, R.id.iv_try) + text(row, R.id.iv_new)));
    }

    /** HomeFragment's refresh: a section whose courses are gone (no content) shows none of them. */
    @Test
    public void aHomeSectionWithoutContentShowsNoCourses() {
        // The section JSON is left unclosed so the same fields can be closed either with or
        // without a content array.
        String section = "{'type':3,'type_name':'新课上线','show_type':1,'show_more':1";
        List<HomeDataBean> sections = rows("[" + section + ",'content':[{'cid':5,'title':'文档排版实战','price':'199.00',"
                + "'goods_type':1,'virtual_amount':500,'study_count':150}]}]", HomeDataBean.class);
        HomeDataAdapter adapter = new HomeDataAdapter(sections);
        RecyclerView list = list(adapter, new LinearLayoutManager(host), 1080);
        RecyclerView courses = list.getChildAt(0).findViewById(R.id.recycler_good);
        // With one course in content, the section's nested course list shows one row.
        assertEquals(1, courses.getChildCount());
        // The new section omits content altogether; after the rebind the nested list must have no
        // rows, so a reused section view must not keep the courses it showed before.
        sections.set(0, rows("[" + section + "}]", HomeDataBean.class).get(0));
        adapter.notifyDataSetChanged();
        // layOut runs again because notifyDataSetChanged only schedules the rebind; rows are
        // rebound in the next layout pass.
        courses = layOut(list, 1080).getChildAt(0).findViewById(R.id.recycler_good);
        assertEquals(0, courses.getChildCount());
    }

    /** MineFragment's download strip scrolled to its end: the sixth tile sums up, without the banner and state of the tile it reuses. */
    @Test
    public void theDownloadSummaryTileShowsNoCourseState() {
        // Six identical downloaded courses fill the strip, and setTotalCount gives a total of 8
        // that exceeds them.
        MineDownloadedAdapter adapter = new MineDownloadedAdapter(R.layout.item_mine_download, rows("[" + String.join(",",
                Collections.nCopies(6, "{'cid':1,'title':'表格入门','banner':'/media/1.png','goods_type':1,'downloadComplete':0,'downloadSize':12}")) + "]",
                ClassDetailBean.class));
        adapter.setTotalCount(8);
        // At 150 pixels wide the horizontal strip lays out only the first tiles, so the sixth must
        // be scrolled into view before it has a holder.
        RecyclerView strip = list(adapter, new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false), 150);
        for (int i = 0; i < 6; i++) {
            // Six scrolls of 132 pixels move the strip 792 pixels, which brings position 5 into
            // the laid-out range so its holder can be read below.
            strip.scrollBy(132, 0);
        }
        View tile = strip.findViewHolderForAdapterPosition(5).itemView;
        // The sixth tile reads "8+" from setTotalCount(8) and hides tv_done and ll_progress,
        // although its bean carries downloadComplete 0 and a downloadSize like the other five.
        assertEquals("8+ 全部下载记录 - -", text(tile, R.id.tv_count) + " " + text(tile, R.id.tv_name) + " "
                + text(tile, R.id.tv_done) + " " + text(tile, R.id.ll_progress));
        // A null drawable shows that the banner of the bean bound to this holder was not loaded
        // into the summary tile.
        assertNull(((ImageView) tile.findViewById(R.id.iv_img)).getDrawable());
    }
}
