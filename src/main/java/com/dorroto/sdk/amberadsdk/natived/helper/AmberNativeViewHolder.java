package com.dorroto.sdk.amberadsdk.natived.helper;

import android.view.View;
import android.widget.TextView;

/**
 * The text parts of a rendered native ad view, found by the binder's ids (null when missing).
 */
public class AmberNativeViewHolder {

    public TextView callToActionView;
    public TextView textView;
    public TextView titleView;

    static AmberNativeViewHolder fromViewBinder(View view, AmberViewBinder binder) {
        AmberNativeViewHolder holder = new AmberNativeViewHolder();
        holder.callToActionView = view.findViewById(binder.callToActionId);
        holder.textView = view.findViewById(binder.textId);
        holder.titleView = view.findViewById(binder.titleId);
        return holder;
    }
}
