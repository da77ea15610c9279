/*
 * Pairs the duplicate-photo screen with its presenter. Through View, the presenter reports loaded
 * groups, selection totals, refresh requests and the paths to clean. Through Presenter, the screen
 * drives scanning, cancellation, the delete confirmation and the keep-best switch.
 */
package com.pririvo.mvp.ui.toolkit.similarpicture;

import com.cloud.cleanjunksdk.similar.PicInfo;
import com.cloud.cleanjunksdk.similar.PicSimilarInfo;

import java.util.List;
import java.util.Set;

public class SimiPictureContract {
    interface View {
        void onDataLoaded(List<PicSimilarInfo> list);

        void onTotalSizeChanged(long totalSize, long selectedCount);

        void startClean(Set<String> cleanPaths, long totalSize);

        void onDataChanged();
    }

    interface Presenter {
        void start();

        void stopScan();

        void showConfimDialog(List<PicInfo> cleanPics);

        Set<String> getSelectedPaths(List<PicInfo> cleanPics);

        void onSwitchChanged(boolean isChecked, List<PicSimilarInfo> picSimilarInfos);
    }
}
