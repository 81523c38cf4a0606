package com.rensanex.globalwhitelist;

/**
 * Build-time constants used by the plugin at runtime.
 */
public class BuildConstants {

    /** Project version. */
    public static final String VERSION = "1.2.1";
}
