// Stand-in for the arch.talent permissions library (not served by any registry here): real runtime checks and requests; see README.
package arch.talent.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One built permission request. The system dialog is asked for by PermissionRequestActivity, which
 * reports the answer back here.
 */
public class PermissionRequest {
    /** Requests waiting for their activity, by id. */
    private static final Map<Integer, PermissionRequest> sPending = new HashMap<>();
    private static int sLastId;

    private final PermissionChain mChain;
    private int mId;
    private int mRationCount;
    private int mRetryCount;

    PermissionRequest(PermissionChain chain) {
        mChain = chain;
    }

    static PermissionRequest get(int id) {
        return sPending.get(id);
    }

    String[] getPermissions() {
        return mChain.permissions;
    }

    public void request() {
        Context context = mChain.context;
        if (!PermissionsDog.getDefault().shouldRequestPermission(context, mChain.permissions)) {
            if (mChain.onGrantedBeforeRequest != null) {
                mChain.onGrantedBeforeRequest.run();
            } else {
                mChain.callbacks.onPermissionGranted(0, Arrays.asList(mChain.permissions), true);
            }
            mChain.callbacks.onFinishPermissionRequest(1);
            return;
        }
        mId = ++sLastId;
        sPending.put(mId, this);
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_ID, mId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * After the system dialog (or the app settings): ends the request, or, within the counts,
     * explains the denial and asks again (or sends the user to the app settings).
     */
    void onAnswer(Activity host) {
        List<String> denied = new ArrayList<>();
        List<String> permanentlyDenied = new ArrayList<>();
        for (String permission : mChain.permissions) {
            if (PermissionsDog.getDefault().shouldRequestPermission(host, permission)) {
                denied.add(permission);
                if (!host.shouldShowRequestPermissionRationale(permission)) {
                    permanentlyDenied.add(permission);
                }
            }
        }
        if (denied.isEmpty() || mRationCount >= mChain.maxRationCount || mRetryCount >= mChain.maxRetryCount) {
            finish(host, denied, permanentlyDenied);
            return;
        }
        mRationCount++;
        boolean canAskAgain = permanentlyDenied.size() < denied.size();
        String[] texts = canAskAgain ? mChain.rationaleTexts : mChain.appSettingsTexts;
        new AlertDialog.Builder(host)
                .setTitle(texts[0])
                .setMessage(texts[3])
                .setCancelable(false)
                .setPositiveButton(texts[1], (dialog, which) -> {
                    mRetryCount++;
                    if (canAskAgain) {
                        host.requestPermissions(denied.toArray(new String[0]), PermissionRequestActivity.REQUEST_CODE);
                    } else {
                        host.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", host.getPackageName(), null)), PermissionRequestActivity.REQUEST_CODE);
                    }
                })
                .setNegativeButton(texts[2], (dialog, which) -> finish(host, denied, permanentlyDenied))
                .show();
    }

    private void finish(Activity host, List<String> denied, List<String> permanentlyDenied) {
        sPending.remove(mId);
        host.finish();
        if (denied.isEmpty()) {
            mChain.callbacks.onPermissionGranted(0, Arrays.asList(mChain.permissions), true);
        } else {
            mChain.callbacks.onPermissionDenied(0, denied, permanentlyDenied);
        }
        mChain.callbacks.onFinishPermissionRequest(denied.isEmpty() ? 1 : 0);
    }
}
