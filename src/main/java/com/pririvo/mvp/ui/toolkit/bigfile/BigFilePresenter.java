/*
 * Drives a big-file screen. It obtains storage permissions if needed, initializes the clean SDK,
 * collects scanned files into a master list, and lets the user filter and reorder that list
 * through bottom-sheet pickers. start() leads to run(), whose SDK callback stores mClean and
 * starts the scan. When the scan finishes, the results are sorted largest-first and copied into
 * mTypeSelectedBigFileS, the list the view displays. The filter and sort callbacks rebuild or
 * reorder that list using the shared currentTypeText and currentSortType, while the activity and
 * view are held only weakly.
 */
package com.pririvo.mvp.ui.toolkit.bigfile;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.constant.TrackEvent;
import com.pririvo.mvp.model.BigFileModel;
import com.pririvo.mvp.ui.toolkit.bean.TypeBean;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanResultActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.JunkCleanMan;
import com.pririvo.mvp.ui.toolkit.dialog.ConfimDialog;
import com.pririvo.mvp.ui.toolkit.dialog.CustomBottomSheetDialogFragment;
import com.cloud.cleanjunksdk.bigfile.BigFile;
import com.cloud.cleanjunksdk.task.BigFileScanCallBack;
import com.cloud.cleanjunksdk.task.CheckSdkCallback;
import com.cloud.cleanjunksdk.task.Clean;
import com.cloud.cleanjunksdk.task.CleanSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements Runnable so the same object can be handed to the permission chain as its action;
 * run() is also called directly when no request is needed.
 */
public class BigFilePresenter implements BigFileContract.Presenter, Runnable {

  /**
   * Null until SDK init succeeds and again after stopScan, which is why stopScan checks it first.
   */
  private Clean mClean;
  private Context mApplicationContext;
  private WeakReference<AppCompatActivity> weakReference;
  private WeakReference<BigFileContract.View> contractViewReference;
  /**
   * Every scanned file, never filtered, so choosing a new category can bring back files hidden by
   * an earlier one.
   */
  private List<BigFileModel> mBigFiles = new ArrayList<>();
  private List<TypeBean> sortBeans = new ArrayList<>();
  private List<TypeBean> mTypeBeans = new ArrayList<>();
  private String currentTypeText;
  /**
   * The current category's subset in the current sort order; the view receives this same list
   * instance from the scan and picker callbacks.
   */
  private List<BigFileModel> mTypeSelectedBigFileS = new ArrayList<>();
  /**
   * Last sort bean type picked (1 to 4 in initSortBeans), starting at 0; it is reapplied whenever
   * the category changes.
   */
  private int currentSortType;
  /**
   * A tracking property in showConfimDialog, skipped there when empty, and passed to the result screen.
   */
  private String from;

  public BigFilePresenter(AppCompatActivity appCompatActivity,
                          BigFileContract.View view, String from) {
    weakReference = new WeakReference<>(appCompatActivity);
    contractViewReference = new WeakReference<>(view);
    this.mApplicationContext = appCompatActivity.getApplicationContext();
    // Default label matches the "all" bean that initTypeBeans marks as selected.
    currentTypeText = appCompatActivity.getString(R.string.big_file_type_all);
    this.from = from;
  }

