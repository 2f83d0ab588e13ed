package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.DiscountCodeModel;
import com.velrarel.zhskt.model.entity.DiscountCodeBean;
import com.velrarel.zhskt.model.remote.DiscountCodeModelImpl;
import com.velrarel.zhskt.ui.dialog.DiscountCodeContract;

/**
 * attachView must come first, because model is null until then. Each attach builds a new model.
 */
public class DiscountCodePresenter {

    private DiscountCodeContract.View2 view;
    private DiscountCodeModel model;

    public void attachView(DiscountCodeContract.View2 view) {
        this.view = view;
        this.model = new DiscountCodeModelImpl();
    }

    /**
     * Arguments go in the order received. pageSize is a String while currentPage is an int, and
     * the result is one bean, not a list.
     */
    public void loadDiscountCode(String code, int status, int currentPage, String pageSize, String keyword) {
        model.loadDiscountCodes(new ResultCallback<DiscountCodeBean>() {
            @Override
            public void onSuccess(DiscountCodeBean data) {
                view.showDiscountCode(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.initBackButton();
            }
        }, code, status, currentPage, pageSize, keyword);
    }
}
