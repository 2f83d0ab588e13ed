/*
 * Binds each search-history string into a row: the text goes into tv_record, and the delete icon
 * is registered as a child click. The host's child-click listener therefore gets taps on that icon
 * together with the row position.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrarel.zhskt.R;

import java.util.List;

public class SearchRecordAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public SearchRecordAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSearchRecord(helper,item);
    }

    protected void bindSearchRecord(BaseViewHolder holder, String record) {
        holder.setText(R.id.tv_record,record);
        holder.addOnClickListener(R.id.iv_delete);
    }

}
