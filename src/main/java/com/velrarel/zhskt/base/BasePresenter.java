package com.velrarel.zhskt.base;

import android.support.annotation.NonNull;

import com.velrarel.zhskt.model.entity.HttpResult;

import io.a.l;
import io.a.q;
import io.a.r;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly so a presenter that outlives its screen does not keep the screen alive.
 * Subscriptions go through addDisposable, and detach is called when the view goes away.
 */
public class BasePresenter<T extends BaseView> {
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected final WeakReference<T> viewRef;

    public BasePresenter(T view) {
        viewRef = new WeakReference<>(view);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.a(disposable);
    }

    private static q applySchedulers(l upstream) {
        return upstream.subscribeOn(io.a.i.a_2.b())
                .observeOn(io.a.a.b.a_2.a());
    }

    protected <T> r<T, T> schedulerTransformer() {
        return (upstream) -> applySchedulers(upstream);
    }

    public void detach() {
        if (disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables.a();
        // After this, handleResult ignores every result.
        viewRef.clear();
    }

    /**
     * Results are dropped once the view is gone. On failure the callback is not called, and the
     * code and message go to the view instead.
     */
    protected <T> void handleResult(HttpResult<T> result, @NonNull SuccessCallback<T> callback) {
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
