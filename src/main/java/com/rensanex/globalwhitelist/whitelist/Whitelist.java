package com.rensanex.globalwhitelist.whitelist;

import com.rensanex.globalwhitelist.config.PropertiesFile;

import java.nio.file.Path;
import java.util.List;

/**
 * The whitelisted profiles, kept as uuid=name lines in whitelist.properties.
 */
public class Whitelist extends PropertiesFile {

    /**
     * Loads whitelist.properties.
     */
    public Whitelist(Path dataDirectory) {
        super(dataDirectory, "whitelist.properties");
    }

    /**
     * Adds a profile; false when its UUID is already whitelisted.
     */
    public boolean add(PlayerProfile profile) {
        boolean added = properties.putIfAbsent(profile.uuid().toString(), profile.name()) == null;
        save();
        return added;
    }

    /**
     * Removes a profile; false when its UUID is not whitelisted.
     */
    public boolean remove(PlayerProfile profile) {
        boolean removed = properties.remove(profile.uuid().toString()) != null;
        save();
        return removed;
    }

    /**
     * Tells whether the profile's UUID is whitelisted.
     */
    public boolean contains(PlayerProfile profile) {
        return properties.containsKey(profile.uuid().toString());
    }

    /**
     * Lists the whitelisted names.
     */
    public List<String> list() {
        return properties.values().stream().map(String::valueOf).sorted().toList();
    }
}
