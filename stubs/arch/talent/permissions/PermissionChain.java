// Stand-in for the arch.talent permissions library (not served by any registry here): real runtime checks and requests; see README.
package arch.talent.permissions;

import android.content.Context;

/**
 * Builds a permission request: the permissions, how often the rationale (or, for permissions the
 * system no longer asks for, the app-settings prompt) may show and the request may be repeated,
 * the texts of those prompts and the callbacks.
 */
public class PermissionChain {
    final Context context;
    String[] permissions = new String[0];
    int maxRetryCount;
    int maxRationCount;
    /** Title, positive button, negative button, message. */
    String[] rationaleTexts;
    String[] appSettingsTexts;
    Runnable onGrantedBeforeRequest;
    PermissionCallbacks callbacks;

    PermissionChain(Context context) {
        this.context = context;
    }

    public PermissionChain requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** How many times the request may be repeated after a denial. */
    public PermissionChain maxRetryCount(int count) {
        maxRetryCount = count;
        return this;
    }

    /** How many times a prompt may explain the request after a denial. */
    public PermissionChain maxRationCount(int count) {
        maxRationCount = count;
        return this;
    }

    /** Whether to explain before the first request; this stand-in explains only after a denial. */
    public PermissionChain showRationAutomic(boolean show) {
        return this;
    }

    /** The last value is not used here. */
    public PermissionChain rationaleBundle(String title, String positive, String negative, String message, int unused) {
        rationaleTexts = new String[]{title, positive, negative, message};
        return this;
    }

    public PermissionChain appSettingsBundle(String title, String positive, String negative, String message, int unused) {
        appSettingsTexts = new String[]{title, positive, negative, message};
        return this;
    }

    /** Flags of the library's own request options; this stand-in has none. */
    public PermissionChain addFlags(int flags) {
        return this;
    }

    /** Runs instead of onPermissionGranted when everything is granted already. */
    public PermissionChain runOnGrantedBeforeRequest(Runnable runnable) {
        onGrantedBeforeRequest = runnable;
        return this;
    }

    public PermissionChain callback(PermissionCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public PermissionRequest build() {
        return new PermissionRequest(this);
    }
}
