/*
 * Builds a two-button AlertDialog in its constructor. The positive button carries the given text
 * and calls the callback; the negative button uses the platform's cancel label with no listener,
 * so it only closes the dialog.
 */
package com.pririvo.mvp.ui.toolkit.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A confirm dialog: the title, an action button that calls onConfim, and cancel. */
public class ConfimDialog extends AlertDialog {
    private OnConfimCallBack mCallBack;

    public ConfimDialog(Context context, String title, String actionText) {
        super(context);
        setTitle(title);
        setButton(BUTTON_POSITIVE, actionText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback is read at click time, so setting it after construction works; with
                // none set, the button only closes the dialog.
                if (mCallBack != null) {
                    mCallBack.onConfim();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void setOnConfimCallBack(OnConfimCallBack callBack) {
        mCallBack = callBack;
    }

    public interface OnConfimCallBack {
        void onConfim();
    }
}
