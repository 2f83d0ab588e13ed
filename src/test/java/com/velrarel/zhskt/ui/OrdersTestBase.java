/*
 * Helpers shared by the order, VIP and study-list tests. order, study and clearHistory call the
 * app's own model classes for the signed-in user, block until the callback delivers a result, and
 * fail the test on any error. The remaining helpers wrap a tap, read a TextView's text, and wait
 * for the next intent an activity starts.
 */
package com.velrarel.zhskt.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velrarel.zhskt.model.remote.AddOrderModelImpl;
import com.velrarel.zhskt.model.remote.CourseRecordModelImpl;
import com.velrarel.zhskt.model.remote.ClearRecordModelImpl;
import com.velrarel.zhskt.presenter.ResultCallback;

/**
 * Helpers of the order, VIP and study-list tests: orders and study records made through the app's
 * own models for the signed-in user, a tap, a view's text and the next screen a screen starts.
 */
abstract class OrdersTestBase extends CatalogueTestBase {

    /** Creates an order (unpaid unless free) the way the buy buttons do; returns its order_sn. */
    static String order(String type, int itemId) {
        // A one-element array carries the callback's result out of the anonymous class, because a
        // local variable cannot be reassigned inside it.
        String[] sn = new String[1];
        new AddOrderModelImpl().addOrder(callback(sn), null, itemId, 0, type);
        // Blocks until onSuccess stores a value; a null success value would keep this wait going.
        waitFor(() -> sn[0] != null);
        return sn[0];
    }

    /** Saves study progress the way the players do. */
    static void study(int cid, String type, int mediaId, int seconds) {
        String[] done = new String[1];
        boolean video = "video".equals(type);
        // A video record passes mediaId in the first media slot and -1 in the second, and any
        // other type swaps them; the seconds value is passed twice as a string.
        new CourseRecordModelImpl().updateCourseRecord(callback(done), cid, type, video ? mediaId : -1,
                video ? -1 : mediaId, "" + seconds, "" + seconds);
        waitFor(() -> done[0] != null);
    }

    /** Clears the study history the way the history screen's clear-all does. */
    static void clearHistory() {
        String[] done = new String[1];
        new ClearRecordModelImpl().clearRecords(callback(done));
        waitFor(() -> done[0] != null);
    }

    /**
     * onSuccess stores the data in out[0]. onError fails with the server's message, and onComplete
     * fails with "offline", so a helper only finishes when onSuccess runs.
     */
    static <T> ResultCallback<T> callback(T[] out) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                out[0] = data;
            }

            @Override
            public void onError(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onComplete() {
                throw new AssertionError("offline");
            }
        };
    }

    static void tap(View view) {
        Taps.tap(view);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the next screen the activity starts. */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent from the poll that found one, so it
        // can be returned after the wait.
        waitFor(() -> (next[0] = started(activity)) != null);
        return next[0];
    }
}
