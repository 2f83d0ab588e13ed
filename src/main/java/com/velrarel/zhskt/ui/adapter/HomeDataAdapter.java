/*
 * Builds the home screen as a list of sections, one per HomeDataBean. The bean's type doubles as
 * the view type: 4 inflates a WebHolder that renders the bean's HTML text, and every other value a
 * ClassHolder with a title bar and a nested RecyclerView. For a ClassHolder, onBindViewHolder
 * converts the section content into ClassBean items and picks a nested adapter from type and
 * show_type, so one holder can show package cards, live courses, a course grid or a course list.
 * Clicks from all of these end in a single ClassActionListener, which must be set before the user
 * can tap.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.HomeDataBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class HomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeDataBean> items;
    /**
     * Called by every click handler below without a null check.
     */
    private ClassActionListener listener;

    /**
     * Read only for type 7 and show_type 2: when it is 1 and the nested list already has item
     * decorations, the new nested adapter is told its data changed right after being set.
     */
    private int refreshMode = 0;


    public HomeDataAdapter(List<HomeDataBean> items) {
        this.items = items;
        context = MyApplication.getAppContext();
    }

    public void setRefreshMode(int refreshMode) {
        this.refreshMode = refreshMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout;
        RecyclerView.ViewHolder viewHolder;
        // Must agree with getItemViewType, which returns the bean's type; only 4 selects the web
        // layout, so any other type becomes a class section.
        if (viewType == 4) {
            layout = LayoutInflater.from(context).inflate(R.layout.item_home_web, parent, false);
            viewHolder = new WebHolder(layout);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
            viewHolder = new ClassHolder(layout);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WebHolder) {
            WebHolder web = (WebHolder) holder;
            String html = wrapHtml(items.get(position).getText());
            // The fragment is wrapped in a full page first and loaded with no base URL.
            web.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }else if (holder instanceof ClassHolder) {
            ClassHolder hold = (ClassHolder) holder;
            hold.tvName.setText(items.get(position).getType_name());
            if (items.get(position).getShow_more() == 1) {
                hold.ivMore.setVisibility(View.VISIBLE);
                // The lambda captures this bind's position, so onMoreClicked reads the bean that
                // was at that index when the row was bound.
                hold.rlName.setOnClickListener(view -> onMoreClicked(position, view));
            }else{
                hold.ivMore.setVisibility(View.GONE);
                // Cleared for sections without more so a reused header stops reacting to taps.
                hold.rlName.setOnClickListener(null);
            }
            // A section without content gets only its title and more-arrow set, and no courses.
            if (items.get(position).getContent() == null){
                hold.recyclerGood.setAdapter(null);
                hold.llItemFull.setVisibility(View.GONE);
                return;
            }
            // The content is serialised back to JSON and parsed as a ClassBean list, turning
            // whatever object Gson first built for it into typed beans; a new list is made on
            // every bind.
            final List<ClassBean> cBean = new Gson().fromJson(new Gson().toJson(items.get(position).getContent()),
                    new TypeToken<List<ClassBean>>(){}.getType());
            // Type 6 and 7 are checked before show_type, so sections of those types ignore
            // show_type.
            if (items.get(position).getType() == 6) {
                // A single package is shown as a full-width card instead of a one-item horizontal
                // list.
                if (cBean.size() == 1) {
                    hold.recyclerGood.setVisibility(View.GONE);
                    hold.llItemFull.setVisibility(View.VISIBLE);
                    hold.tvFullName.setText(cBean.get(0).getTitle());
                    hold.tvFullSeeNum.setText("包含" + cBean.get(0).getCourse_num() + "门课程");
                    hold.tvFullMoney.setText(cBean.get(0).getPrice());
                    ImageLoader.loadImage(context, cBean.get(0).getBanner(), hold.ivFullImg);
                    hold.llItemFull.setOnClickListener(view -> onFullPackageClicked(cBean, view));
                } else {
                    // Any other count, including an empty list, goes into a horizontal list of hot
                    // cards with the full card hidden.
                    hold.recyclerGood.setVisibility(View.VISIBLE);
                    hold.llItemFull.setVisibility(View.GONE);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    hold.recyclerGood.setLayoutManager(manager);
                    //精品班
                    final HotClassAdapter adapter = new HotClassAdapter(R.layout.item_hot, cBean);
                    hold.recyclerGood.setAdapter(adapter);
                    adapter.setOnItemClickListener((adapter1, view, position1) -> onPackageItemClicked(cBean, adapter1, view, position1));
                }
            }else if (items.get(position).getType() == 7) {
                hold.recyclerGood.setLayoutManager(new GridLayoutManager(context, 2));
                hold.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                //直播课
                LiveClassAdapter adapter = new LiveClassAdapter(R.layout.item_live_course, cBean, 0);
                hold.recyclerGood.setAdapter(adapter);
                if (refreshMode == 1 && hold.recyclerGood.getItemDecorationCount() != 0){
                    adapter.notifyDataSetChanged();
                }
                adapter.setOnItemClickListener((adapter1, view, position1) -> onLiveItemClicked(cBean, adapter1, view, position1) );
            }else if (items.get(position).getShow_type() == 2) {
                hold.recyclerGood.setLayoutManager(new GridLayoutManager(context, 2));
                hold.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                //精品课
                GoodClassAdapter adapter = new GoodClassAdapter(R.layout.item_good_class_new, cBean, 101);
                hold.recyclerGood.setAdapter(adapter);
                if (refreshMode == 1 && hold.recyclerGood.getItemDecorationCount() != 0){
                    adapter.notifyDataSetChanged();
                }
                adapter.setOnItemClickListener((adapter1, view, position1) -> onGoodClassItemClicked(cBean, adapter1, view, position1));
            }else if (items.get(position).getShow_type() == 1){
                hold.recyclerGood.setLayoutManager(new LinearLayoutManager(context));
                hold.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                //新课
                NewClassAdapter adapter = new NewClassAdapter(R.layout.item_new_class, cBean);
                hold.recyclerGood.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position1) -> onGoodClassItemClicked(cBean, adapter1, view, position1) );
            }
        }
    }

    private void onMoreClicked(int position, View view) {
        // Reports the section's type, so the listener learns which section's more-arrow was
        // tapped.
        listener.onMoreClick(items.get(position).getType());
    }

    private void onFullPackageClicked(List<ClassBean> cBean, View view) {
        // Only the full card calls this, and that card is shown only when the list has exactly one
        // item, so index 0 is that item.
        listener.onPackageClick(cBean.get(0).getId());
    }

    private void onPackageItemClicked(List<ClassBean> cBean, BaseQuickAdapter adapter1, View view, int position) {
        // position is the index within the nested hot list, and cBean is the list handed to that
        // adapter, so both refer to the same item.
        listener.onPackageClick(cBean.get(position).getId());
    }

    private void onLiveItemClicked(List<ClassBean> cBean, BaseQuickAdapter adapter1, View view, int position1) {
        // Live clicks report the item's id, not cid, and always 4 as the goods type.
        listener.onCourseClick(cBean.get(position1).getId(), 4);
    }

    /**
     * Course clicks from the good-class and new-class lists report cid and the item's own goods
     * type. Package clicks (hot rows and the full card) report id instead.
     */
    private void onGoodClassItemClicked(List<ClassBean> cBean, BaseQuickAdapter adapter1, View view, int position1) {
        listener.onCourseClick(cBean.get(position1).getCid(), cBean.get(position1).getGoods_type());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder treats 4 as a web section and every other type as a class section.
        return items.get(position).getType();
    }

    public void setListener(ClassActionListener listener) {
        this.listener = listener;
    }

    public interface ClassActionListener{
        void onMoreClick(int type);
        void onCourseClick(int id, int goodsType);
        void onPackageClick(int id);
    }

    private String wrapHtml(String div) {
        // The viewport meta fits the page to the device width and blocks zooming; the style caps
        // images at the container width and keeps their aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + div + "</body></html>";
    }

    /**
     * Holder for HTML sections; its fields are filled by ButterKnife.bind in the constructor.
     */
    class WebHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.web_view)
        WebView webView;
        @BindView(R.id.ll_web)
        LinearLayout llWeb;

        WebHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for course sections; it has both the nested list and the full-width card, and
     * onBindViewHolder toggles which one is visible.
     */
    class ClassHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_more)
        AppCompatImageView ivMore;
        @BindView(R.id.rl_name)
        RelativeLayout rlName;
        @BindView(R.id.recycler_good)
        RecyclerView recyclerGood;
        @BindView(R.id.iv_full_img)
        AppCompatImageView ivFullImg;
        @BindView(R.id.tv_full_name)
        TextView tvFullName;
        @BindView(R.id.tv_full_see_num)
        TextView tvFullSeeNum;
        @BindView(R.id.tv_full_money)
        TextView tvFullMoney;
        @BindView(R.id.ll_item_full)
        LinearLayout llItemFull;

        ClassHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
