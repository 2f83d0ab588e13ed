/*
 * Declares a paged loader that hands one page of OrderBean entries to a PagedResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.PagedResultCallback;
import com.velrarel.zhskt.model.entity.OrderBean;

import java.util.List;

public interface OrderListModel {

    void loadOrders(PagedResultCallback<List<OrderBean>> callback, int page);
}
