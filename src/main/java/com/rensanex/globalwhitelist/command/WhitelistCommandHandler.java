/*
 * Turns parsed whitelist subcommands into changes to the shared Whitelist and WhitelistConfig, and
 * replies to the sender with text from MessagesConfig. Add and remove pick a ProfileService from
 * the platform argument, or probe each service's isProfile when no platform was given. They then
 * resolve the profile asynchronously and report once the future completes. The on and enforced
 * toggles share one sweep that disconnects online players missing from the whitelist, and it runs
 * only when the change leaves both flags true. Every handler returns SINGLE_SUCCESS even after
 * sending an error message, so failures show up only as chat text.
 */
package com.rensanex.globalwhitelist.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.rensanex.globalwhitelist.config.MessagesConfig;
import com.rensanex.globalwhitelist.config.WhitelistConfig;
import com.rensanex.globalwhitelist.service.ProfileService;
import com.rensanex.globalwhitelist.update.UpdateChecker;
import com.rensanex.globalwhitelist.whitelist.PlayerProfile;
import com.rensanex.globalwhitelist.whitelist.Whitelist;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import static com.mojang.brigadier.Command.SINGLE_SUCCESS;

/**
 * Handles command execution and tab completion for the whitelist command.
 *
 * This class processes subcommands such as add, remove, list,
 * reload, on, off, enforced, unenforced, version and help.
 *
 * It validates input, resolves player identities through profile services,
 * manages whitelist state, and provides contextual tab completion suggestions.
 */
