/*
 * Drives /rewards through the console server and checks the printed menu. Each level's pane shows
 * as collected, collectable or locked. Clicking a collectable pane runs its command once and
 * records the level, and other slots do nothing. Extra levels spill onto pages that the arrows
 * reach. Each test starts from an emptied levels table.
 */
package ru.ralnenex.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardsMenuTest {

    @TempDir
    Path root;

    @Test
    void menuShowsInfoCloseAndEachLevelsRewardInItsState() throws Exception {
        try (TestServer server = new TestServer(root)) {
            // 100 xp and then 150 reach level 2 with 250 in all, and the header bar reads 0%
            // toward the 500 shown for the next level.
            server.run("join Steve", "/levels addxp Steve 100", "/levels addxp Steve 150");
            // Marks level 1 collected without a click, so its pane turns gray, level 2 stays lime
            // and level 3, above Steve's level, shows red.
            LevelManager.addReward("Steve", "1");
            // Printed slots count from 0, and each pane's amount equals its level.
            assertEquals("[Steve menu] §8Награды за уровни\n"
                    + "  4: PLAYER_HEAD x1 §eВаш прогресс [§7Уровень: §e2, §7Опыт: §e250, §8■§8■§8■§8■§8■§8■§8■§8■§8■§8■ §70%, §7Для следующего уровня: §e500.0]\n"
                    + "  19: GRAY_STAINED_GLASS_PANE x1 §cНаграда за 1 уровень [§7Железо x5, §7Награда уже получена]\n"
                    + "  20: LIME_STAINED_GLASS_PANE x2 §aНаграда за 2 уровень [§7Золото x5, §aНажмите, чтобы забрать награду]\n"
                    + "  21: RED_STAINED_GLASS_PANE x3 §cНаграда за 3 уровень [§7Алмаз x3, §cНужен более высокий уровень]\n"
                    + "  49: BARRIER x1 §cЗакрыть []\n", server.run("Steve /rewards"));
        }
    }

    @Test
    void clickingACollectableRewardGrantsItOnce() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve", "/levels addxp Steve 100", "Steve /rewards", "item Steve 19 STONE");
            // Slot 64 lies past the menu's last slot, 53, so the click must print and grant
            // nothing.
            assertEquals("", server.run("click Steve 64"));
            // A fresh row's empty rewards text reads back as one empty entry.
            assertEquals(List.of(""), LevelManager.getRewards("Steve"));
            assertEquals("[CONSOLE command] give Steve iron_ingot 5\n"
                    + "[Steve] §aВы получили награду за 1 уровень\n"
                    + "[Steve menu closed]\n", server.run("click Steve 19"));
            // Collecting appends "1" after that empty entry.
            assertEquals(List.of("", "1"), LevelManager.getRewards("Steve"));
            assertTrue(server.run("Steve /rewards").contains("  19: GRAY_STAINED_GLASS_PANE x1 §cНаграда за 1 уровень [§7Железо x5, §7Награда уже получена]\n"));
            // A second click on the now gray pane gives nothing.
            assertEquals("", server.run("click Steve 19"));
            assertEquals(List.of("", "1"), LevelManager.getRewards("Steve"));
        }
    }

    @Test
    void lockedRewardsAndEmptySlotsDoNothingAndTheCloseButtonCloses() throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve", "Steve /rewards");
            // At level 0, the locked pane and the empty slot 0 print nothing, and the pane stays
            // in the menu.
            assertEquals("", server.run("click Steve 19", "click Steve 0"));
            assertNotNull(Bukkit.getPlayer("Steve").getOpenMenu().getItem(19));
            assertEquals(List.of(""), LevelManager.getRewards("Steve"));
            assertEquals("[Steve menu closed]\n", server.run("click Steve 49"));
        }
    }

    @Test
    void moreLevelsThanSlotsGoOnPagesWithArrows() throws Exception {
        final StringBuilder levels = new StringBuilder();
        // Adds levels 4 to 46, 46 rewards in all, so at 21 per page the pages hold levels 1–21,
        // 22–42 and 43–46.
        for (int level = 4; level <= 46; level++) {
            levels.append("  ").append(level).append(":\n    xpUp: ").append(level * 1000).append("\n    reward:\n      commands: []\n");
        }
        try (TestServer server = new TestServer(root, config -> config.replace("\nrewards:\n", levels + "\nrewards:\n"))) {
            final String first = server.run("join Steve", "Steve /rewards", "Steve /rewards");
            assertTrue(first.contains("  43: RED_STAINED_GLASS_PANE x21 ") && first.contains("  53: ARROW x1 §eСледующая страница []\n"), first);
            // The first page has no previous arrow in slot 45.
            assertFalse(first.contains("  45: "));
            final String second = server.run("click Steve 53");
            assertTrue(second.contains("  19: RED_STAINED_GLASS_PANE x22 ") && second.contains("  43: RED_STAINED_GLASS_PANE x42 "), second);
            assertTrue(second.contains("  45: ARROW x1 §eПредыдущая страница []\n") && second.contains("  53: ARROW x1 §eСледующая страница []\n"));
            final String last = server.run("click Steve 53");
            assertTrue(last.contains("  19: RED_STAINED_GLASS_PANE x43 ") && last.contains("  22: RED_STAINED_GLASS_PANE x46 "), last);
            // The last page fills only four slots and has no next arrow.
            assertTrue(last.contains("  45: ARROW ") && !last.contains("  23: ") && !last.contains("  53: "));
            // Going back from the last page shows page two again.
            assertTrue(server.run("click Steve 45").contains("  19: RED_STAINED_GLASS_PANE x22 "));
        }
    }

    @Test
    void rewardsFromTheConsoleOpensNothing() throws Exception {
        try (TestServer server = new TestServer(root)) {
            // A console sender is refused with no output at all.
            assertEquals("", server.run("/rewards"));
        }
    }
}
