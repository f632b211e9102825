// Stand-in for the Bukkit server, which no registry serves here, and for its Server type. It does
// the host's part for MobDrops and no more: it loads the plug-in that plugin.yml names, then reads
// from standard input, a line each, what the player or the console does, and prints what they see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    /** Every line printed, in order. */
    public final List<String> log = new ArrayList<>();
    public final Player player = new Player(this);
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World(this);
    /** plugin.yml's commands, by lower-case name and alias. */
    private final Map<String, Command> commands = new HashMap<>();
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender()
    {
        @Override
        public void sendMessage(String message)
        {
            print(message);
        }

        @Override
        public boolean hasPermission(String permission)
        {
            return true;
        }
    };

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            server.run(line);
        }
    }

    /** Loads and enables the plug-in, with plugins/<name>/ under the folder as its data folder. */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception
    {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml"))
        {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((name, properties) ->
        {
            Command command = new Command(name);
            commands.put(name.toLowerCase(), command);
            for (Object alias : (List<Object>) properties.getOrDefault("aliases", List.of()))
            {
                commands.put(alias.toString().toLowerCase(), command);
            }
        });
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(plugins, (String) description.get("name")));
        plugin.onEnable();
        print("Enabled " + description.get("name") + " " + description.get("version"));
    }

    /** Carries out one line: see the README. A line that can't be read gets an error line. */
    public void run(String line)
    {
        String[] words = line.trim().split("\\s+");
        try
        {
            switch (words[0])
            {
                case "" -> { }
                case "op", "deop" -> player.op = words[0].equals("op");
                case "hold" -> player.getInventory().setItemInHand(new ItemStack(Material.valueOf(words[1]),
                        words.length > 2 ? Integer.parseInt(words[2]) : 1));
                case "click" -> click(Integer.parseInt(words[1]));
                case "shift" -> shiftClick();
                case "close" -> player.closeInventory();
                case "kill" -> kill(words[1], Arrays.copyOfRange(words, 2, words.length));
                case "console" -> command(console, words[1], Arrays.copyOfRange(words, 2, words.length));
                default ->
                {
                    if (!words[0].startsWith("/"))
                    {
                        throw new IllegalArgumentException("no such action");
                    }
                    command(player, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
        catch (RuntimeException ex)
        {
            print("Can't read \"" + line + "\": " + ex);
        }
    }

    /** Hands a command to the plug-in when plugin.yml declares its label, ignoring case. */
    public void command(CommandSender sender, String label, String[] args)
    {
        Command command = commands.get(label.toLowerCase());
        if (command == null)
        {
            sender.sendMessage("Unknown command");
            return;
        }
        plugin.onCommand(sender, command, label, args);
    }

    /** The player clicks a slot of its open view, or of its own inventory when none is open. */
    public InventoryClickEvent click(int slot)
    {
        Inventory clicked = player.view != null ? player.view : player.getInventory();
        InventoryClickEvent event = new InventoryClickEvent(player, clicked, slot, false);
        pluginManager.callEvent(event);
        return event;
    }

    /** The player shift-clicks the item in its hand, which moves to the first empty slot of its open view unless cancelled. */
    public InventoryClickEvent shiftClick()
    {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getInventory(), 0, true);
        pluginManager.callEvent(event);
        ItemStack item = player.getInventory().getItemInHand();
        if (event.isCancelled() || player.view == null || item == null)
        {
            return event;
        }
        for (int slot = 0; slot < player.view.getSize(); slot++)
        {
            if (player.view.getItem(slot) == null)
            {
                player.view.setItem(slot, item);
                player.getInventory().setItemInHand(null);
                print("moved " + item + " to " + slot);
                break;
            }
        }
        return event;
    }

    /** A mob of that name dies with one of each material as its normal drops; then what is left drops. */
    public void kill(String mob, String... materials)
    {
        EntityType type = Arrays.stream(EntityType.values()).filter(t -> mob.equalsIgnoreCase(t.getName()))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no entity type " + mob));
        List<ItemStack> drops = new ArrayList<>();
        for (String material : materials)
        {
            drops.add(new ItemStack(Material.valueOf(material)));
        }
        Location location = new Location(world);
        EntityDeathEvent event = new EntityDeathEvent(new Entity(type, location), drops);
        pluginManager.callEvent(event);
        for (ItemStack drop : event.getDrops())
        {
            world.dropItemNaturally(location, drop);
        }
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public Inventory createInventory(Object holder, int size, String title)
    {
        return new Inventory(size, title);
    }

    public void print(String line)
    {
        log.add(line);
        System.out.println(line);
    }
}
