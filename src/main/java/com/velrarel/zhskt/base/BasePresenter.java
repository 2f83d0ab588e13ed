/*
 * Presenters hold their view only through a weak reference and collect subscriptions in one
 * CompositeDisposable. This lets detachView stop pending work and turn later results into no-ops.
 * schedulerTransformer moves a stream's subscription to the io scheduler and its delivery to the
 * main thread. handleResult routes a response to the success callback or to the view's error
 * display.
 */
package com.velrarel.zhskt.base;

import android.support.annotation.NonNull;

import com.velrarel.zhskt.model.entity.HttpResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BasePresenter<T extends BaseView> {
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final WeakReference<T> viewRef;

    public BasePresenter(T view) {
        viewRef = new WeakReference<>(view);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private static ObservableSource applySchedulers(Observable upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Used with compose: upstream work runs on Schedulers.io(), and downstream items arrive on the
     * Android main thread.
     */
    protected <T> ObservableTransformer<T, T> schedulerTransformer() {
        return (upstream) -> applySchedulers(upstream);
    }

    public void detachView() {
        if (disposables.isDisposed()) {
            disposables.dispose();
        }
        // clear disposes every added subscription but leaves the container usable for later adds.
        disposables.clear();
        viewRef.clear();
    }

    protected <T> void handleResult(HttpResult<T> result, @NonNull SuccessCallback<T> callback) {
        // Nothing happens once the view is gone: after detachView or garbage collection, the
        // result is dropped without calling either branch.
        if (viewRef.get() != null) {
            if (result.isSuccess()) {
                callback.onSuccess(result, result.data);
            } else {
                viewRef.get().showErrorMessage(result.code, result.message);
            }
        }
    }

    public interface SuccessCallback<T> {

        void onSuccess(HttpResult<T> httpResult, T data);
    }
}
