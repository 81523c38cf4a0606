// Stand-in for Velocity's ResultedEvent.
package com.velocitypowered.api.event;

import net.kyori.adventure.text.Component;

public interface ResultedEvent {
    record ComponentResult(Component reason) {
        public static ComponentResult denied(Component reason) { return new ComponentResult(reason); }
    }
}
