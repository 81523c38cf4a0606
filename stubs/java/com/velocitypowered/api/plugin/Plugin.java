// Stand-in for Velocity's Plugin annotation.
package com.velocitypowered.api.plugin;

public @interface Plugin {
    String id();
    String name();
    String version();
}
