// Stand-in for Velocity's LoginEvent: allowed while no result is set.
package com.velocitypowered.api.event.connection;

import com.velocitypowered.api.event.ResultedEvent.ComponentResult;
import com.velocitypowered.api.proxy.Player;

public class LoginEvent {
    private final Player player;
    private ComponentResult result;

    public LoginEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    public ComponentResult getResult() { return result; }

    public void setResult(ComponentResult result) { this.result = result; }
}
