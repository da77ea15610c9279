package com.dorroto.sdk.amberadsdk.natived.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorroto.sdk.amberadsdk.ad.listener.core.INativeAdListener;
import com.dorroto.sdk.amberadsdk.natived.base.AmberNativeAdImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a native ad into its binder's layout: inflates it, fills the title, text and call to
 * action, and passes taps on the click views to the listener. Images are not fetched.
 */
public class DefaultViewRender {

    private AmberViewBinder mViewBinder;
    private final INativeAdListener mListener;

    public DefaultViewRender(AmberViewBinder viewBinder, INativeAdListener<?> listener) {
        mViewBinder = viewBinder;
        mListener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mViewBinder.layoutId, parent, false);
    }

    public AmberNativeViewHolder renderAdView(View adView, AmberNativeAdImpl ad) {
        AmberNativeViewHolder holder = AmberNativeViewHolder.fromViewBinder(adView, mViewBinder);
        setText(holder.titleView, ad.getTitle());
        setText(holder.textView, ad.getDescription());
        setText(holder.callToActionView, ad.getCallToAction());
        return holder;
    }

    /**
     * Taps on clickViews, or when null on the binder's interaction views, reach onAdClick.
     */
    @SuppressWarnings("unchecked")
    public void prepare(View adView, List<View> clickViews, AmberNativeAdImpl ad) {
        List<View> views = clickViews;
        if (views == null) {
            views = new ArrayList<>();
            for (int id : mViewBinder.interactionViewIds) {
                View view = adView.findViewById(id);
                if (view != null) {
                    views.add(view);
                }
            }
        }
        for (View view : views) {
            view.setOnClickListener(v -> mListener.onAdClick(ad));
        }
    }

    public void setViewBinder(AmberViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
