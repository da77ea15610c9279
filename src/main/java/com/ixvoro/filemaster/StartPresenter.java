/*
 * Logs how the app was brought to the foreground. An intent carrying source bounds counts as
 * "icon" and any other as "others", and each event includes CleanApplication's current alive flag.
 * The constructor keeps the UI's context for tracking and registers itself with the UI through
 * attachPresenter.
 */
package com.ixvoro.filemaster;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.filemaster.mvp.StartContract;
import com.pririvo.CleanApplication;
import com.pririvo.constant.TrackEvent;

import java.util.HashMap;

class StartPresenter implements StartContract.Presenter {
    private final StartContract.StartUI mUI;
    private Context mContext;

    public StartPresenter(StartContract.StartUI ui) {
        mUI=ui;
        mContext=ui.getContext();
        mUI.attachPresenter(this);
    }

    @Override
    public void judgeAliveFromIcon(Intent intent) {
        // A null intent sends no event.
        if (intent == null) return;

        HashMap hashMap = new HashMap();
        // Launches from the launcher icon carry source bounds
        if (intent.getSourceBounds() != null) {
            hashMap.put("from", "icon");
            // The boolean is turned into "true" or "false" by string concatenation.
            hashMap.put("alive_status", CleanApplication.isAliveStatus() + "");
            TrackEvent.sendNewEvent(mContext, "opens_to_foreground", hashMap);
            // Clearing the bounds means a later call with this same Intent object is logged as
            // "others".
            intent.setSourceBounds(null);
        } else {
            hashMap.put("from", "others");
            hashMap.put("alive_status", CleanApplication.isAliveStatus() + "");
            TrackEvent.sendNewEvent(mContext, "opens_to_foreground", hashMap);
        }
    }
}
