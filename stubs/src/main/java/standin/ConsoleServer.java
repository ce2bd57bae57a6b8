// Stand-in for the Minecraft server: a console program that loads one plugin through its plugin.yml,
// plays the server's part for each line it reads and prints what the players and the console see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {

    private static final String HELP = "Строки: join <игрок> | op <игрок> | break <игрок> <MATERIAL> | place <игрок> <MATERIAL>"
            + " | kill <игрок> <ENTITY_TYPE> | <игрок> /<команда> [аргументы] | /<команда> [аргументы]"
            + " | click <игрок> <слот> | item <игрок> <слот> <MATERIAL> | close <игрок> | papi <игрок> <текст> | stop";

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public ConsoleServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.load(new File(args[0]), new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (server.handle(line == null ? "stop" : line));
    }

    // The plugin (a jar or a folder of classes) gets the data folder plugins/<name>/ under root.
    public void load(File pluginFile, File root) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        if (description.get("commands") instanceof Map<?, ?> declared) {
            // Only the command names are taken from plugin.yml; Bukkit would also register each
            // command's aliases.
            declared.keySet().forEach(name -> commands.put(String.valueOf(name), new PluginCommand(String.valueOf(name))));
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    // Returns false once the server has stopped.
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+", 3);
        try {
            switch (words[0]) {
                case "join" -> {
                    Player player = new Player(words[1], out);
                    players.put(words[1].toLowerCase(), player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                }
                case "op" -> player(words[1]).setOp(true);
                // Cancelling these has no effect here, since no world is kept; the real server
                // leaves the block as it was.
                case "break" -> pluginManager.callEvent(new BlockBreakEvent(new Block(Material.valueOf(words[2])), player(words[1])));
                case "place" -> pluginManager.callEvent(new BlockPlaceEvent(new Block(Material.valueOf(words[2])), player(words[1])));
                case "kill" -> pluginManager.callEvent(new EntityDeathEvent(new LivingEntity(EntityType.valueOf(words[2]), player(words[1]))));
                case "click" -> {
                    Player player = player(words[1]);
                    Inventory menu = player.getOpenMenu();
                    int rawSlot = Integer.parseInt(words[2]);
                    // Past the menu's slots come the rows of the player's own inventory, then its hotbar.
                    Inventory clicked = rawSlot < menu.getSize() ? menu : player.getInventory();
                    int slot = rawSlot < menu.getSize() ? rawSlot : (rawSlot - menu.getSize() + 9) % 36;
                    InventoryClickEvent event = new InventoryClickEvent(player, rawSlot, clicked.getItem(slot));
                    pluginManager.callEvent(event);
                    if (!event.isCancelled()) {
                        // An uncancelled click only removes the item here; the real server would
                        // move it onto the cursor or, with shift, into the other inventory.
                        clicked.setItem(slot, null);
                    }
                }
                case "item" -> {
                    String[] slotAndMaterial = words[2].split("\\s+");
                    player(words[1]).getInventory().setItem(Integer.parseInt(slotAndMaterial[0]), new ItemStack(Material.valueOf(slotAndMaterial[1])));
                }
                case "close" -> player(words[1]).closeInventory();
                case "papi" -> out.println(PlaceholderAPI.setPlaceholders(offlinePlayer(words[1]), words[2]));
                case "stop" -> {
                    plugin.onDisable();
                    return false;
                }
                default -> {
                    if (words[0].startsWith("/")) {
                        dispatchCommand(console, line.trim().substring(1));
                    } else if (words[1].startsWith("/")) {
                        dispatchCommand(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
                    } else {
                        out.println(HELP);
                    }
                }
            }
        } catch (IllegalStateException e) {
            out.println("[ошибка] " + e.getMessage());
        } catch (RuntimeException e) {
            out.println(HELP);
        }
        return true;
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name);
        }
        return player;
    }

    private OfflinePlayer offlinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : () -> name;
    }

    @Override
    public Player getPlayer(String name) {
        // Only the whole name matches, in any letter case; Bukkit's getPlayer also finds an online
        // player by a name prefix.
        return players.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        // The name must be written as plugin.yml declares it; Bukkit's command lookup ignores
        // letter case.
        return commands.get(name);
    }

    // A command that no plugin declares is printed, with its sender, as the place where it lands.
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            out.println("[" + sender.getName() + " command] " + commandLine);
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("§cПри выполнении команды произошла внутренняя ошибка");
            out.println("[ошибка] /" + commandLine + ": " + e);
        }
        return true;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }
}
