package com.rensanex.globalwhitelist.config;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import java.nio.file.Path;
import java.text.MessageFormat;

/**
 * The plugin's messages, kept in messages.properties as MiniMessage text.
 */
public class MessagesConfig extends PropertiesFile {

    /**
     * Loads messages.properties.
     */
    public MessagesConfig(Path dataDirectory) {
        super(dataDirectory, "messages.properties");
    }

    /**
     * Builds the message for a key with its arguments.
     */
    public Component getMessage(String key, Object... args) {
        return MiniMessage.miniMessage().deserialize(MessageFormat.format(properties.getProperty(key), args));
    }
}
