// Stand-in for Velocity's DataDirectory annotation.
package com.velocitypowered.api.plugin.annotation;

public @interface DataDirectory {
}
