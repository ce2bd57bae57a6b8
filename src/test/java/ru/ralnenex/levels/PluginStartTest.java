/*
 * Starts the server twice on one data folder. The first start must write the default config and is
 * then used to drop the table, so the second start has to create the table again. A join then
 * creates Steve's row, and the second join must keep the 40 xp added in between.
 */
package ru.ralnenex.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.ralnenex.levels.mysql.MySql;

class PluginStartTest {

    @Test
    void enablesWithItsConfigAndTableAndJoinCreatesTheRowOnce(@TempDir final Path root) throws Exception {
        try (TestServer server = new TestServer(root)) {
            assertTrue(Files.exists(root.resolve("plugins/Levels/config.yml")));
            MySql.update("DROP TABLE levels");
        }
        try (TestServer server = new TestServer(root)) {
            assertEquals("[console] §cИгрок не найден\n", server.run("/levels get Steve"));
            server.run("join Steve", "/levels addxp Steve 40", "join Steve");
            assertEquals("[console] §aИгрок §eSteve§a: уровень §e0§a, опыт §e40.0\n", server.run("/levels get Steve"));
        }
    }
}