  /**
   * If the permission library reports that either storage permission still needs requesting, a
   * request chain is built; otherwise the scan starts at once through run().
   */
  @Override public void start() {
      // To request multiple permissions.
      if (PermissionsDog.getDefault().shouldRequestPermission(mApplicationContext,
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.READ_EXTERNAL_STORAGE)) {

        // Rationale and app-settings dialogs each get title, button, cancel and description
        // strings; rationale and retry are each capped at one attempt.
        PermissionsDog.getDefault().newChain(mApplicationContext)
                .requestPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .maxRationCount(1)
                .maxRetryCount(1)
                .rationaleBundle(mApplicationContext.getString(R.string.permission_requested),
                        mApplicationContext.getString(R.string.permission_float_btn),
                        mApplicationContext.getString(android.R.string.cancel),
                        mApplicationContext.getString(R.string.clean_permission_description),
                        0)
                .appSettingsBundle(mApplicationContext.getString(R.string.permission_requested),
                        mApplicationContext.getString(R.string.permission_float_btn),
                        mApplicationContext.getString(android.R.string.cancel),
                        mApplicationContext.getString(R.string.clean_permission_disable_description),
                        0)

                .addFlags(8)
                .addFlags(16)

                .runOnGrantedBeforeRequest(this)
                .callback(new PermissionCallbacks() {
                  @Override
                  public void onPermissionGranted(int requestCode, List<String> permissions,
                                                  boolean areAllRequestPermissionsGranted) {
                    // Starting the SDK from here means a granted request leads straight into the
                    // scan; tracking events are sent after it is launched.
                    run();

                    TrackEvent.sendSensitivityEvent(mApplicationContext, "permission_fileaccess_successed");
                    TrackEvent.sendSensitivityEvent(mApplicationContext, "permission_fileaccess",
                            "access", String.valueOf(true));
                  }

                  @Override public void onFinishPermissionRequest(int requestCode) {
                    // When the request ends with any code other than 1, the view's scanfinish() is
                    // called even though no scan may have run.
                    if (requestCode != 1) {
                      if (contractViewReference.get() != null) {
                        contractViewReference.get().scanfinish();
                      }
                    }
                  }

                  @Override
                  public void onPermissionDenied(int requestCode, List<String> deniedPermissions,
                                                 List<String> permanentlyDeniedPermissions) {
                    // Denial is only tracked: no scan is started and the view is not called here.
                    TrackEvent.sendEvent(mApplicationContext, "permission_fileaccess_failed");
                    TrackEvent.sendEvent(mApplicationContext, "permission_fileaccess",
                            "access", String.valueOf(false));

                  }
                })
                .build()
                .request();
      } else {
        run();
      }
  }

  @Override
  public void showConfimDialog(List<BigFileModel> models) {
    // The click event is logged before the list is checked, so empty selections are still counted.
    if (!TextUtils.isEmpty(from)) {
      TrackEvent.sendSensitivityEvent(mApplicationContext, "big_file_clean_click", "from", from);
    }
    if (models == null || models.size() == 0) {
      return;
    }
    int size = models.size();
    // Singular unit when size is at most 1, so 1 model gives "1 " plus file_unit and 3 models give
    // "3 " plus files_unit.
    String files =
        size <= 1 ? mApplicationContext.getString(R.string.file_unit) : mApplicationContext.getString(
            R.string.files_unit);
    String title = String.format(mApplicationContext.getString(R.string.photos_delete_confim_title),
        (size + " " + files));
    // On confirm the selected files are deleted and the result screen shows their total size.
    ConfimDialog dialog = new ConfimDialog(weakReference.get(), title, "delete");
    dialog.setOnConfimCallBack(new ConfimDialog.OnConfimCallBack() {
      @Override public void onConfim() {
        long totalSize = 0;
        for (BigFileModel model : models) {
          totalSize += model.isSelected() ? model.getBigFile().getSize() : 0;
        }
        JunkCleanMan.prepareCachePath(getSelectedPaths(models));
        CleanResultActivity.launch(weakReference.get(), totalSize, from, System.currentTimeMillis(), 8);
      }
    });
    dialog.show();
  }

  /**
   * Returns null rather than an empty set for null or empty input. Otherwise it collects the paths
   * of selected models, skipping models with no BigFile or an empty path. The HashSet merges
   * duplicates, so two selected models sharing one path yield a set of one.
   */
  public Set<String> getSelectedPaths(List<BigFileModel> models) {
    if (models == null || models.size() <= 0) {
      return null;
    }
    Set<String> paths = new HashSet<>();
    for (BigFileModel model : models) {
      BigFile bigFile = model.getBigFile();
      if (bigFile == null) {
        continue;
      }
      if (model.isSelected() && !TextUtils.isEmpty(bigFile.getPath())) {
        paths.add(bigFile.getPath());
      }
    }
    return paths;
  }

