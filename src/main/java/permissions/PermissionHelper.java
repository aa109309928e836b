/*
 * Wraps the platform's runtime permission calls. hasPermissions asks ContextCompat about each
 * permission. requestPermissions stores the listener under the request code and then asks the
 * activity to show the request. The activity's result must then be passed to
 * handlePermissionResult, which looks up, removes and calls that listener once, with one granted
 * flag for the whole set.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests runtime permissions; the activity hands each result back through
 * handlePermissionResult, which tells the listener given with the request.
 */
public class PermissionHelper {
    private final Context context;
    /**
     * Keyed by request code. A second request with the same code, made before the first answers,
     * replaces the earlier listener, which then never hears back.
     */
    private final SparseArray<y2.a_2> listeners = new SparseArray<>();

    public PermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode, y2.a_2 listener) {
        // Stored before the request goes out, so it is already present when the result comes back.
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Granted only when the result holds at least one grant and no denial; a request this helper
     * did not make is ignored.
     */
    public void handlePermissionResult(int requestCode, int[] grantResults) {
        final y2.a_2 listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the call, so a second result with the same code is ignored.
        listeners.remove(requestCode);
        // An empty grantResults, as when the request is interrupted, gives false. For {GRANTED,
        // DENIED} the loop turns true into false at the second entry.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        listener.a(requestCode, granted);
    }
}
