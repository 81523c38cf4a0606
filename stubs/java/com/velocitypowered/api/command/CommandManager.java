// Stand-in for Velocity's CommandManager.
package com.velocitypowered.api.command;

public interface CommandManager {
    void register(BrigadierCommand command);
}
