/*
 * A small stand-in for PickerView (com.bigkoo.pickerview.listener), written for this app:
 * the callback told which option was picked.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
