// Stand-in for Velocity's Subscribe annotation.
package com.velocitypowered.api.event;

public @interface Subscribe {
}
