// Stand-in for the Velocity proxy, with a console on standard input.
package com.velocitypowered.proxy;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.rensanex.globalwhitelist.GlobalWhitelist;
import com.velocitypowered.api.command.*;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;

public class Velocity implements ProxyServer, CommandSource, CommandManager {
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final ArgumentBuilder<CommandSource> commands = new ArgumentBuilder<>("", true);
    private final GlobalWhitelist plugin;

    public Velocity(Path dataDirectory) {
        System.setProperty("globalwhitelist.mojang-api", "file:stubs/api");
        System.setProperty("globalwhitelist.update-api", "file:stubs/api");
        plugin = new GlobalWhitelist(this, dataDirectory);
        plugin.onProxyInitialize(new ProxyInitializeEvent());
    }

    public static void main(String[] args) throws InterruptedException {
        Velocity proxy = new Velocity(Path.of("plugins/globalwhitelist"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) proxy.console(in.nextLine());
    }

    public void console(String line) throws InterruptedException {
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        String[] words = line.split(" ", -1);
        Map<String, String> arguments = new HashMap<>();
        if (words[0].equals("join")) {
            LoginEvent event = new LoginEvent(new ConnectedPlayer(this, words[1], UUID.fromString(words[2])));
            plugin.onLogin(event);
            if (event.getResult() == null) players.put(words[1], event.getPlayer());
            System.out.println(words[1] + (event.getResult() == null ? " joined" : " was refused: " + plain(event.getResult().reason())));
        } else if (line.startsWith("tab ")) {
            SuggestionsBuilder builder = new SuggestionsBuilder();
            for (var child : walk(Arrays.copyOfRange(words, 1, words.length - 1), arguments).children) {
                if (!child.literal) child.suggestions.accept(new CommandContext<>(this, arguments), builder);
                else if (child.name.startsWith(words[words.length - 1])) builder.suggest(child.name);
            }
            System.out.println(String.join(" ", new TreeSet<>(builder.buildFuture().join().list())));
        } else {
            var node = walk(words, arguments);
            if (node.command != null) node.command.run(new CommandContext<>(this, arguments));
        }
        ForkJoinPool.commonPool().awaitQuiescence(1, TimeUnit.MINUTES);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.isDaemon() && !running.contains(thread)) thread.join();
        }
    }

    private ArgumentBuilder<CommandSource> walk(String[] words, Map<String, String> arguments) {
        var node = commands;
        for (String word : words) {
            node = node.children.stream().filter(child -> !child.literal || child.name.equals(word)).findFirst()
                    .orElse(new ArgumentBuilder<>(word, true));
            if (!node.literal) arguments.put(node.name, word);
        }
        return node;
    }

    static String plain(Component component) { return PlainTextComponentSerializer.plainText().serialize(component); }

    public void register(BrigadierCommand command) { commands.then(command.node()); }

    public void sendMessage(Component message) { System.out.println(plain(message)); }

    public Collection<Player> getAllPlayers() { return players.values(); }

    public Optional<Player> getPlayer(String username) { return Optional.ofNullable(players.get(username)); }

    public CommandManager getCommandManager() { return this; }

    record ConnectedPlayer(Velocity proxy, String getUsername, UUID getUniqueId) implements Player {
        public void disconnect(Component reason) {
            proxy.players.remove(getUsername);
            System.out.println(getUsername + " was disconnected: " + plain(reason));
        }
    }
}
