/*
 * Lists four permission groups: accessibility, usage access, storage and notification access. Each
 * row has a grant button that is replaced by a granted icon once its permission is held. initView
 * checks the current state when the screen is created. Taps start the StepCheck objects or the
 * storage request, and onActivityResult or the storage callback refreshes the matching row when
 * the user comes back. After the accessibility chain starts, updatePermissionHandler also queues
 * delayed messages on a PermissionCheckHandler, and onDestroy clears them. Opening the screen
 * sends permission_show and permission_pv, the latter carrying the caller's from value.
 */
package com.pririvo.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import arch.talent.permissions.PermissionCallbacks;
import arch.talent.permissions.PermissionsDog;

import com.pririvo.R;
import com.pririvo.cleaner.PermissionCheckHandler;
import com.pririvo.cleaner.StepCheckAccessPermission;
import com.pririvo.cleaner.StepCheckOverlayPermission;
import com.pririvo.cleaner.StepCheckUsagePermission;
import com.pririvo.cleaner.base.PermissionBaseActivity;
import com.pririvo.cleaner.utils.SystemUtils;
import com.pririvo.constant.TrackEvent;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 权限页面介绍
 */
public class PermissionActivity extends PermissionBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key read in onCreate and forwarded as the from parameter of permission_pv.
     */
    private static final String FROM = "from";
    private TextView mAccessGrantTv; //无障碍
    private TextView mUsageGrantTv;  //使用数据
    private TextView mNotifyGrantTv;  //通知
    private TextView mStoreageGrantTv;
    private ImageView mUsageImg;
    private ImageView mUsageGrantedImg;
    private ImageView mAccessImg;
    private ImageView mAccessGrantedImg;
    private ImageView mStoreageImg;
    private ImageView mStoreageGrantedImg;
    private ImageView mNotifyImg;
    private ImageView mNotifyGrantImg;
    private TextView mAccessTitleTv;
    /**
     * Created lazily by updatePermissionHandler, so it stays null until the accessibility row is
     * tapped. That is why onDestroy checks it for null.
     */
    private PermissionCheckHandler checkHandler;

    private ConstraintLayout mNotificationPermissionLayout;


    /**
     * Starts this screen from any context. A null from is passed through, and permission_pv then
     * carries a null from value.
     */
    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission);
        String from = getIntent().getStringExtra(FROM);
        initView();
        TrackEvent.sendNewEvent(this, "permission_show");
        HashMap<String, String> param = new HashMap<>();
        param.put("from", from);
        TrackEvent.sendNewEvent(this, "permission_pv", param);
    }

    private void initView() {
        TextView mTvTitle = findViewById(R.id.toolbar_title);
        mTvTitle.setText(R.string.permission_title);

        mNotificationPermissionLayout = findViewById(R.id.notification_permission_layout);

        mAccessGrantTv = findViewById(R.id.permission_accessect_tv);
        mStoreageGrantTv = findViewById(R.id.permission_storeage_tv);
        mUsageGrantTv = findViewById(R.id.permission_usage_tv);

        mAccessImg = findViewById(R.id.img_permission_access);
        mAccessGrantedImg = findViewById(R.id.permission_access_grant_state);

        mStoreageImg = findViewById(R.id.img_permission_storeage);
        mStoreageGrantedImg = findViewById(R.id.permission_storeage_grant_state);

        mUsageImg = findViewById(R.id.img_permission_usage);
        mUsageGrantedImg = findViewById(R.id.permission_usage_grant_state);

        mNotifyImg = findViewById(R.id.img_permission_notification);
        mNotifyGrantImg = findViewById(R.id.permission_notification_grant_state);

        mAccessTitleTv = findViewById(R.id.permission_acces_title_tv);
        mNotifyGrantTv = findViewById(R.id.permission_notification_tv);

        // The two strings are joined with no separator between them.
        String permissionAcc = getString(R.string.clean_permission_accessibility)
                + getString(R.string.permission_accessibility_etc);
        mAccessTitleTv.setText(permissionAcc);

        // The accessibility row is judged by isAllPermissionGranted, while updatePermissionHandler
        // checks accessibility and overlay separately.
        if (SystemUtils.isAllPermissionGranted(this)) {
            mAccessImg.setImageResource(R.mipmap.ic_permission_access_granted);
            mAccessGrantTv.setVisibility(View.GONE);
            mAccessGrantedImg.setVisibility(View.VISIBLE);

        }
        if (SystemUtils.isUsagePermissionSet(this)) {
            mUsageImg.setImageResource(R.mipmap.ic_permission_usage_granted);
            mUsageGrantTv.setVisibility(View.GONE);
            mUsageGrantedImg.setVisibility(View.VISIBLE);
        }
        // The storage row counts as granted when shouldRequestPermission returns false for the
        // write and read storage permissions.
        if (!PermissionsDog.getDefault().shouldRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mStoreageImg.setImageResource(R.mipmap.ic_permission_storeage_granted);
            mStoreageGrantTv.setVisibility(View.GONE);
            mStoreageGrantedImg.setVisibility(View.VISIBLE);
        }
        if (SystemUtils.isNotificationServiceEnabled(this)) {
            mNotifyImg.setImageResource(R.mipmap.ic_permission_notification_granted);
            mNotifyGrantTv.setVisibility(View.GONE);
            mNotifyGrantImg.setVisibility(View.VISIBLE);

        }
        // Listeners are set even on rows that are already granted. Those text views are GONE, so
        // they cannot receive taps.
        mAccessGrantTv.setOnClickListener(this);
        mStoreageGrantTv.setOnClickListener(this);
        mUsageGrantTv.setOnClickListener(this);
        mNotifyGrantTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.permission_accessect_tv) {
            // Result listeners are removed before each step chain starts, but not before the
            // storage request, which reports through its own callback.
            this.removeResultListers();
            // The accessibility step runs first with the overlay step linked as next. doAction
            // starts the chain, and updatePermissionHandler then queues the delayed re-checks.
            new StepCheckAccessPermission(this)
                    .setNext(new StepCheckOverlayPermission(this))
                    .doAction();
            updatePermissionHandler();
        } else if (view.getId() == R.id.permission_storeage_tv) {
            checkToGetStorgePermission(this);
        } else if (view.getId() == R.id.permission_usage_tv) {
            this.removeResultListers();
            new StepCheckUsagePermission(this).doAction();
        } else if (view.getId() == R.id.permission_notification_tv) {
            grantNotifiyPermission();
        }
    }

    private void grantNotifiyPermission() {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 1004);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1001 and 1002 both refresh the accessibility row, 1003 refreshes the usage row and
        // 1004 the notification row. A row turns to granted only if its permission is now held, so
        // a cancelled trip to settings leaves it unchanged.
        if (requestCode == 1001 || requestCode == 1002) {
            if (SystemUtils.isAllPermissionGranted(this)) {
                mAccessGrantedImg.setVisibility(View.VISIBLE);
                mAccessGrantTv.setVisibility(View.GONE);
                mAccessImg.setImageResource(R.mipmap.ic_permission_access_granted);
            }
        } else if (requestCode == 1003) {
            if (SystemUtils.isUsagePermissionSet(this)) {
                mUsageImg.setImageResource(R.mipmap.ic_permission_usage_granted);
                mUsageGrantTv.setVisibility(View.GONE);
                mUsageGrantedImg.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1004) {
            if (SystemUtils.isNotificationServiceEnabled(this)) {
                mNotifyImg.setImageResource(R.mipmap.ic_permission_notification_granted);
                mNotifyGrantTv.setVisibility(View.GONE);
                mNotifyGrantImg.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Does nothing when shouldRequestPermission reports that both storage permissions are already
     * held.
     */
    private void checkToGetStorgePermission(Context context) {
        if (PermissionsDog.getDefault().
                shouldRequestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The request allows zero retries and zero rationale prompts, and supplies text for
            // both the rationale and app-settings dialogs. Only the granted callback updates the
            // row; a denial leaves it as it was.
            PermissionsDog.getDefault().newChain(context).requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .maxRetryCount(0)
                    .showRationAutomic(false)
                    .maxRationCount(0)
                    .rationaleBundle(context.getString(R.string.permission_requested), context.getString(R.string.permission_float_btn)
                            , context.getString(android.R.string.cancel), context.getString(R.string.clean_permission_description), 0)
                    .appSettingsBundle(context.getString(R.string.permission_requested), context.getString(R.string.permission_float_btn)
                            , context.getString(android.R.string.cancel), context.getString(R.string.clean_permission_disable_description), 0)
                    .addFlags(8)
                    .addFlags(16)
                    .callback(new PermissionCallbacks() {
                        @Override
                        public void onFinishPermissionRequest(int requestCode) {
                            super.onFinishPermissionRequest(requestCode);
                        }

                        @Override
                        public void onPermissionGranted(int requestCode, List<String> grantedPermissions, boolean isAlreadyHaveAllPermissions) {
                            // Sends the success event, then flips the storage row to its granted
                            // look.
                            TrackEvent.sendSensitivityEvent(context, "permission_fileaccess_successed");
                            mStoreageImg.setImageResource(R.mipmap.ic_permission_storeage_granted);
                            mStoreageGrantTv.setVisibility(View.GONE);
                            mStoreageGrantedImg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onPermissionDenied(int requestCode, List<String> deniedPermissions, List<String> permanentlyDeniedPermissions) {
                            // do nothing...
                        }
                    }).build().request();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both message codes stops queued re-checks from running after the screen is
        // gone.
        if (null != checkHandler) {
            checkHandler.removeMessages(1002);
            checkHandler.removeMessages(1001);
        }
    }

    /**
     * Pending messages are cleared first, so repeated taps never stack duplicates. Then 1002 is
     * queued 200 ms later if accessibility is off, and 1001 if overlay is off. With both off, both
     * messages are sent; with both on, none are.
     */
    public void updatePermissionHandler() {
        if (null == checkHandler) {
            checkHandler = new PermissionCheckHandler(this);
        }
        checkHandler.removeMessages(1002);
        checkHandler.removeMessages(1001);
        if (!SystemUtils.isAccessibilitySettingsOn(this)) {
            checkHandler.sendEmptyMessageDelayed(1002, 200);
        }

        if (!SystemUtils.isOverlayOn(this)) {
            checkHandler.sendEmptyMessageDelayed(1001, 200);
        }
    }
}
