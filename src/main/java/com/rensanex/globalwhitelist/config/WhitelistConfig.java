package com.rensanex.globalwhitelist.config;

import java.nio.file.Path;

/**
 * Whether the whitelist is on and enforced, kept in config.properties.
 */
public class WhitelistConfig extends PropertiesFile {

    /**
     * Loads config.properties.
     */
    public WhitelistConfig(Path dataDirectory) {
        super(dataDirectory, "config.properties");
    }

    /**
     * Tells whether the whitelist is on.
     */
    public boolean whitelistEnabled() {
        return Boolean.parseBoolean(properties.getProperty("enabled"));
    }

    /**
     * Tells whether the whitelist is enforced.
     */
    public boolean enforceWhitelistEnabled() {
        return Boolean.parseBoolean(properties.getProperty("enforced"));
    }

    /**
     * Turns the whitelist on or off.
     */
    public void setWhitelistEnabled(boolean enabled) {
        properties.setProperty("enabled", String.valueOf(enabled));
        save();
    }

    /**
     * Turns enforcement on or off.
     */
    public void setEnforceWhitelistEnabled(boolean enabled) {
        properties.setProperty("enforced", String.valueOf(enabled));
        save();
    }
}
