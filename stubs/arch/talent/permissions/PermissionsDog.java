// Stand-in for the arch.talent permissions library (not served by any registry here): real runtime checks and requests; see README.
package arch.talent.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: checks, and requests built as a chain.
 */
public class PermissionsDog {
    private static final PermissionsDog sDefault = new PermissionsDog();

    public static PermissionsDog getDefault() {
        return sDefault;
    }

    /** True when any of the permissions is not granted yet. */
    public boolean shouldRequestPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Starts a request from an activity or from any other context (then in a new task). */
    public PermissionChain newChain(Context context) {
        return new PermissionChain(context);
    }
}
