/*
 * Checks, under Robolectric, that IntentResultContract hands back the Intent it is given and wraps
 * a result code and data Intent into an ActivityResult. It also checks that
 * ZenviVex.queryPackageInfo finds the running application's own package but throws
 * NameNotFoundException for a package that is not installed.
 */
package androidxpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zenvivex.IntentResultContract;
import zenvivex.ZenviVex;

@RunWith(RobolectricTestRunner.class)
public class IntentResultContractTest {
    @Test
    public void buildsItsIntentAndParsesTheResult() {
        IntentResultContract contract = new IntentResultContract();
        Intent pick = new Intent(Intent.ACTION_PICK);
        // assertSame rather than assertEquals: the contract must return the very Intent object it
        // was given, not an equal copy.
        assertSame(pick, contract.createIntent(RuntimeEnvironment.getApplication(), pick));
        Intent data = new Intent().putExtra("id", 7);
        ActivityResult result = contract.parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(7, result.getData().getIntExtra("id", 0));
    }

    @Test
    public void packageQueryFindsTheAppAndRefusesAnUnknownPackage() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // There is no assertion here; this half passes as long as looking up the application's own
        // package throws nothing.
        ZenviVex.queryPackageInfo(packageManager, RuntimeEnvironment.getApplication().getPackageName(),
                ZenviVex.getDefaultPackageInfoFlags());
        try {
            ZenviVex.queryPackageInfo(packageManager, "no.such.package", ZenviVex.getDefaultPackageInfoFlags());
            fail("unknown package found");
        } catch (PackageManager.NameNotFoundException expected) {
            // not installed
        }
    }
}
