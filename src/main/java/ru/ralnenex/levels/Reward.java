/*
 * Holds one level's reward, built from the config lists levels.<level>.reward.commands, messages
 * and lore. Each list is coloured through getListMessage with no replacements, and a missing list
 * becomes empty.
 */
package ru.ralnenex.levels;

import java.util.List;

public class Reward {

    private int level;
    private List<String> commands;
    private List<String> lore;
    private List<String> messages;

    public Reward(final int level) {
        this.level = level;
        this.commands = LevelManager.getListMessage("levels." + level + ".reward.commands");
        this.messages = LevelManager.getListMessage("levels." + level + ".reward.messages");
        this.lore = LevelManager.getListMessage("levels." + level + ".reward.lore");
    }

    public List<String> getLore() {
        return this.lore;
    }

    public List<String> getCommands() {
        return this.commands;
    }

    public int getLevel() {
        return this.level;
    }

    public List<String> getMessages() {
        return this.messages;
    }
}
