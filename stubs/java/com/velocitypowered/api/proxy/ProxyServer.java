// Stand-in for Velocity's ProxyServer.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;

import java.util.Collection;
import java.util.Optional;

public interface ProxyServer {
    Collection<Player> getAllPlayers();

    Optional<Player> getPlayer(String username);

    CommandManager getCommandManager();
}