  @Override public void showFileType() {

    // Beans are built lazily on first use and then reused, so the selected flags stay on the same
    // objects across later dialogs.
    if (mTypeBeans == null || mTypeBeans.size() == 0) {
      initTypeBeans();
    }
    CustomBottomSheetDialogFragment fragment = new CustomBottomSheetDialogFragment();
    fragment.setOnDialogInfoListener(new CustomBottomSheetDialogFragment.OnDialogInfoListener() {

      // Rebuilds the displayed list from mBigFiles rather than narrowing the current subset, so
      // switching from video to audio still finds every audio file.
      @Override public void onTypeChanged(int type) {
        mTypeSelectedBigFileS.clear();
        setTypeText(type);
        for (BigFileModel model : mBigFiles) {
          // Every file is deselected, including those outside the new category, so no hidden file
          // stays selected.
          model.setSelected(false);
          int bigFileType = model.getBigFile().getType();
          boolean dataEquals = false;
          // Category codes map to file types as follows: 10 matches everything; 3, 1 and 2 match
          // the same file type; 9 matches 4, 5 and 6; 0 matches 0, 7 and 8. A file of type 5
          // therefore shows under 9 and 10 only.
          if (type == 10) {
            dataEquals = true;
          } else if (type == 3) {
            if (bigFileType == 3) {
              dataEquals = true;
            }
          } else if (type == 1) {
            if (bigFileType == 1) {
              dataEquals = true;
            }
          } else if (type == 2) {
            if (bigFileType == 2) {
              dataEquals = true;
            }
          } else if (type == 9) {
            if (bigFileType == 6
                || bigFileType == 5
                || bigFileType == 4) {
              dataEquals = true;
            }
          } else if (type == 0) {
            if (bigFileType == 0
                || bigFileType == 7
                || bigFileType == 8) {
              dataEquals = true;
            }
          }
          if (dataEquals) {
            mTypeSelectedBigFileS.add(model);
          }
        }
        // Reapplies the last chosen sort so a category switch keeps the user's order.
        Collections.sort(mTypeSelectedBigFileS, new BigFileComparator(currentSortType));
        // Passes true here, whereas sort() passes false for a reorder of the same category.
        contractViewReference.get()
            .onBigFileDataChanged(true, currentTypeText, mTypeSelectedBigFileS);
      }

      @Override public void onDismiss() {

      }
    });
    fragment.setData(mTypeBeans);
    fragment.setTitle(mApplicationContext.getString(R.string.big_file_select_types));
    // The dialog is shown only while the activity is still reachable; otherwise the call ends
    // silently.
    if (weakReference != null && weakReference.get() != null) {
      fragment.show(weakReference.get().getSupportFragmentManager(), "");
    }
  }

  /**
   * Unknown codes fall back to the "all" label, the same text used for code 10.
   */
  private void setTypeText(int type) {

    if (type == 10) {
      currentTypeText = mApplicationContext.getString(R.string.big_file_type_all);
    } else if (type == 3) {
      currentTypeText = mApplicationContext.getString(R.string.big_file_type_video);
    } else if (type == 1) {
      currentTypeText = mApplicationContext.getString(R.string.big_file_type_image);
    } else if (type == 2) {
      currentTypeText = mApplicationContext.getString(R.string.big_file_type_audio);
    } else if (type == 9) {
      currentTypeText = mApplicationContext.getString(R.string.big_file_type_document);
    } else if (type == 0) {
      currentTypeText = mApplicationContext.getString(R.string.big_file_type_other);
    } else {
      currentTypeText = mApplicationContext.getString(R.string.big_file_type_all);
    }
  }

  /**
   * Cancels every scan kind on the client, then drops the reference so a second call returns
   * early.
   */
  @Override public void stopScan() {
    if (mClean == null) {
      return;
    }
    mClean.cancel();
    mClean.cancelSimilarScan();
    mClean.cancelBigFileScan();
    mClean.cancelCacheForOneScan();

    mClean = null;
  }

  @Override public void sort() {
    if (sortBeans == null || sortBeans.size() == 0) {
      initSortBeans();
    }
    CustomBottomSheetDialogFragment fragment = new CustomBottomSheetDialogFragment();
    fragment.setOnDialogInfoListener(new CustomBottomSheetDialogFragment.OnDialogInfoListener() {

      // Reorders only the displayed subset; mBigFiles keeps its largest-first order from the scan
      // finish.
      @Override public void onTypeChanged(int type) {
        currentSortType = type;
        Collections.sort(mTypeSelectedBigFileS, new BigFileComparator(currentSortType));
        contractViewReference.get()
            .onBigFileDataChanged(false, currentTypeText, mTypeSelectedBigFileS);
      }

      @Override public void onDismiss() {

      }
    });
    fragment.setData(sortBeans);
    fragment.setTitle(mApplicationContext.getString(R.string.big_file_sort_by));
    if (weakReference != null && weakReference.get() != null) {
      fragment.show(weakReference.get().getSupportFragmentManager(), "");
    }
  }

