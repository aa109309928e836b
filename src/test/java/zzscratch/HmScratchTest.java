package zzscratch;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import android.content.Context;

import app.installation.InstallationHandler;
import app.installation.PersistedInstallationEntry;
import app.installation.RegistrationStatus;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.http.server.AsyncHttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retail.shop.ProductPage;

@RunWith(RobolectricTestRunner.class)
public class HmScratchTest {
    @Test
    public void persistedEntryRoundTrip() {
        Context context = ApplicationProvider.getApplicationContext();
        InstallationHandler store = new InstallationHandler(new com.google.firebase.d_2(context, "[DEFAULT]", "1:2:android:3"));
        PersistedInstallationEntry empty = store.readEntry();
        System.out.println("EMPTY " + empty);
        PersistedInstallationEntry entry = new PersistedInstallationEntry("fid1", RegistrationStatus.REGISTERED, "auth", "refresh", 3600, 1000, null);
        store.writeEntry(entry);
        System.out.println("FILE " + store.getPersistedFile());
        assertEquals(entry, store.readEntry());
    }

    @Test
    public void servesFile() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "hmserve");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.txt"))) {
            out.write("hello file".getBytes());
        }
        AsyncHttpServer server = new AsyncHttpServer();
        server.get("/files/.*", new ProductPage(server, dir, false) {
        }.getClass() == null ? null : new ProductPage(server, dir, false));
        server.listen(AsyncServer.getDefault(), 8091);
        Thread.sleep(300);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8091/files/a.txt").openConnection();
        c.setReadTimeout(5000);
        InputStream in = c.getInputStream();
        String body = new String(in.readAllBytes());
        System.out.println("BODY " + c.getResponseCode() + " " + body);
        assertEquals("hello file", body);
        server.stop();
    }
}
