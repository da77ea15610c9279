/*
 * Builds its radio list from the beans, title and listener set before it is shown; the beans list
 * is kept by reference, so a pick updates the caller's own beans. A tap calls pick, which clears
 * every other bean's selection, sends the picked type to the listener and dismisses the sheet,
 * after which onDismiss also notifies the listener. Closing without a pick reports only the
 * dismissal.
 */
package com.pririvo.mvp.ui.toolkit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pririvo.R;
import com.pririvo.mvp.ui.toolkit.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that lists the beans under a title with the selected one checked; a pick makes that
 * bean the only selected one, reports its type and closes the sheet.
 */
public class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private OnDialogInfoListener mListener;
    private List<TypeBean> mBeans = new ArrayList<>();
    private String mTitle;

    public void setOnDialogInfoListener(OnDialogInfoListener listener) {
        mListener = listener;
    }

    public void setData(List<TypeBean> beans) {
        mBeans = beans;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_custom_bottom_sheet, container, false);
        ((TextView) root.findViewById(R.id.bottom_sheet_title_tv)).setText(mTitle);
        RadioGroup group = root.findViewById(R.id.bottom_sheet_group);
        for (TypeBean bean : mBeans) {
            RadioButton button = new RadioButton(getContext());
            button.setText(bean.getName());
            group.addView(button);
            // The button is checked only after addView, so the group tracks it; if several beans
            // are selected, the group keeps the last one checked.
            button.setChecked(bean.isSelected());
            // A click listener, unlike a checked-change listener, fires only on the user's tap and
            // not on the setChecked above.
            button.setOnClickListener(v -> pick(bean));
        }
        return root;
    }

    private void pick(TypeBean picked) {
        for (TypeBean bean : mBeans) {
            bean.setSelected(bean == picked);
        }
        // Reported before dismiss, so the listener sees onTypeChanged ahead of onDismiss.
        mListener.onTypeChanged(picked.getType());
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A sheet restored by the system has no listener.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public interface OnDialogInfoListener {
        void onTypeChanged(int type);

        void onDismiss();
    }
}
