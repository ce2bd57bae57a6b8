/*
 * Checks how xp is earned and changed. Named blocks and mobs give their configured xp on break,
 * kill and place; unnamed ones, killerless deaths, cancelled events and disabled toggles give
 * none. A level-up sends a sound, chat lines and a title, and one call raises at most one level.
 * The /levels commands check their arguments, stop removal at zero and feed the placeholders. Each
 * test starts from an emptied table.
 */
package ru.ralnenex.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XpJobsTest {

    @TempDir
    Path root;

    @Test
    void breakingKillingAndPlacingNamedThingsGiveTheirXp() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve");
            // The tests expect 1, 5 and 0.5 xp for these three, which sum to 6.5.
            final String output = server.run("break Steve STONE", "kill Steve ZOMBIE", "place Steve OAK_PLANKS");
            assertTrue(output.contains("[Steve] §7Вы сломали §7Камень §7и получили §e1.0 §7опыта\n"), output);
            assertTrue(output.contains("[Steve] §7Вы убили §2Зомби §7и получили §e5.0 §7опыта\n"), output);
            assertTrue(output.contains("[Steve] §7Вы поставили §6Дубовые доски §7и получили §e0.5 §7опыта\n"), output);
            assertEquals(6.5, LevelManager.getXp("Steve"));
        }
    }

    @Test
    void unnamedBlocksAndMobsDeathsWithoutAKillerAndCancelledActsGiveNothing() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve");
            // DIRT and COW carry no xp, so nothing is printed or added.
            assertEquals("", server.run("break Steve DIRT", "place Steve DIRT", "kill Steve COW"));
            // A zombie death with no player behind it must also leave Steve at the 0 xp checked at
            // the end.
            Bukkit.getPluginManager().callEvent(new EntityDeathEvent(new LivingEntity(EntityType.ZOMBIE, null)));
            // This HIGH-priority listener cancels every block event, so a cancelled break or place
            // must give no xp.
            Bukkit.getPluginManager().registerEvents(new Listener() {
                @EventHandler(priority = EventPriority.HIGH)
                public void onProtectedBlock(final BlockEvent e) {
                    e.setCancelled(true);
                }
            }, null);
            assertEquals("", server.run("break Steve STONE", "place Steve OAK_PLANKS"));
            assertEquals(0.0, LevelManager.getXp("Steve"));
        }
    }

    @Test
    void eventTogglesSetToFalseLeaveTheirListenersOut() throws Exception {
        // String.replace switches every "-event: true" toggle in the config off, not just the
        // first.
        try (TestServer server = new TestServer(root, config -> config.replace("-event: true", "-event: false"))) {
            server.run("join Steve");
            assertEquals("", server.run("break Steve STONE", "kill Steve ZOMBIE", "place Steve OAK_PLANKS"));
            assertEquals(0.0, LevelManager.getXp("Steve"));
        }
    }

    @Test
    void levelUpPlaysTheSoundAndSendsTheLinesAndTitle() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve");
            // Reaching 100 xp gives level 1: a sound, two lines and a title, then the xp line and
            // an empty action bar toward the 150 needed next.
            assertEquals("[Steve sound] ENTITY_PLAYER_LEVELUP\n"
                    + "[Steve] §aПоздравляем! Ваш новый уровень: §e1\n"
                    + "[Steve] §7До следующего уровня: §e150\n"
                    + "[Steve title] §aНовый уровень! | §7Теперь у вас §e1 §7уровень\n"
                    + "[Steve] §aВы получили §e100.0 §aопыта. Всего: §e100.0\n"
                    + "[Steve action_bar] §a+100.0 опыта §8■§8■§8■§8■§8■§8■§8■§8■§8■§8■\n", server.run("/levels addxp Steve 100"));
            // Totals 250 for level 2; another 250 makes 500 and the last level, so the next-level
            // line shows the max-level text.
            server.run("/levels addxp Steve 150");
            assertTrue(server.run("/levels addxp Steve 250").contains("[Steve] §7До следующего уровня: §e§6Максимальный уровень\n"));
        }
    }

    @Test
    void levelsRiseOneAThresholdAtATimeUpToTheLastConfiguredLevel() throws Exception {
        try (TestServer server = new TestServer(root)) {
            // 99 is one short of level 1's 100.
            server.run("join Steve", "/levels addxp Steve 99");
            assertEquals(0, LevelManager.getLevel("Steve"));
            server.run("/levels addxp Steve 1");
            assertEquals(1, LevelManager.getLevel("Steve"));
            // 400 more makes 500, enough for level 3 as well, yet one call lifts Steve only to
            // level 2.
            server.run("/levels addxp Steve 400");
            assertEquals(2, LevelManager.getLevel("Steve"));
            // The first call lifts Steve to level 3, the last one; the 1000 after it only adds xp,
            // giving 1501.
            server.run("/levels addxp Steve 1", "/levels addxp Steve 1000");
            assertEquals(3, LevelManager.getLevel("Steve"));
            assertEquals(1501.0, LevelManager.getXp("Steve"));
        }
    }

    @Test
    void levelsWithoutArgumentsShowsHelpToAdminsAndConsoleOnly() throws Exception {
        try (TestServer server = new TestServer(root)) {
            // Only Steve is op, so Alex lacks the permission.
            server.run("join Steve", "join Alex", "op Steve");
            assertTrue(server.run("Steve /levels").startsWith("[Steve] §6§lLevels §7- команды:\n"));
            assertTrue(server.run("/levels").startsWith("[console] §6§lLevels §7- команды:\n"));
            assertEquals("[Alex] §cУ вас нет прав\n", server.run("Alex /levels"));
        }
    }

    @Test
    void addAndRemoveXpTellThePlayerAndRemovingStopsAtZeroKeepingTheLevel() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve", "/levels addxp Steve 120");
            // Removing 500 from 120 stops at 0, and level 1 stays.
            assertTrue(server.run("/levels removexp Steve 500").startsWith("[Steve] §cУ вас забрали §e500.0 §cопыта. Всего: §e0\n"
                    + "[Steve action_bar] §c-500.0 опыта §8■"));
            assertEquals("[console] §aИгрок §eSteve§a: уровень §e1§a, опыт §e0.0\n", server.run("/levels get Steve"));
        }
    }

    @Test
    void levelsCommandsAnswerMissingWrongAndUnknownValues() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve");
            // The nine lines follow the nine commands in order: three missing arguments, two
            // unknown players (Alex never joined), two non-positive numbers and two non-integers.
            assertEquals("[console] §cИспользование: /levels addxp <игрок> <количество>\n"
                    + "[console] §cИспользование: /levels removexp <игрок> <количество>\n"
                    + "[console] §cИспользование: /levels get <игрок>\n"
                    + "[console] §cИгрок не найден\n"
                    + "[console] §cИгрок не найден\n"
                    + "[console] §cЧисло должно быть больше нуля\n"
                    + "[console] §cЧисло должно быть больше нуля\n"
                    + "[console] §cНеверное значение: нужно целое число\n"
                    + "[console] §cНеверное значение: нужно целое число\n",
                    server.run("/levels addxp", "/levels removexp Steve", "/levels get", "/levels addxp Alex 5", "/levels removerandomxp Alex 1 2",
                            "/levels addxp Steve 0", "/levels addrandomxp Steve -1 5", "/levels removexp Steve abc", "/levels addrandomxp Steve 1 1.5"));
            // None of the failing commands changed Steve's xp.
            assertEquals(0.0, LevelManager.getXp("Steve"));
        }
    }

    @Test
    void randomXpStaysWithinItsBoundsAndReversedBoundsFailInOneLine() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve", "/levels addrandomxp Steve 20 30");
            final double added = LevelManager.getXp("Steve");
            // The added amount must lie between 20 and 30, both included.
            assertTrue(added >= 20 && added <= 30, String.valueOf(added));
            server.run("/levels removerandomxp Steve 5 10");
            assertTrue(added - LevelManager.getXp("Steve") >= 5 && added - LevelManager.getXp("Steve") <= 10);
            // getXp is read before these commands run, so the get line must show xp left unchanged
            // by the failed command, whose error is reported once.
            assertEquals("[console] §cПри выполнении команды произошла внутренняя ошибка\n"
                    + "[ошибка] /levels addrandomxp Steve 10 5: java.lang.IllegalArgumentException: bound must be positive\n"
                    + "[console] §aИгрок §eSteve§a: уровень §e0§a, опыт §e" + LevelManager.getXp("Steve") + "\n",
                    server.run("/levels addrandomxp Steve 10 5", "/levels get Steve"));
        }
    }

    @Test
    void placeholdersShowTheStoredValuesAndMaxLevelAtTheLast() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve", "/levels addxp Steve 120");
            // At level 1 with 120 xp, one of ten cells is filled at 8%, and the unknown rank param
            // gets the plugin's own text instead of staying raw.
            assertEquals("1 120 §a■§8■§8■§8■§8■§8■§8■§8■§8■§8■ 8% &cНезивестный placeholder\n",
                    server.run("papi Steve %levels_level% %levels_xp% %levels_progress% %levels_percentage% %levels_rank%"));
            server.run("/levels addxp Steve 130", "/levels addxp Steve 250");
            // At the last level, both progress and percentage give the max-level text.
            assertEquals("3 §6Максимальный уровень §6Максимальный уровень\n",
                    server.run("papi Steve %levels_level% %levels_progress% %levels_percentage%"));
        }
    }
}
