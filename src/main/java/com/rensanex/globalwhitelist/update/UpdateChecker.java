package com.rensanex.globalwhitelist.update;

import com.google.gson.JsonParser;
import com.rensanex.globalwhitelist.BuildConstants;
import com.velocitypowered.api.command.CommandSource;
import net.kyori.adventure.text.Component;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Compares the running version with the newest one on the update server.
 */
public class UpdateChecker {

    /**
     * Tells the source the running version and whether a newer one is out.
     */
    public void sendVersionInfo(CommandSource source) {
        source.sendMessage(Component.text("GlobalWhitelist " + BuildConstants.VERSION));
        String api = System.getProperty("globalwhitelist.update-api", "https://api.modrinth.com");
        try (Reader reader = new InputStreamReader(new URL(api + "/v2/project/globalwhitelist/version").openStream())) {
            String latest = JsonParser.parseReader(reader).getAsJsonArray().get(0).getAsJsonObject()
                    .get("version_number").getAsString();
            source.sendMessage(Component.text(latest.equals(BuildConstants.VERSION)
                    ? "This is the latest version." : "A newer version is out: " + latest));
        } catch (Exception e) {
            source.sendMessage(Component.text("Could not check for updates."));
        }
    }
}
