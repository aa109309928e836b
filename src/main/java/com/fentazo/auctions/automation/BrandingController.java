/*
 * Holds one tenant's branding configuration in memory and in a JSON file in the app's files
 * directory. The file stores the tenant id, the server update time in milliseconds and the
 * branding object. loadDataFile and saveDataFile set the three fields together, and init clears
 * them. The getters build colour, variable and configuration managers from the loaded JSON, and
 * each falls back to defaults when nothing is loaded.
 */
package com.fentazo.auctions.automation;

import android.content.Context;

import com.fentazo.auctions.svc.node.TenantEntry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * Keeps the tenant's branding configuration in a data file in the app's files directory, with the
 * tenant it belongs to and the server time it was last updated.
 */
public class BrandingController {

    private static final String DATA_FILE = "branding.json";

    private final Context mContext;

    /**
     * These three fields are set together and cleared together. mJson is null exactly when no
     * branding is loaded.
     */
    private String mTenantId;
    private Date mUpdatedAt;
    private String mJson;

    public BrandingController(Context context) {
        mContext = context;
    }

    /**
     * Reads the data file into memory; false when there is no readable file.
     */
    public boolean loadDataFile() {
        final File file = new File(mContext.getFilesDir(), DATA_FILE);
        if (!file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and the whole file is read at once.
            final byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop reads until the
            // buffer is full. If the end comes early, only the bytes actually read are decoded.
            while (read < bytes.length) {
                final int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            final JsonObject data = JsonParser.parseString(new String(bytes, 0, read, StandardCharsets.UTF_8)).getAsJsonObject();
            // A missing key makes get return null, and the following call throws. The
            // RuntimeException catch handles that case.
            mTenantId = data.get("tenant_id").getAsString();
            mUpdatedAt = new Date(data.get("updated_at").getAsLong());
            mJson = data.get("branding").toString();
            return true;
        } catch (IOException | RuntimeException e) {
            // Clears any fields set before the failure. For example, if tenant_id parsed but
            // updated_at was missing, the id would otherwise stay loaded without its time or JSON.
            init();
            return false;
        }
    }

    /**
     * Writes the branding configuration of a tenant, as updated on the server at updatedAt.
     */
    public void saveDataFile(TenantEntry tenant, String json, Date updatedAt) throws IOException {
        final JsonObject data = new JsonObject();
        data.addProperty("tenant_id", tenant.getRowId());
        // A null update time is written as 0. It reloads as the epoch, while in memory it stays
        // null until the next load.
        data.addProperty("updated_at", updatedAt == null ? 0L : updatedAt.getTime());
        // An unparsable JSON string throws here, before the file is opened, so the existing file
        // is left unchanged.
        data.add("branding", JsonParser.parseString(json));
        try (OutputStream out = new FileOutputStream(new File(mContext.getFilesDir(), DATA_FILE))) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The in-memory state changes only after the write succeeds. A failed write leaves the
        // previous branding loaded.
        mTenantId = tenant.getRowId();
        mUpdatedAt = updatedAt;
        mJson = json;
    }

    /**
     * True when the loaded branding is older than the server's copy, or none is loaded.
     */
    public boolean isBrandingOld(Date serverUpdatedAt) {
        // With nothing loaded the answer is true. With a loaded time but a null server time it is
        // false. Otherwise it is true only if the loaded time is strictly earlier.
        return mUpdatedAt == null || (serverUpdatedAt != null && mUpdatedAt.before(serverUpdatedAt));
    }

    /**
     * The loaded branding configuration if it belongs to the given tenant, otherwise null.
     */
    public String getJsonFile(TenantEntry tenant) {
        // Returns the JSON only when the tenant's row id equals the stored tenant id, so one
        // tenant's branding is not handed to another.
        return tenant != null && tenant.getRowId() != null && tenant.getRowId().equals(mTenantId) ? mJson : null;
    }

    /**
     * The colours of the loaded branding, or the app's defaults when none is loaded.
     */
    public ColorManager getColorManager() {
        Colors colors = null;
        if (mJson != null) {
            // The JSON is parsed again on every call. Nothing parsed is cached.
            final JsonObject branding = JsonParser.parseString(mJson).getAsJsonObject();
            if (branding.has("colors")) {
                colors = new com.google.gson.Gson().fromJson(branding.get("colors"), Colors.class);
            }
        }
        return new ColorManager(colors);
    }

    /**
     * The tenant's web pages named by the loaded branding; with none loaded, paths without the
     * client's part.
     */
    public VariableManager getVariableManager() {
        // The whole branding is mapped onto BrandingResponse. With nothing loaded, the
        // VariableManager gets only the context.
        return mJson != null ? new VariableManager(mContext, new com.google.gson.Gson().fromJson(mJson, BrandingResponse.class)) : new VariableManager(mContext);
    }

    /**
     * The settings of the loaded branding, or empty settings when none is loaded.
     */
    public ConfigurationManager getConfigurationManager() {
        Variables variables = null;
        if (mJson != null) {
            final JsonObject branding = JsonParser.parseString(mJson).getAsJsonObject();
            if (branding.has("variables")) {
                variables = new com.google.gson.Gson().fromJson(branding.get("variables"), Variables.class);
            }
        }
        return new ConfigurationManager(variables);
    }

    /**
     * The text as the build words it; this build keeps the standard wording.
     */
    public static String transformToHybridText(String text) {
        // Returns its input unchanged.
        return text;
    }

    /**
     * Drops the loaded branding, so the app's default branding is used.
     */
    public void init() {
        mTenantId = null;
        mUpdatedAt = null;
        mJson = null;
    }
}