  /**
   * Insertion order sets the order of rows in the dialog, and only "all" starts selected, matching
   * the default label.
   */
  private void initTypeBeans() {
    TypeBean all = new TypeBean();
    all.setName(mApplicationContext.getString(R.string.big_file_type_all));
    all.setSelected(true);
    all.setType(10);
    TypeBean audio = new TypeBean();
    audio.setSelected(false);
    audio.setName(mApplicationContext.getString(R.string.big_file_type_audio));
    audio.setType(2);
    TypeBean image = new TypeBean();
    image.setSelected(false);
    image.setName(mApplicationContext.getString(R.string.big_file_type_image));
    image.setType(1);
    TypeBean video = new TypeBean();
    video.setSelected(false);
    video.setName(mApplicationContext.getString(R.string.big_file_type_video));
    video.setType(3);
    TypeBean doc = new TypeBean();
    doc.setSelected(false);
    doc.setName(mApplicationContext.getString(R.string.big_file_type_document));
    doc.setType(9);
    TypeBean other = new TypeBean();
    other.setSelected(false);
    other.setName(mApplicationContext.getString(R.string.big_file_type_other));
    other.setType(0);
    mTypeBeans.add(all);
    mTypeBeans.add(audio);
    mTypeBeans.add(image);
    mTypeBeans.add(video);
    mTypeBeans.add(doc);
    mTypeBeans.add(other);
  }

  /**
   * Largest-first starts selected because onBigFileScanFinish sorts with type 3.
   */
  private void initSortBeans() {
    TypeBean AtoZ = new TypeBean();
    AtoZ.setName(mApplicationContext.getString(R.string.big_file_sort_A_to_Z));
    AtoZ.setSelected(false);
    AtoZ.setType(1);
    TypeBean ZtoA = new TypeBean();
    ZtoA.setSelected(false);
    ZtoA.setName(mApplicationContext.getString(R.string.big_file_sort_Z_to_A));
    ZtoA.setType(2);
    TypeBean largeFist = new TypeBean();
    largeFist.setSelected(true);
    largeFist.setName(mApplicationContext.getString(R.string.big_file_sort_size_large_first));
    largeFist.setType(3);
    TypeBean smallFist = new TypeBean();
    smallFist.setSelected(false);
    smallFist.setName(mApplicationContext.getString(R.string.big_file_sort_size_small_first));
    smallFist.setType(4);
    sortBeans.add(AtoZ);
    sortBeans.add(ZtoA);
    sortBeans.add(largeFist);
    sortBeans.add(smallFist);
  }

  /**
   * Requires a non-null mClean; the only caller is run's onSuccess, after its null check.
   */
  @SuppressWarnings("ConstantConditions")
  private void startScanLargeFile() {
    mClean.setBigFileScanCallBack(new BigFileScanCallBack() {

      // Each non-null file is stored even when the view is gone, but the view is told only while
      // it is reachable.
      @Override public void onBigFileEmitOne(BigFile bigFile) {
        if (bigFile != null) {
          BigFileModel model = new BigFileModel();
          model.setBigFile(bigFile);
          mBigFiles.add(model);
          if (contractViewReference.get() != null) {
            contractViewReference.get().onBigFileEmitOne(bigFile);
          }
        }
      }

      // If the view is gone at this point, nothing is sorted or copied into the displayed list.
      @Override public void onBigFileScanFinish() {
        if (contractViewReference.get() != null) {
          // Initial order: largest files first
          Collections.sort(mBigFiles, new BigFileComparator(3));
          // The displayed list starts as the whole sorted result, which is the "all" category.
          mTypeSelectedBigFileS.addAll(mBigFiles);
          contractViewReference.get().onBigFilesScanFinished(mTypeSelectedBigFileS);
        }
      }

      @Override public void onBigFileError(int error) {
        if (contractViewReference.get() != null) {
          contractViewReference.get().initFailed();
        }
      }
    });
    mClean.startBigFileScan();
  }

  /**
   * Uses the application-wide context for SDK init. On success it keeps the client, sets its
   * timeout and starts the scan; on failure it notifies the view.
   */
  @Override public void run() {
    CleanSDK.init(CleanApplication.getContext(), new CheckSdkCallback() {
      @Override public void onSuccess(Clean clean) {
        mClean = clean;
        if (mClean == null) {
          return;
        }
        // The timeout of 18000 is applied to the client before the scan is started.
        mClean.timeout(18000);
        startScanLargeFile();
      }

      // The error text is not used; the view is only told that init failed, when it is still
      // reachable.
      @Override public void onError(String msg) {
        if (contractViewReference.get() != null) {
          contractViewReference.get().initFailed();
        }
      }
    });
  }
}
