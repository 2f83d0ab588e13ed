/*
 * Loads one page of orders for an OrderListContract view through a RemoteOrderListModel built in
 * attachView. loadOrders passes a PagedResultCallback and the page number; on success the view
 * gets that page's list together with the total page count.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.OrderListModel;
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.model.remote.RemoteOrderListModel;
import com.velrarel.zhskt.ui.dialog.OrderListContract;

import java.util.List;

public class OrderListPresenter {

    private OrderListContract.View view;
    private OrderListModel model;

    public void attachView(OrderListContract.View view) {
        this.view = view;
        this.model = new RemoteOrderListModel();
    }

    public void loadOrders(int pageNum) {
        // No range check is made here, so pageNum is forwarded exactly as given.
        model.loadOrders(new PagedResultCallback<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> data, int totalPages) {
                view.showOrders(data, totalPages);
            }

            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, pageNum);
    }
}
