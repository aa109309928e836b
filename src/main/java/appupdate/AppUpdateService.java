package appupdate;

import android.os.IInterface;

/**
 * The app-update service as seen through its binder.
 */
public interface AppUpdateService extends IInterface {
}
