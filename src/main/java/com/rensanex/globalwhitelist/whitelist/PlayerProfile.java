package com.rensanex.globalwhitelist.whitelist;

import java.util.UUID;

/**
 * A player's account: its UUID and name.
 */
public record PlayerProfile(UUID uuid, String name) {
}
