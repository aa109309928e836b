/*
 * Checks that InstallationHandler persists a PersistedInstallationEntry to a file and reads it
 * back, and that a missing or unreadable file reads as a default entry instead of failing. A
 * second handler built with the same arguments reads what the first one wrote, which shows the
 * entry is not just held in memory.
 */
package mapsinstallation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.firebase.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;

import app.installation.InstallationHandler;
import app.installation.PersistedInstallationEntry;
import app.installation.RegistrationStatus;

/**
 * The persisted installation entry: written to the app's files and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallationStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void entryIsWrittenAndReadBack() {
        InstallationHandler store = new InstallationHandler(new d_2(context, "[DEFAULT]", "1:42:android:auctions"));
        PersistedInstallationEntry entry = new PersistedInstallationEntry("fid-1", RegistrationStatus.REGISTERED,
                "auth-token", "refresh-token", 3600L, 1700000000L, null);
        store.writeEntry(entry);

        // A new handler with the same arguments finds the file the first one wrote.
        PersistedInstallationEntry read = new InstallationHandler(new d_2(context, "[DEFAULT]", "1:42:android:auctions")).readEntry();
        assertEquals(entry, read);
        assertEquals("fid-1", read.fid);
        assertEquals(RegistrationStatus.REGISTERED, read.registrationStatus);
        assertEquals("refresh-token", read.refreshToken);
        assertEquals(3600L, read.expiresInSecs);
        assertEquals(1700000000L, read.tokenCreationEpochInSecs);
    }

    @Test
    public void missingOrMalformedFileReadsAsEmptyEntry() throws IOException {
        // Built with other arguments, this store has no file yet to read.
        InstallationHandler store = new InstallationHandler(new d_2(context, "other", "1:43:android:auctions"));
        PersistedInstallationEntry missing = store.readEntry();
        assertNull(missing.fid);
        // The default entry has no fid, ATTEMPT_MIGRATION status and zero expiry.
        assertEquals(RegistrationStatus.ATTEMPT_MIGRATION, missing.registrationStatus);
        assertEquals(0L, missing.expiresInSecs);

        // Broken JSON written over the persisted file must give the same default entry, not an
        // error.
        try (FileOutputStream out = new FileOutputStream(store.getPersistedFile())) {
            out.write("{not json".getBytes("UTF-8"));
        }
        assertEquals(missing, store.readEntry());
    }
}
