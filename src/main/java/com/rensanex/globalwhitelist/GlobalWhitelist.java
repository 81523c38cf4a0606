package com.rensanex.globalwhitelist;

import com.google.inject.Inject;
import com.mojang.brigadier.Command;
import com.rensanex.globalwhitelist.command.WhitelistCommandHandler;
import com.rensanex.globalwhitelist.config.MessagesConfig;
import com.rensanex.globalwhitelist.config.WhitelistConfig;
import com.rensanex.globalwhitelist.service.MojangProfileService;
import com.rensanex.globalwhitelist.whitelist.PlayerProfile;
import com.rensanex.globalwhitelist.whitelist.Whitelist;
import com.velocitypowered.api.command.BrigadierCommand;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.ProxyServer;

import java.nio.file.Path;
import java.util.Map;

import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static com.velocitypowered.api.command.BrigadierCommand.literalArgumentBuilder;
import static com.velocitypowered.api.command.BrigadierCommand.requiredArgumentBuilder;

/**
 * The plugin: registers the whitelist command and guards logins.
 */
@Plugin(id = "globalwhitelist", name = "GlobalWhitelist", version = BuildConstants.VERSION)
public class GlobalWhitelist {

    private final WhitelistCommandHandler handler;

    /**
     * Loads the plugin's files.
     */
    @Inject
    public GlobalWhitelist(ProxyServer proxy, @DataDirectory Path dataDirectory) {
        handler = new WhitelistCommandHandler(proxy, Map.of("java", new MojangProfileService()),
                new Whitelist(dataDirectory), new WhitelistConfig(dataDirectory), new MessagesConfig(dataDirectory));
    }

    /**
     * Registers the whitelist command.
     */
    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent event) {
        var root = literalArgumentBuilder("whitelist").executes(handler::help)
                .then(literalArgumentBuilder("add").then(requiredArgumentBuilder("player", word())
                        .suggests(handler::suggestOnlinePlayers).executes(handler::add)
                        .then(requiredArgumentBuilder("platform", word())
                                .suggests(handler::suggestPlatforms).executes(handler::add))))
                .then(literalArgumentBuilder("remove").then(requiredArgumentBuilder("player", word())
                        .suggests(handler::suggestWhitelistedPlayers).executes(handler::remove)
                        .then(requiredArgumentBuilder("platform", word())
                                .suggests(handler::suggestPlatforms).executes(handler::remove))));
        Map.<String, Command<CommandSource>>of("help", handler::help, "list", handler::list,
                "reload", handler::reload, "on", handler::on, "off", handler::off, "enforced", handler::enforced,
                "unenforced", handler::unenforced, "version", handler::version)
                .forEach((name, command) -> root.then(literalArgumentBuilder(name).executes(command)));
        handler.proxy().getCommandManager().register(new BrigadierCommand(root));
    }

    /**
     * Refuses a player who is not whitelisted while the whitelist is on.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        PlayerProfile profile = new PlayerProfile(event.getPlayer().getUniqueId(), event.getPlayer().getUsername());
        if (handler.config().whitelistEnabled() && !handler.whitelist().contains(profile)) {
            event.setResult(ResultedEvent.ComponentResult.denied(handler.messages().getMessage("whitelist.rejected")));
        }
    }
}
