/*
 * Runs the similar-photo scan for the screen and turns the user's choices into a set of file paths
 * to clean. start makes sure storage access is granted; then run initialises the SDK, and
 * startScanSimiPicture collects each emitted group into picSimilarInfos while summing the
 * preselected pictures into mTotalSize and mSelectedCount. When the scan ends, the list is handed
 * to the view, which keeps the same list object, so selection flags changed in either class are
 * shared. The keep-best switch recounts the totals, and the confirm dialog turns the chosen
 * pictures into paths passed to the view's startClean.
 */
package com.pririvo.mvp.ui.toolkit.similarpicture;

import android.app.Activity;
import android.text.TextUtils;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.constant.TrackEvent;
import com.pririvo.mvp.ui.hiboard.cleaner.SizeFormatter;
import com.pririvo.mvp.ui.toolkit.dialog.ConfimDialog;
import com.cloud.cleanjunksdk.similar.PicInfo;
import com.cloud.cleanjunksdk.similar.PicSimilarInfo;
import com.cloud.cleanjunksdk.task.CheckSdkCallback;
import com.cloud.cleanjunksdk.task.Clean;
import com.cloud.cleanjunksdk.task.CleanSDK;
import com.cloud.cleanjunksdk.task.SimilarScanCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimiPicturePresenter implements SimiPictureContract.Presenter, Runnable {
    private Activity mContext;
    private SimiPictureContract.View mView;
    private Clean mClean;
    /**
     * Holds groups in the order the SDK emits them until the scan finishes, then reversed. It
     * starts empty, so an early error still hands the view a list rather than null.
     */
    private List<PicSimilarInfo> picSimilarInfos = new ArrayList<>();
    /**
     * Totals of selected pictures: first summed during the scan from the SDK's own preselection,
     * later replaced by onSwitchChanged. The size sent on confirm comes from here.
     */
    private long mTotalSize;
    private long mSelectedCount;
    private String from;

    public SimiPicturePresenter(Activity context, SimiPictureContract.View view, String from) {
        mContext = context;
        mView = view;
        this.from = from;
    }

    @Override
    public void start() {
        // When no permission request is needed, the scan starts straight away. Otherwise a request
        // chain asks for read and write storage, with at most one rationale and one retry, and the
        // scan runs from the granted callback.
        if (!PermissionsDog.getDefault().shouldRequestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            run();
        } else {
            PermissionsDog.getDefault().newChain(mContext)
                    .requestPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .maxRationCount(1)
                    .maxRetryCount(1)
                    .rationaleBundle(mContext.getString(R.string.permission_requested), mContext.getString(R.string.permission_float_btn),
                            mContext.getString(android.R.string.cancel), mContext.getString(R.string.clean_permission_description),0)
                    .appSettingsBundle(mContext.getString(R.string.permission_requested), mContext.getString(R.string.permission_float_btn),
                            mContext.getString(android.R.string.cancel), mContext.getString(R.string.clean_permission_disable_description),0)
                    .addFlags(8)
                    .addFlags(16)
                    .runOnGrantedBeforeRequest(this)
                    .callback(new PermissionCallbacks() {
                        @Override
                        public void onPermissionGranted(int requestCode, List<String> permissions, boolean allGranted) {
                            run();
                            TrackEvent.sendEvent(mContext,  "permission_fileaccess_successed");
                            TrackEvent.sendEvent(mContext, "permission_fileaccess", "access", String.valueOf(true));
                        }

                        @Override
                        public void onPermissionDenied(int requestCode, List<String> permissions, List<String> perms) {
                            TrackEvent.sendEvent(mContext, "permission_fileaccess_failed");
                            TrackEvent.sendEvent(mContext, "permission_fileaccess", "access", String.valueOf(false));
                        }

                        @Override
                        public void onFinishPermissionRequest(int requestCode) {
                            // Any finish with a request code other than 1 closes the screen.
                            if (requestCode != 1) {
                                mContext.finish();
                            }
                        }
                    })
                    .build()
                    .request();
        }
    }

    @Override
    public void stopScan() {
        // Acts only once the SDK has handed over a Clean object; it cancels the similar scan along
        // with the SDK's other scan kinds.
        if (mClean != null) {
            mClean.cancel();
            mClean.cancelSimilarScan();
            mClean.cancelBigFileScan();
            mClean.cancelCacheForOneScan();
        }
    }

    @Override
    public void showConfimDialog(final List<PicInfo> cleanPics) {
        // A null or empty selection returns early, with no dialog and no tracking event. Title
        // example: 3 pictures put "3 " plus the plural unit into the formatted title, and exactly
        // 1 uses the singular.
        if (null == cleanPics || cleanPics.size() == 0) {
           return;
        }
        TrackEvent.sendSensitivityEvent(mContext,"duplicate_photos_clean_click","from",from);
        int size = cleanPics.size();
        String clean;
        if (size == 1) {
            clean = mContext.getString(R.string.photo_unit);
        } else {
            clean = mContext.getString(R.string.photos_units);
        }
        String confimTitle = String.format(mContext.getString(R.string.photos_delete_confim_title), size + " " +clean);
        ConfimDialog dialog = new ConfimDialog(mContext, confimTitle, "delete");
        dialog.setOnConfimCallBack(new ConfimDialog.OnConfimCallBack() {
            @Override
            public void onConfim() {
                // Paths are built only when the user confirms, from the same PicInfo objects, so
                // their selected flags at that moment decide the set.
                Set<String> cleanPaths = getSelectedPaths(cleanPics);
                mView.startClean(cleanPaths, mTotalSize);

            }
        });
        dialog.show();
    }

    @Override
    public Set<String> getSelectedPaths(List<PicInfo> cleanPics) {
        // A HashSet drops duplicate paths, and pictures not marked selected or with an empty path
        // are skipped. Null or empty input returns null rather than an empty set.
        if (null != cleanPics && cleanPics.size() > 0) {
            Set<String> cleanPaths = new HashSet<>();
            for (PicInfo picInfo : cleanPics) {
                if (picInfo.isSelected() && !TextUtils.isEmpty(picInfo.getPath())) {
                    cleanPaths.add(picInfo.getPath());
                }
            }
            return cleanPaths;
        }

        return null;
    }

    @Override
    public void onSwitchChanged(boolean isChecked, List<PicSimilarInfo> picSimilarInfos) {
        // Switching on marks every picture that is not the best of its group as selected and
        // leaves best pictures as they were; switching off clears all of them. Totals are then
        // recounted from the flags. For example, a group with one best at 1000 bytes and two
        // others at 800 and 600, none selected, gives 1400 bytes and 2 pictures. Null or empty
        // input changes nothing and notifies nobody.
        if (null != picSimilarInfos && picSimilarInfos.size() > 0) {
            mTotalSize = 0;
            mSelectedCount = 0;
            for (PicSimilarInfo picSimilarInfo : picSimilarInfos) {
                List<PicInfo> picInfos = picSimilarInfo.getmList();
                if (null != picInfos && picInfos.size() > 0) {
                    for (PicInfo picInfo : picInfos) {
                        if (isChecked) {
                            if (!picInfo.isBest()) {
                                picInfo.setSelected(true);
                            }
                        } else {
                            picInfo.setSelected(false);
                        }
                        if (picInfo.isSelected()) {
                            mTotalSize += picInfo.getSize();
                            mSelectedCount++;
                        }
                    }

                }
            }
            // Redraws the rows for the new flags first, then pushes the totals to the labels and
            // button.
            mView.onDataChanged();
            mView.onTotalSizeChanged(mTotalSize, mSelectedCount);
        }

    }

    private void startScanSimiPicture() {
        mClean.setSimilarScanCallBack(new SimilarScanCallBack() {
            @Override
            public void onSmilarEmitOne(PicSimilarInfo picSimilarInfo) {
                if (picSimilarInfo != null) {
                    picSimilarInfos.add(picSimilarInfo);
                    List<PicInfo> infoList = picSimilarInfo.getmList();
                    if (null != infoList && infoList.size() > 0) {
                        for (PicInfo info : infoList) {
                            if (info.isSelected()) {
                                mSelectedCount++;
                                mTotalSize += info.getSize();
                                SizeFormatter.UnitSize size = SizeFormatter.format(mTotalSize);
                                String select = size.size;
                                String unit = size.unit;
                            }
                        }
                    }

                }

            }

            @Override
            public void onSmilarleError(int error) {
                // Ends the scan with the groups found so far.
                mView.onDataLoaded(picSimilarInfos);
            }

            @Override
            public void onSmilarScanFinish() {
                // Reversing puts the last emitted group first. The list goes to the view before
                // the totals, so the view already holds the groups when the button is updated.
                if (mView != null) {
                    Collections.reverse(picSimilarInfos);
                    mView.onDataLoaded(picSimilarInfos);
                    mView.onTotalSizeChanged(mTotalSize, mSelectedCount);
                    SizeFormatter.UnitSize size = SizeFormatter.format(mTotalSize);
                }
            }

        });
        // Results arrive only through the callbacks registered above, so they must be set before
        // this call.
        mClean.startSimilarScan();

    }

    @Override
    public void run() {
        CleanSDK.init(CleanApplication.getContext(), new CheckSdkCallback() {
            @Override
            public void onSuccess(Clean cleanInfo) {
                mClean = cleanInfo;
                if (mClean == null) {
                    return;
                }
                mClean.timeout(18 * 1000);
                startScanSimiPicture();
            }

            @Override
            public void onError(String msg) {
                mView.onDataLoaded(picSimilarInfos);
            }
        });
    }

}
