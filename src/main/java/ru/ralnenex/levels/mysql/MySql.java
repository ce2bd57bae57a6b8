/*
 * Keeps one static JDBC connection that every query method shares, so connect must run before any
 * of them. connect builds it from the mysql host, port, database, username and password in the
 * plugin config, then creates the levels table, keyed by player name, if it is missing.
 */
package ru.ralnenex.levels.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import ru.ralnenex.levels.Main;

/**
 * One shared connection to the database named in the mysql section of config.yml, holding the
 * levels table. SQL errors are printed, except from get, whose callers print them.
 */
public class MySql {

    private static Connection connection;

    public static void connect() {
        try {
            // If this throws, the table step is skipped, and on a first call the field stays null,
            // so isConnected reports false.
            connection = DriverManager.getConnection("jdbc:mysql://" + Main.getInstance().getConfig().getString("mysql.host") + ":"
                    + Main.getInstance().getConfig().getInt("mysql.port") + "/" + Main.getInstance().getConfig().getString("mysql.database"),
                    Main.getInstance().getConfig().getString("mysql.username"), Main.getInstance().getConfig().getString("mysql.password"));
            // player_rewards holds the collected levels joined by semicolons, as RulesTest reads
            // it back.
            update("CREATE TABLE IF NOT EXISTS levels (player_name VARCHAR(16) PRIMARY KEY, player_level INT NOT NULL,"
                    + " player_xp DOUBLE NOT NULL, player_rewards TEXT NOT NULL)");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean isConnected() {
        return connection != null;
    }

    public static void close() {
        try {
            // Needs an open connection: with a null field this throws a NullPointerException,
            // which the catch does not take.
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Cleared even when closing fails, so isConnected then reports false.
        connection = null;
    }

    /**
     * The statement closes with the returned ResultSet.
     */
    public static ResultSet get(final String sql) throws SQLException {
        final Statement statement = connection.createStatement();
        // Closing the returned ResultSet also closes this statement.
        statement.closeOnCompletion();
        return statement.executeQuery(sql);
    }

    public static void update(final String sql) {
        try (Statement statement = connection.createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static boolean playerExists(final String name) {
        // The name is bound as a parameter, so quotes in it need no escaping.
        try (PreparedStatement statement = connection.prepareStatement("SELECT 1 FROM levels WHERE player_name=?")) {
            statement.setString(1, name);
            try (ResultSet resultSet = statement.executeQuery()) {
                return resultSet.next();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // An SQL error counts as no such player.
            return false;
        }
    }

    public static void createPlayer(final String name) {
        try (PreparedStatement statement = connection.prepareStatement(
                "INSERT INTO levels (player_name, player_level, player_xp, player_rewards) VALUES (?, 0, 0, '')")) {
            statement.setString(1, name);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
