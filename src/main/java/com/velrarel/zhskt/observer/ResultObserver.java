/*
 * Bridges RxJava HttpResult streams to a screen's BaseView, holding the view only weakly so a
 * closed screen is neither kept alive nor touched. When showLoading is set, subscription shows a
 * loading indicator and termination hides it. Each result goes to onSuccess when successful and to
 * showErrorMessage otherwise, and stream errors are shown with a message from ErrorHelper.
 */
package com.velrarel.zhskt.observer;

import com.velrarel.zhskt.base.BaseView;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.entity.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class ResultObserver<T, V extends BaseView> implements Observer<HttpResult<T>> {

    private final WeakReference<V> viewRef;
    private final boolean showLoading;

    @Override
    public void onNext(HttpResult<T> value) {
        handleResult(value);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // onDisposable runs even if the view is gone, so subclasses can keep the disposable.
        onDisposable(d);
        final V view = viewRef.get();
        if (view != null && showLoading) {
            view.showLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        final V view = viewRef.get();
        if (view != null) {
            // RxJava calls onComplete only when there is no error, so loading must be hidden here
            // as well.
            if (showLoading) {
                view.hideLoading();
            }
            view.showThrowable(e, ErrorHelper.toErrorMessage(e));
        }
    }

    @Override
    public void onComplete() {
        final V view = viewRef.get();
        if (view != null && showLoading) {
            view.hideLoading();
        }
    }

    public void handleResult(HttpResult<T> result) {
        if (viewRef.get() != null) {
            if (result.isSuccess()) {
                onSuccess(result, result.data);
            } else {
                // A failed result passes its server code and message to the view, and onSuccess is
                // not called.
                viewRef.get().showErrorMessage(result.code, result.message);
            }
        }
    }


    public ResultObserver(WeakReference<V> viewRef) {
        this(viewRef, true);
    }

    public ResultObserver(WeakReference<V> viewRef, boolean showLoading) {
        this.viewRef = viewRef;
        this.showLoading = showLoading;
    }

    protected abstract void onSuccess(HttpResult<T> result, T data);

    protected abstract void onDisposable(Disposable d);
}
