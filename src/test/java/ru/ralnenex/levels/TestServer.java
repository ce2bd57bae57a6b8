package ru.ralnenex.levels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;

import ru.ralnenex.levels.mysql.MySql;
import standin.ConsoleServer;

/**
 * The stand-in server with the plugin loaded from target/classes through its plugin.yml, against
 * the MariaDB that config.yml names, with the levels table emptied.
 */
class TestServer implements AutoCloseable {

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final ConsoleServer server = new ConsoleServer(new PrintStream(output, true, StandardCharsets.UTF_8));

    TestServer(final Path root) throws Exception {
        server.load(new File("target/classes"), root.toFile());
        MySql.update("DELETE FROM levels");
    }

    /**
     * Writes the bundled config.yml, changed by edit, into the data folder before the start.
     */
    TestServer(final Path root, final UnaryOperator<String> edit) throws Exception {
        this(writeConfig(root, edit));
    }

    private static Path writeConfig(final Path root, final UnaryOperator<String> edit) throws Exception {
        final Path config = root.resolve("plugins/Levels/config.yml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, edit.apply(Files.readString(Path.of("target/classes/config.yml"))));
        return root;
    }

    /**
     * Returns what the lines printed.
     */
    String run(final String... lines) {
        output.reset();
        for (final String line : lines) {
            server.handle(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        server.handle("stop");
    }
}
