// Stand-in for Velocity's Player.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import net.kyori.adventure.text.Component;

import java.util.UUID;

public interface Player extends CommandSource {
    String getUsername();

    UUID getUniqueId();

    void disconnect(Component reason);
}
