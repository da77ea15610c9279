/*
 * Shows the duplicate-photo scan screen, then the grouped results, and hands the chosen pictures
 * off to cleaning. onCreate builds the views and starts SimiPicturePresenter, which scans and
 * calls back through SimiPictureContract.View. onDataLoaded swaps the animated scan layout for the
 * list, or for the empty layout, after at least ANIMATION_TIME. onTotalSizeChanged keeps the
 * selected count, the size and the delete button in step. The activity keeps the same
 * PicSimilarInfo list the presenter filled, so selection flags set on those objects are seen by
 * both. Delete goes through the presenter's confirm dialog and back into startClean, which queues
 * cleanRunnable to open the result screen.
 */
package com.pririvo.mvp.ui.toolkit.similarpicture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pririvo.CleanApplication;
import com.pririvo.R;
import com.pririvo.app.preferences.Preferences;
import com.pririvo.app.utils.CleanToolUtils;
import com.pririvo.constant.TrackEvent;
import com.pririvo.mvp.ui.LoadPointTextView;
import com.pririvo.mvp.ui.activity.BaseActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.SizeFormatter;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.CleanResultActivity;
import com.pririvo.mvp.ui.hiboard.cleaner.contract.JunkCleanMan;
import com.cloud.cleanjunksdk.similar.PicInfo;
import com.cloud.cleanjunksdk.similar.PicSimilarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SimiPictureActivity extends BaseActivity implements SimiPictureContract.View, View.OnClickListener, SimiPictureAdapter.OnItemCheckChangedListener {
    private RecyclerView mRv;
    private SimiPictureAdapter simiPictureAdapter;
    private ConstraintLayout mScanLayout;
    private LottieAnimationView mScanLottie;
    private TextView mScanningTv;
    private LoadPointTextView mLoadPointTv;
    /**
     * Minimum time the scan animation stays on screen, in milliseconds as passed to postDelayed;
     * results that arrive sooner wait out the rest.
     */
    public static final long ANIMATION_TIME = 2 * 1000L;
    /**
     * Set at the end of initView, just before the presenter starts, so onDataLoaded can measure
     * how long the scan screen has been showing.
     */
    private long startTime;
    /**
     * The same list object the presenter fills; it stays null until onDataLoaded, and the switch
     * listener checks for that before recounting.
     */
    private List<PicSimilarInfo> picSimilarInfos;
    private SimiPicturePresenter picturePresenter;
    private SwitchCompat mBestSwitch;
    private TextView mSimiActionTv;
    private TextView mTitltTv;
    private TextView mScanTitle;
    private TextView mEmptyTitleTv;
    private TextView mSelectedCountTv;
    private TextView mSelectedUnitTv;
    private ImageView mScanBackImg;
    private RelativeLayout mEmptyBackLayout;
    private ConstraintLayout mEmptyLayout;
    private ImageView mBackImg;
    private String from;
    /**
     * Running totals of selected pictures and their bytes: seeded by onTotalSizeChanged from the
     * presenter, moved up and down one picture at a time by onCheckedChanged, and overwritten by
     * getSelectedInfo.
     */
    private long mSelectedCount;
    private long mTotalSize;
    /**
     * Paths handed over by startClean and read later by cleanRunnable.
     */
    private Set<String> path;

    /**
     * Passes the caller's source tag as the "from" extra, which onCreate reads and attaches to the
     * tracking events and to the result screen.
     */
    public static void launch(Context c, String from) {
        Intent intent = new Intent(c, SimiPictureActivity.class);
        intent.putExtra("from", from);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simi_picture);
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        TrackEvent.sendSensitivityEvent(this,"duplicate_photos_scanning_pv","from",from);
        // initView must run before the presenter starts, because it sets startTime and the views
        // that the presenter's callbacks update.
        initView();
        picturePresenter = new SimiPicturePresenter(this, this, from);
        picturePresenter.start();
    }

    private void initView() {
        mRv = findViewById(R.id.simi_rv);
        mScanLayout = findViewById(R.id.big_file_scan_layout);
        mEmptyLayout = findViewById(R.id.simi_photo_empty_layout);
        mScanLottie = findViewById(R.id.lottie_bigfile_scan);
        mLoadPointTv = findViewById(R.id.tv_load_point_txt);
        mScanningTv = findViewById(R.id.scaning_tv);
        mScanningTv.setText(getString(R.string.scanning_similar_photos));
        mBestSwitch = findViewById(R.id.switchcompat_keep_the_best);
        mBestSwitch.setChecked(true);
        // The recount runs 200 ms after the toggle, through the switch's own message queue. It is
        // skipped while no results have loaded, since the presenter needs the group list to walk.
        mBestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                mBestSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (picSimilarInfos != null) {
                            picturePresenter.onSwitchChanged(isChecked, picSimilarInfos);
                        }
                    }
                }, 200);
            }
        });
        mSimiActionTv = findViewById(R.id.tv_simi_picture_action);
        mSimiActionTv.setOnClickListener(this);
        mScanTitle = findViewById(R.id.tv_scan_title);
        mSelectedCountTv = findViewById(R.id.selectedCountTv);
        mSelectedUnitTv = findViewById(R.id.selectedTip_tv);
        mEmptyTitleTv = findViewById(R.id.tv_title_name);
        mTitltTv = findViewById(R.id.tv_title);
        mScanTitle.setText(R.string.toolkit_duplicate_photos);
        mTitltTv.setText(R.string.toolkit_duplicate_photos);
        mEmptyTitleTv.setText(R.string.toolkit_duplicate_photos);
        mScanBackImg = findViewById(R.id.iv_back);
        mBackImg = findViewById(R.id.iv_simi_photo_back);
        mEmptyBackLayout = findViewById(R.id.back_layout);
        mScanBackImg.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        mEmptyBackLayout.setOnClickListener(this);
        // Loops the scan animation with no end; it only disappears when dismissLoadingLayout fades
        // the scan layout out.
        mScanLottie.setAnimation("big_file_scan.json");
        mScanLottie.setImageAssetsFolder("bigfile/");
        mScanLottie.setVisibility(View.VISIBLE);
        mScanLottie.setRepeatCount(ValueAnimator.INFINITE);
        mScanLottie.playAnimation();
            mLoadPointTv.startLoadingAnim();
        // Records that the duplicate-photo feature has been opened; the flag is written only the
        // first time.
        if (!Preferences.hasUseSimiPhotoFunction(this)) {
            Preferences.setHasUseSimiPhotoFunction(this);
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * Cancels any scan still running in the SDK and stops the dots animation on every path that
     * calls finish, including the back buttons and the system back key.
     */
    @Override
    public void finish() {
        super.finish();
        picturePresenter.stopScan();
        mLoadPointTv.stopLoadingAnim();
    }

    @Override
    public void onDataLoaded(List<PicSimilarInfo> list) {
        picSimilarInfos = list;
        TrackEvent.sendSensitivityEvent(this,"duplicate_photos_list","from",from);
        // Worked example: if results arrive 700 ms after startTime, showData is posted 1300 ms
        // later so the animation runs its full 2000 ms; at 2500 ms the data shows at once.
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime >= ANIMATION_TIME) {
            showData();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showData();
                }
            }, ANIMATION_TIME - spendTime);
        }

    }

    /**
     * Fades out the scan screen, then either attaches the adapter to the list and shows the delete
     * button, or, for a null or empty result, shows the empty layout instead.
     */
    private void showData() {
        dismissLoadingLayout();
        if (picSimilarInfos != null && picSimilarInfos.size() > 0) {
            mSimiActionTv.setVisibility(View.VISIBLE);
            simiPictureAdapter = new SimiPictureAdapter(this, picSimilarInfos);
            simiPictureAdapter.setOnItemCheckChangedListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRv.addItemDecoration(new SimilarItemDecoration(this));
            mRv.setLayoutManager(layoutManager);
            mRv.setAdapter(simiPictureAdapter);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingLayout() {
        // Fades the scan layout over 300 ms; setting it GONE at the end takes it out of layout and
        // touch handling so it no longer covers the list.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mScanLayout, "alpha", 1.0F, 0.0F);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mScanLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
        mLoadPointTv.stopLoadingAnim();
    }


    @Override
    public void onTotalSizeChanged(long mTotalSize, long mSelectedCount) {
        this.mTotalSize = mTotalSize;
        this.mSelectedCount = mSelectedCount;
        if (mTotalSize <= 0) {
            mSimiActionTv.setBackgroundResource(R.drawable.bg_txt_shape_unselected);
            mSimiActionTv.setClickable(false);
        } else {
            mSimiActionTv.setClickable(true);
            mSimiActionTv.setBackgroundResource(R.drawable.bg_finish_txt_shape);

        }
        String file = CleanToolUtils.upperCase(this.getString(R.string.file_unit)) + " ";
        String files = CleanToolUtils.upperCase(this.getString(R.string.files_unit)) + " ";
        // Singular unit for 0 or 1 selected, plural from 2 upward.
        String unit = mSelectedCount <= 1 ? file : files;
        mSelectedUnitTv.setText(unit);
        mSelectedCountTv.setText(String.valueOf(mSelectedCount));
        setSelectedSize(this.mTotalSize);
    }

    private void setSelectedSize(long totalSize) {
        // The button reads "delete (" plus the size and unit from SizeFormatter plus ")".
        SizeFormatter.UnitSize size = SizeFormatter.format(totalSize);
        String sizeStr = size.size + size.unit;
        String actionTxt = "delete (" + sizeStr + ")";
        mSimiActionTv.setText(actionTxt);
    }

    @Override
    public void startClean(Set<String> cleanPaths, long totalSize) {
        path = cleanPaths;
        TrackEvent.sendSensitivityEvent(this,"duplicate_photos_cleaning","from",from);
        mSimiActionTv.post(cleanRunnable);
    }

    @Override
    public void onDataChanged() {
        if (simiPictureAdapter != null){
            simiPictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If cleaning finished while the application reported no activities, the result screen
        // opens here instead, once, and the flag is cleared.
        if (isHomedWhenCleanFinished){
            CleanResultActivity.launch(this,mTotalSize,from,System.currentTimeMillis(),7);
            isHomedWhenCleanFinished = false;
        }
    }

    /**
     * Set by cleanRunnable when it could not open the result screen; consumed by onResume.
     */
    private  boolean isHomedWhenCleanFinished;

    /**
     * Hands the chosen paths to JunkCleanMan, then opens the result screen with the selected size
     * and source. If the application's activity count is zero, the launch waits for onResume
     * instead.
     */
    private Runnable cleanRunnable = new Runnable() {

        @Override
        public void run() {
            JunkCleanMan.prepareCachePath(path);
            if (CleanApplication.getInstance().getActivityCount() != 0){
                CleanResultActivity.launch(SimiPictureActivity.this,mTotalSize,from,System.currentTimeMillis(),7);
            } else {
                isHomedWhenCleanFinished = true;
            }
        }
    };
    /**
     * Walks every group and collects the selected pictures, recomputing mTotalSize from scratch as
     * their byte sum. For example, selected sizes of 1200 and 800 give 2000, and the button text
     * is refreshed. When the sum is zero, the button is only greyed and its text is left as is.
     * Returns null for a null or empty group list, which showConfimDialog treats as nothing to
     * delete.
     */
    private List<PicInfo> getSelectedInfo(List<PicSimilarInfo> picSimilarInfos) {
        if (null != picSimilarInfos && picSimilarInfos.size() > 0) {
            mTotalSize = 0;
            List<PicInfo> cleanPics = new ArrayList<>();
            for (PicSimilarInfo picSimilarInfo : picSimilarInfos) {
                List<PicInfo> picInfos = picSimilarInfo.getmList();
                if (null != picInfos && picInfos.size() > 0) {
                    for (PicInfo picInfo : picInfos) {
                        if (picInfo.isSelected()) {
                            mTotalSize += picInfo.getSize();
                            cleanPics.add(picInfo);
                        }
                    }

                }
            }
            if (mTotalSize <= 0) {
                mSimiActionTv.setBackgroundResource(R.drawable.bg_txt_shape_unselected);
            } else {
                mSimiActionTv.setBackgroundResource(R.drawable.bg_finish_txt_shape);
                setSelectedSize(mTotalSize);
            }

            return cleanPics;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Delete asks the presenter for a confirm dialog with the current selection; each of the
        // three back controls opens the main screen and closes this one.
        switch (v.getId()) {
            case R.id.tv_simi_picture_action:
                picturePresenter.showConfimDialog(getSelectedInfo(picSimilarInfos));
                break;
            case R.id.back_layout:
            case R.id.iv_simi_photo_back:
            case R.id.iv_back:
                startToMain();
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked, PicInfo picInfo) {
        if (isChecked) {
            mTotalSize += picInfo.getSize();
            mSelectedCount++;
        } else {
            mTotalSize -= picInfo.getSize();
            mSelectedCount--;
        }
        onTotalSizeChanged(mTotalSize, mSelectedCount);
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen before the default back handling closes this activity.
        startToMain();
        super.onBackPressed();
    }

    private void startToMain() {
        // The main screen class comes from CleanApplication.mMainClass.
        startActivity(new Intent(this, CleanApplication.mMainClass));
    }
}
