/*
 * Splits the big-file screen into a view and a presenter. The presenter calls the view back for
 * each found file, at scan end, after a picker change and on failure, and the screen drives the
 * presenter from its controls and lifecycle.
 */
package com.pririvo.mvp.ui.toolkit.bigfile;

import com.cloud.cleanjunksdk.bigfile.BigFile;
import com.pririvo.mvp.model.BigFileModel;

import java.util.List;

/**
 * The big-file screen and its presenter.
 */
public interface BigFileContract {

    interface View {
        // The permission request ended without a scan.
        void scanfinish();

        void onBigFileDataChanged(boolean typeChanged, String typeText, List<BigFileModel> models);

        void onBigFileEmitOne(BigFile bigFile);

        void onBigFilesScanFinished(List<BigFileModel> models);

        void initFailed();
    }

    interface Presenter {
        void start();

        void showConfimDialog(List<BigFileModel> models);

        void showFileType();

        void stopScan();

        void sort();
    }
}
