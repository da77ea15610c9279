package com.ixvoro.filemaster.mvp;

import android.app.Activity;
import android.content.Intent;

/**
 * The splash screen and its presenter.
 */
public interface StartContract {

    interface StartUI {
        void attachPresenter(Presenter mPresenter);

        Activity getContext();
    }

    interface Presenter {
        /** Sends "opens_to_foreground" with where the launch came from. */
        void judgeAliveFromIcon(Intent intent);
    }
}
