// Stand-in for the arch.talent permissions library (not served by any registry here): real runtime checks and requests; see README.
package arch.talent.permissions;

import java.util.List;

/**
 * The outcome of a permission request.
 */
public abstract class PermissionCallbacks {

    /** Every asked permission is granted. */
    public abstract void onPermissionGranted(int requestCode, List<String> perms, boolean allPermissionsGranted);

    /** Some were denied; permissionPermanentlyDeny are those the system will not ask again. */
    public abstract void onPermissionDenied(int requestCode, List<String> perms, List<String> permissionPermanentlyDeny);

    /** Called once at the end of every request: 1 when every asked permission was granted, else 0. */
    public void onFinishPermissionRequest(int requestCode) {
    }
}
