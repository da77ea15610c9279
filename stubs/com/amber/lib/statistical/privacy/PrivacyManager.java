// Stand-in for the Amber privacy library (not served by any registry here): plain, offline; see README.
package com.amber.lib.statistical.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's privacy choices, kept in preferences, and the privacy and terms dialogs.
 */
public class PrivacyManager {
    private static final String NAME = "amber_privacy";
    private static final String KEY_LEVEL = "privacy_level";
    private static final String KEY_AGREE = "user_agree";
    private static final String KEY_REFUSED = "user_refused";
    /** The first argument of onDismissed: which dialog closed. */
    private static final int DIALOG_PRIVACY = 1;
    private static final int DIALOG_TERMS = 2;

    private static PrivacyManager sInstance;

    /** Told when a privacy or terms dialog shows and when it closes. */
    public interface IPrivacyDialogListener {
        void onShow();

        /** dialog is 1 for the privacy dialog, 2 for the terms; the second value is always 0 here. */
        void onDismissed(int dialog, int extra);
    }

    public static synchronized PrivacyManager getInstance() {
        if (sInstance == null) {
            sInstance = new PrivacyManager();
        }
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** How strict the rules of the user's region are (2 and more: a refusal must be respected); 0 by default. */
    public int getPrivacyLevel(Context context) {
        return prefs(context).getInt(KEY_LEVEL, 0);
    }

    public boolean isUserRefusedAuthorizeDataCollection(Context context) {
        return prefs(context).getBoolean(KEY_REFUSED, false);
    }

    /** Records the user's consent; a refusal (false) is recorded as refused. */
    public void setUserAgreeAuthorizeDataCollection(Context context, boolean agree) {
        prefs(context).edit().putBoolean(KEY_AGREE, agree).putBoolean(KEY_REFUSED, !agree).apply();
    }

    public void showDescOfPrivacyDialog(Activity activity, IPrivacyDialogListener listener) {
        showDialog(activity, listener, DIALOG_PRIVACY, "Privacy Policy",
                "We collect anonymous usage data to improve the app. We do not sell your data.");
    }

    public void showDescOfTermsDialog(Activity activity, IPrivacyDialogListener listener) {
        showDialog(activity, listener, DIALOG_TERMS, "Terms of Service",
                "The app is provided as is. Use it only with files you may manage.");
    }

    private void showDialog(Activity activity, IPrivacyDialogListener listener, int dialogType,
                            String title, String text) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnShowListener(d -> listener.onShow());
        dialog.setOnDismissListener(d -> listener.onDismissed(dialogType, 0));
        dialog.show();
    }
}
