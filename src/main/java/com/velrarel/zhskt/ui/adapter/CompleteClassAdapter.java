/*
 * Binds each ClassBean to a course card with its bottom bar hidden. The card shows the title, the
 * price, the expiry month, a goods-type icon and a cover loaded through ImageLoader.
 */
package com.velrarel.zhskt.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.util.ImageLoader;

import java.util.List;

public class CompleteClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {

    public CompleteClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ClassBean bean) {
        Context context = MyApplication.getAppContext();
        LinearLayout ll = helper.getView(R.id.ll_bottom);
        ll.setVisibility(View.GONE);
        // A price that parses to zero shows 免费; otherwise the card shows ¥ and the raw string, and
        // a price that is not numeric makes parseDouble throw. The tv_see_num view shows the
        // expiry month followed by 到期 (expires).
        helper.setText(R.id.tv_money, Double.parseDouble(bean.getPrice()) == 0 ? "免费" : "¥" + bean.getPrice())
                .setText(R.id.tv_name, bean.getTitle())
                .setText(R.id.tv_see_num, bean.getExpire_month() + "到期");
        AppCompatImageView iv_play_type = helper.getView(R.id.iv_play_type);
        // goods_type 1 gets the video play icon and 2 the audio icon.
        if (bean.getGoods_type() == 1) {
            iv_play_type.setImageResource(R.mipmap.icon_blue_play);
        } else if (bean.getGoods_type() == 2) {
            iv_play_type.setImageResource(R.mipmap.icon_audio);
        }
        AppCompatImageView iv = helper.getView(R.id.iv_img);
        ImageLoader.loadCover(context, bean.getBanner(), iv);
    }
}