public record WhitelistCommandHandler(ProxyServer proxy, Map<String, ProfileService> profileServices,
                                      Whitelist whitelist, WhitelistConfig config, MessagesConfig messages) {
    /**
     * Provides tab completion for online players.
     */
    public CompletableFuture<Suggestions> suggestOnlinePlayers(CommandContext<CommandSource> ignored, SuggestionsBuilder builder) {
        // Offers every connected player's username without filtering here; buildFuture returns an
        // already completed future, so nothing is deferred.
        proxy.getAllPlayers().forEach(player -> builder.suggest(player.getUsername()));
        return builder.buildFuture();
    }

    /**
     * Provides tab completion for whitelisted players.
     */
    public CompletableFuture<Suggestions> suggestWhitelistedPlayers(CommandContext<CommandSource> ignored, SuggestionsBuilder builder) {
        // Suggests the names from whitelist.list(), the same list the list subcommand prints.
        whitelist.list().forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * Provides tab completion for supported platforms.
     */
    public CompletableFuture<Suggestions> suggestPlatforms(CommandContext<CommandSource> ignored, SuggestionsBuilder builder) {
        // Suggestions come from the map keys, so the offered platform names are exactly the
        // strings that add and remove accept through containsKey.
        profileServices.keySet().forEach(builder::suggest);
        return builder.buildFuture();
    }

    /**
     * Handles /whitelist help.
     */
    public int help(CommandContext<CommandSource> context) {
        context.getSource().sendMessage(messages.getMessage("whitelist.help"));
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist add.
     *
     * If the platform is not specified, attempts to resolve the player across
     * all supported platforms.
     */
    public int add(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();
        String playerName = context.getArgument("player", String.class);

        try {
            // Brigadier's getArgument throws IllegalArgumentException when the parsed command has
            // no platform argument; the catch below uses that to switch to probing every service.
            String platformName = context.getArgument("platform", String.class);
            // An unknown platform name stops here with an error message, before any lookup starts.
            if (!profileServices.containsKey(platformName)) {
                source.sendMessage(messages.getMessage("whitelist.invalid_platform", playerName));
                return SINGLE_SUCCESS;
            }

            ProfileService profileService = profileServices.get(platformName);
            return add(context, profileService);

        } catch (IllegalArgumentException e) {
            // Services are tried in the map's iteration order, and the first whose isProfile
            // accepts the name is used; for example, if two services both accept "Steve", only the
            // first one met is asked for the profile.
            for (ProfileService profileService : profileServices.values()) {
                if (profileService.isProfile(playerName)) {
                    return add(context, profileService);
                }
            }

            // Reached only when no service accepts the name, and sent at once, unlike the lookup
            // results, which arrive later.
            source.sendMessage(messages.getMessage("whitelist.player_does_not_exist", playerName));
            return SINGLE_SUCCESS;
        }
    }

    /**
     * Executes the add operation asynchronously using the specified profile service.
     */
    private int add(CommandContext<CommandSource> context, ProfileService profileService) {
        CommandSource source = context.getSource();
        String playerName = context.getArgument("player", String.class);

        // The lookup runs asynchronously; the success, missing and failure messages are all sent
        // from the future's completion, after this method has already returned.
        profileService.getProfile(playerName)
                .thenAccept(response -> response.ifPresentOrElse(profile -> {
                    // Whitelist.add's boolean decides the reply: false means the profile was
                    // already listed, so adding the same player twice reports already_whitelisted
                    // instead of failing.
                    if (whitelist.add(profile)) {
                        source.sendMessage(messages.getMessage("whitelist.add.success", playerName));
                    } else {
                        source.sendMessage(messages.getMessage("whitelist.add.already_whitelisted", playerName));
                    }
                }, () -> source.sendMessage(messages.getMessage("whitelist.player_does_not_exist", playerName))))
                .exceptionally(e -> {
                    // exceptionally handles a failed lookup and also any exception thrown inside
                    // the thenAccept callback, such as one from whitelist.add; returning null lets
                    // the chain complete normally.
                    source.sendMessage(messages.getMessage("whitelist.player_lookup_failed", playerName));
                    return null;
                });

        // Returned before the lookup finishes, so the command result never shows whether the
        // player was actually added.
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist remove.
     *
     * If the platform is not specified, attempts to resolve the player across
     * all supported platforms.
     */
    public int remove(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();
        String playerName = context.getArgument("player", String.class);

        try {
            // Same platform handling as add: a missing argument throws and falls through to
            // probing each service in turn.
            String platformName = context.getArgument("platform", String.class);
            if (!profileServices.containsKey(platformName)) {
                source.sendMessage(messages.getMessage("whitelist.invalid_platform", playerName));
                return SINGLE_SUCCESS;
            }

            ProfileService profileService = profileServices.get(platformName);
            return remove(context, profileService);

        } catch (IllegalArgumentException e) {
            for (ProfileService profileService : profileServices.values()) {
                if (profileService.isProfile(playerName)) {
                    return remove(context, profileService);
                }
            }

            source.sendMessage(messages.getMessage("whitelist.player_does_not_exist", playerName));
            return SINGLE_SUCCESS;
        }
    }

    /**
     * Executes the remove operation asynchronously using the specified profile service.
     */
    private int remove(CommandContext<CommandSource> context, ProfileService profileService) {
        CommandSource source = context.getSource();
        String playerName = context.getArgument("player", String.class);

        profileService.getProfile(playerName)
                .thenAccept(response -> response.ifPresentOrElse(profile -> {
                    // false from remove means the profile was not listed, which is answered with
                    // not_whitelisted and leads to no disconnect.
                    if (whitelist.remove(profile)) {
                        source.sendMessage(messages.getMessage("whitelist.remove.success", playerName));

                        // A removed player is disconnected only while the whitelist is both on and
                        // enforced; with either flag off they stay connected.
                        if (config.whitelistEnabled() && config.enforceWhitelistEnabled()) {
                            // The online player is found by the typed name, not by the resolved
                            // profile; if nobody with that name is connected, nothing happens.
                            proxy.getPlayer(playerName)
                                    .ifPresent(player -> player.disconnect(messages.getMessage("whitelist.rejected")));
                        }
                    } else {
                        source.sendMessage(messages.getMessage("whitelist.remove.not_whitelisted", playerName));
                    }
                }, () -> source.sendMessage(messages.getMessage("whitelist.player_does_not_exist", playerName))))
                .exceptionally(e -> {
                    source.sendMessage(messages.getMessage("whitelist.player_lookup_failed", playerName));
                    return null;
                });

        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist list.
     */
    public int list(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();

        List<String> playerList = whitelist.list();

        // An empty whitelist gets its own message; otherwise the whole list is passed as a single
        // argument for the message text to format.
        if (playerList.isEmpty()) {
            source.sendMessage(messages.getMessage("whitelist.list.empty"));
        } else {
            source.sendMessage(messages.getMessage("whitelist.list", playerList));
        }
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist on.
     *
     * Enables the whitelist and disconnects non-whitelisted players if enforcement is enabled.
     */
    public int on(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();

        // Running on twice only repeats the already message; the sweep below runs only on the
        // off-to-on change.
        if (config.whitelistEnabled()) {
            source.sendMessage(messages.getMessage("whitelist.on.already"));
        } else {
            config.setWhitelistEnabled(true);
            source.sendMessage(messages.getMessage("whitelist.on"));

            // Example: enforcement is on and the whitelist is off; on sets the whitelist true,
            // then each online player whose profile is not contained is disconnected.
            if (config.enforceWhitelistEnabled()) {
                for (Player player : proxy.getAllPlayers()) {
                    // Builds a PlayerProfile from the live UUID and username, so whether a player
                    // matches depends on how Whitelist.contains compares profiles.
                    if (!whitelist.contains(new PlayerProfile(player.getUniqueId(), player.getUsername()))) {
                        player.disconnect(messages.getMessage("whitelist.rejected"));
                    }
                }
            }
        }
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist off.
     */
    public int off(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();

        // Turning the whitelist off disconnects nobody and leaves enforcement unchanged, so a
        // later on sweeps again if enforcement is still set.
        if (config.whitelistEnabled()) {
            config.setWhitelistEnabled(false);
            source.sendMessage(messages.getMessage("whitelist.off"));
        } else {
            source.sendMessage(messages.getMessage("whitelist.off.already"));
        }
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist enforced.
     *
     * Enables enforcement and disconnects non-whitelisted players if the whitelist is enabled.
     */
    public int enforced(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();

        // Mirror of on: the sweep runs only when enforcement changes from off to on while the
        // whitelist is already enabled.
        if (config.enforceWhitelistEnabled()) {
            source.sendMessage(messages.getMessage("whitelist.enforced.already"));
        } else {
            config.setEnforceWhitelistEnabled(true);
            source.sendMessage(messages.getMessage("whitelist.enforced"));

            if (config.whitelistEnabled()) {
                for (Player player : proxy.getAllPlayers()) {
                    if (!whitelist.contains(new PlayerProfile(player.getUniqueId(), player.getUsername()))) {
                        player.disconnect(messages.getMessage("whitelist.rejected"));
                    }
                }
            }
        }
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist unenforced.
     */
    public int unenforced(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();

        // Clearing enforcement only changes the flag; connected players are not affected.
        if (config.enforceWhitelistEnabled()) {
            config.setEnforceWhitelistEnabled(false);
            source.sendMessage(messages.getMessage("whitelist.unenforced"));
        } else {
            source.sendMessage(messages.getMessage("whitelist.unenforced.already"));
        }
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist reload.
     */
    public int reload(CommandContext<CommandSource> context) {
        // Reloads the whitelist, config and messages in that order; the reply is fetched after
        // messages.reload, so it uses the freshly loaded text.
        whitelist.reload();
        config.reload();
        messages.reload();

        context.getSource().sendMessage(messages.getMessage("whitelist.reload"));
        return SINGLE_SUCCESS;
    }

    /**
     * Handles /whitelist version.
     *
     * Sends version information to the command source.
     */
    public int version(CommandContext<CommandSource> context) {
        // A new UpdateChecker is created on each call, so this handler keeps nothing from a
        // previous version check.
        UpdateChecker updateChecker = new UpdateChecker();
        updateChecker.sendVersionInfo(context.getSource());
        return SINGLE_SUCCESS;
    }
}
