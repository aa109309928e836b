/*
 * Pairs a device token with an installation identifier; the constructor sets both and setters can
 * replace either.
 */
package com.fentazo.auctions.svc.node;

public class DeviceEntry {
    private String token;

    /**
     * The field keeps the name installation_id, while the constructor parameter and accessors say
     * installationIdentifier.
     */
    private String installation_id;

    public DeviceEntry(String token, String installationIdentifier) {
        this.token = token;
        this.installation_id = installationIdentifier;
    }

    public String getInstallationIdentifier() {
        return installation_id;
    }

    public String getToken() {
        return token;
    }

    public void setInstallationIdentifier(String installation_id) {
        this.installation_id = installation_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
