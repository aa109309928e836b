/*
 * Wraps the branding's Variables and substitutes an empty Variables for null, so callers never
 * receive null.
 */
package com.fentazo.auctions.automation;

/**
 * The tenant's branding settings (its Variables) that layouts are bound to; a branding without
 * them gives empty settings.
 */
public class ConfigurationManager {

    private final Variables variables;

    public ConfigurationManager(Variables variables) {
        this.variables = variables != null ? variables : new Variables();
    }

    public Variables getVariables() {
        return variables;
    }
}
