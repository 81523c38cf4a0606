package com.rensanex.globalwhitelist.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensanex.globalwhitelist.whitelist.PlayerProfile;

import java.io.*;
import java.net.URL;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * Resolves Java accounts through the Mojang profile server.
 */
public class MojangProfileService implements ProfileService {

    public boolean isProfile(String profileName) {
        return profileName.matches("\\w{3,16}");
    }

    public CompletableFuture<Optional<PlayerProfile>> getProfile(String profileName) {
        return CompletableFuture.supplyAsync(() -> {
            String url = System.getProperty("globalwhitelist.mojang-api", "https://api.mojang.com") + "/users/profiles/minecraft/";
            try (Reader reader = new InputStreamReader(new URL(url + profileName).openStream())) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                UUID uuid = UUID.fromString(json.get("id").getAsString().replaceFirst("(.{8})(.{4})(.{4})(.{4})", "$1-$2-$3-$4-"));
                return Optional.of(new PlayerProfile(uuid, json.get("name").getAsString()));
            } catch (FileNotFoundException e) {
                return Optional.empty();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
