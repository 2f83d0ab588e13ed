/*
 * Asks the server for the payment state of an order and reports it to the view as a boolean.
 * checkOrderStatus gets OrderStatusApi from the RetrofitFactory singleton and applies
 * schedulerTransformer from BasePresenter. It then subscribes with a ResultObserver built on
 * viewRef. That observer passes its subscription to addDisposable and calls onSuccess with the
 * unwrapped data string.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.api.OrderStatusApi;
import com.velrarel.zhskt.base.BasePresenter;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.http.RetrofitFactory;
import com.velrarel.zhskt.observer.ResultObserver;
import com.velrarel.zhskt.ui.dialog.OrderStatusContract;

import io.reactivex.disposables.Disposable;

/**
 * Asks whether an order is paid. The view reaches callbacks through viewRef from BasePresenter
 * instead of a plain field.
 */
public class OrderStatusPresenter extends BasePresenter<OrderStatusContract.View> {

    /**
     * The view is handed straight to BasePresenter, so it is in place from construction and there
     * is no separate attach step.
     */
    public OrderStatusPresenter(OrderStatusContract.View view) {
        super(view);
    }

    /**
     * orderSn reaches the API unchanged; this method does not check it for null or empty.
     */
    public void checkOrderStatus(String orderSn) {
        RetrofitFactory.getInstance().create(OrderStatusApi.class)
                .checkOrderStatus(orderSn)
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<String, OrderStatusContract.View>(viewRef) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        // Passes the subscription to addDisposable, which ties this request to the
                        // presenter's own tracking.
                        addDisposable(d);
                    }

                    // Integer.parseInt throws NumberFormatException on null, an empty string,
                    // padded text or "1.0". "01" parses to 1 and counts as true, and "2" gives
                    // false.
                    @Override
                    protected void onSuccess(HttpResult<String> wrapper, String data) {
                        // the state arrives as a numeric string, "1" meaning paid
                        viewRef.get().showPaid(Integer.parseInt(data) == 1);
                    }
                });
    }
}
