package com.rensanex.globalwhitelist.service;

import com.rensanex.globalwhitelist.whitelist.PlayerProfile;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * Defines a lookup service for resolving player profiles.
 */
public interface ProfileService {

    /**
     * Determines whether the provided identifier is a valid profile name
     * for this service.
     */
    boolean isProfile(String profileName);

    /**
     * Resolves a profile by name asynchronously.
     *
     * The returned Optional is empty if the profile does not exist.
     */
    CompletableFuture<Optional<PlayerProfile>> getProfile(String profileName);
}
