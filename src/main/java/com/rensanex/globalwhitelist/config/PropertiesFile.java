package com.rensanex.globalwhitelist.config;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * A properties file in the data folder, copied from its default resource when missing.
 */
public abstract class PropertiesFile {

    protected final Properties properties = new Properties();
    private final Path file;

    protected PropertiesFile(Path dataDirectory, String fileName) {
        file = dataDirectory.resolve(fileName);
        reload();
    }

    /**
     * Re-reads the file.
     */
    public void reload() {
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                try (InputStream defaults = getClass().getResourceAsStream("/" + file.getFileName())) {
                    Files.copy(defaults, file);
                }
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.clear();
                properties.load(reader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected synchronized void save() {
        try (Writer writer = Files.newBufferedWriter(file)) {
            properties.store(writer, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
