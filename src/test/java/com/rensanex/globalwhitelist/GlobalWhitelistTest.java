package com.rensanex.globalwhitelist;

import com.velocitypowered.proxy.Velocity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs each whitelist job through the stand-in proxy's console.
 */
class GlobalWhitelistTest {
    static final String NOTCH = "join Notch 069a79f4-44e9-4726-a5be-fca90e38aaf5";
    static final String JEB = "join jeb_ 853c80ef-3c37-49fd-aa49-938b674adae6";
    static final String REJECTED = "You are not whitelisted.\n";

    @TempDir
    Path dir;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Velocity proxy;

    @BeforeEach
    void start() {
        System.setOut(new PrintStream(out, true));
        proxy = new Velocity(dir);
    }

    String run(String... lines) {
        out.reset();
        for (String line : lines) assertDoesNotThrow(() -> proxy.console(line));
        return out.toString();
    }

    @Test
    void help() {
        String help = "/whitelist add|remove <player> [platform]|list|on|off|enforced|unenforced|reload|version\n";
        assertEquals(help + help, run("whitelist", "whitelist help"));
    }

    @Test
    void add() throws Exception {
        assertEquals("Added Notch to the whitelist.\nNotch is already whitelisted.\nNotch is already whitelisted.\n"
                + "Unknown platform for Notch.\nNobody does not exist.\n", run("whitelist add Notch", "whitelist add Notch",
                "whitelist add Notch java", "whitelist add Notch bedrock", "whitelist add Nobody"));
        assertEquals("069a79f4-44e9-4726-a5be-fca90e38aaf5=Notch", Files.readAllLines(dir.resolve("whitelist.properties")).get(1));
        System.setProperty("globalwhitelist.mojang-api", "nowhere:");
        assertEquals("x does not exist.\nCould not look up jeb_.\n", run("whitelist add x", "whitelist add jeb_"));
    }

    @Test
    void list() {
        assertEquals("The whitelist is empty.\n", run("whitelist list"));
        run("whitelist add jeb_", "whitelist add Notch");
        assertEquals("Whitelisted: [Notch, jeb_]\n", run("whitelist list"));
    }

    @Test
    void onOffAndLoginGate() {
        run("whitelist add Notch", "whitelist enforced");
        assertEquals("Notch joined\njeb_ joined\nThe whitelist is on.\njeb_ was disconnected: " + REJECTED
                + "The whitelist is already on.\nNotch joined\njeb_ was refused: " + REJECTED,
                run(NOTCH, JEB, "whitelist on", "whitelist on", NOTCH, JEB));
        start();
        assertEquals("The whitelist is off.\nThe whitelist is already off.\n", run("whitelist off", "whitelist off"));
    }

    @Test
    void enforcedRemoveAndUnenforced() {
        run("whitelist add Notch", NOTCH, JEB, "whitelist on");
        assertEquals("The whitelist is enforced.\njeb_ was disconnected: " + REJECTED + "The whitelist is already enforced.\n"
                + "Removed Notch from the whitelist.\nNotch was disconnected: " + REJECTED + "Notch is not whitelisted.\n"
                + "The whitelist is unenforced.\nThe whitelist is already unenforced.\n", run("whitelist enforced",
                "whitelist enforced", "whitelist remove Notch java", "whitelist remove Notch", "whitelist unenforced",
                "whitelist unenforced"));
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        Files.writeString(dir.resolve("whitelist.properties"), "853c80ef-3c37-49fd-aa49-938b674adae6=jeb_");
        Files.writeString(dir.resolve("config.properties"), "enabled=true");
        Files.writeString(dir.resolve("messages.properties"), "whitelist.reload=Done.\nwhitelist.rejected=Go away.");
        assertEquals("Done.\njeb_ joined\nNotch was refused: Go away.\n", run("whitelist reload", JEB, NOTCH));
    }

    @Test
    void version() throws Exception {
        String running = "GlobalWhitelist 1.2.1\n";
        assertEquals(running + "A newer version is out: 1.3.0\n", run("whitelist version"));
        System.setProperty("globalwhitelist.update-api", "file:" + dir);
        assertEquals(running + "Could not check for updates.\n", run("whitelist version"));
        Files.writeString(Files.createDirectories(dir.resolve("v2/project/globalwhitelist")).resolve("version"),
                "[{\"version_number\":\"1.2.1\"}]");
        assertEquals(running + "This is the latest version.\n", run("whitelist version"));
    }

    @Test
    void tabCompletion() {
        run("whitelist add jeb_", NOTCH);
        assertEquals("Notch\njeb_\njava\noff on\n",
                run("tab whitelist add ", "tab whitelist remove ", "tab whitelist add Notch ", "tab whitelist o"));
    }
}
