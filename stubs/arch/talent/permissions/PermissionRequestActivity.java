// Stand-in for the arch.talent permissions library (not served by any registry here): real runtime checks and requests; see README.
package arch.talent.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks the system for a PermissionRequest's permissions and hands the answer back to it.
 */
public class PermissionRequestActivity extends Activity {
    static final String EXTRA_ID = "permission_request_id";
    static final int REQUEST_CODE = 1;

    private PermissionRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = PermissionRequest.get(getIntent().getIntExtra(EXTRA_ID, 0));
        // A request lost with its process ends here; a recreated activity waits for the answer.
        if (mRequest == null) {
            finish();
        } else if (savedInstanceState == null) {
            requestPermissions(mRequest.getPermissions(), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mRequest.onAnswer(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the app settings.
        mRequest.onAnswer(this);
    }
}
