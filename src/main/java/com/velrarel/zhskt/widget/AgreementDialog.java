/*
 * A Dialog with no title bar and a transparent window background. Its content is whatever view
 * setDialogContent is given.
 */
package com.velrarel.zhskt.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog without a title that shows the view it is given.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Context context) {
        super(context);
        // The title feature must be requested before any content is set. That is why it happens in
        // the constructor, ahead of setDialogContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setDialogContent(View view) {
        setContentView(view);
    }
}
