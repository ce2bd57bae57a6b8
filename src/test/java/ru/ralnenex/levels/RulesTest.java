/*
 * Checks ProgressBar's rounding and lengths without a server. With a server, it checks that a
 * player's rewards are kept as one semicolon-joined text whose split keeps the empty first entry.
 */
package ru.ralnenex.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.ralnenex.levels.bars.ProgressBar;
import ru.ralnenex.levels.mysql.MySql;

class RulesTest {

    @Test
    void progressRoundsHalfUpAndTheBarKeepsItsLengthUpToMax() {
        assertEquals("++++----------------", new ProgressBar(20, 100, 20, "+", "-").getProgressBar());
        // 12.5% of 20 cells is 2.5, shown as 3, because halves round up; the percent gives 13 the
        // same way.
        assertEquals("+++-----------------", new ProgressBar(12.5, 100, 20, "+", "-").getProgressBar());
        assertEquals("++++++++++", new ProgressBar(100, 100, 10, "+", "-").getProgressBar());
        // 1 of 3 is 33.3%, which rounds down to 33.
        assertEquals("33%", new ProgressBar(1, 3, 10).getPercent());
        assertEquals("13%", new ProgressBar(12.5, 100, 10).getPercent());
    }

    @Test
    void pastMaxTheBarOutgrowsItsLengthAndThePercent100() {
        // 150% of 2 cells is 3, so past the max the bar grows longer than its length.
        assertEquals("+++", new ProgressBar(150, 100, 2, "+", "-").getProgressBar());
        assertEquals("150%", new ProgressBar(150, 100, 2).getPercent());
    }

    @Test
    void rewardsAreStoredAsOneSemicolonJoinedText(@TempDir final Path root) throws Exception {
        try (TestServer server = new TestServer(root)) {
            server.run("join Steve");
            assertEquals(List.of(""), LevelManager.getRewards("Steve"));
            LevelManager.addReward("Steve", "1");
            // A semicolon inside a reward splits it into two entries on read, and the quote is
            // stored as it is.
            LevelManager.addReward("Steve", "O'Brien;2");
            assertEquals(List.of("", "1", "O'Brien", "2"), LevelManager.getRewards("Steve"));
            final ResultSet resultSet = MySql.get("SELECT player_rewards FROM levels WHERE player_name='Steve'");
            resultSet.next();
            assertEquals(";1;O'Brien;2", resultSet.getString(1));
            resultSet.close();
        }
    }
}
