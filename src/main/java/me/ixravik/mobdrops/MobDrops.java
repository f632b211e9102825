/*
 * Starts the plugin and handles the mobdrops command. onEnable stores the running instance,
 * collects every living, named entity type into mobList and a printable name string, then
 * registers the inventory and death listeners. onCommand picks a subcommand from the first
 * argument: help and list print text, view opens the drops inventory for a mob, and add appends
 * the held item as a new drop. Drops live in drops.yml as an item count per mob plus an item and a
 * chance for each numbered entry.
 */
package me.ixravik.mobdrops;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MobDrops extends JavaPlugin
{
    /**
     * Set in onEnable; FileConf and InventoryManager reach the data folder and the server through
     * it, so it is null until the plugin is enabled.
     */
    public static MobDrops instance;
    /**
     * Every name in mobList joined with commas, sent as is by the list subcommand.
     */
    public static String mobListStr;
    /**
     * Name lookups in view and add, and the death listener's type check, all go through this list,
     * so a type missing here can get no custom drops.
     */
    public static List<EntityType> mobList = new ArrayList<>();
    
    @Override
    public void onEnable()
    {
        // Assigned before the listeners are registered, so any event they receive finds it set.
        instance = this;
        
        // Only marks that the first name has been written, so the separator goes between names:
        // types a, b and c give "a, b, c".
        int i = 0;
        for (EntityType e : EntityType.values())
        {
            // Skips types that are not alive or have no name, which also means the
            // getName().equals calls in onCommand never meet a null name.
            if (e.isAlive() && e.getName() != null)
            {
                mobList.add(e);
                if (i == 0)
                {
                    mobListStr = e.getName();
                    i++;
                }
                else
                    mobListStr = mobListStr + ", " + e.getName();
            }
        }
        
        getServer().getPluginManager().registerEvents(new InventoryManager(), this);
        getServer().getPluginManager().registerEvents(new EntityDeathListener(), this);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        // Answers both labels mobdrops and md; any other label falls through and still returns
        // true.
        if (label.equalsIgnoreCase("mobdrops") || label.equalsIgnoreCase("md"))
        {
            if (args.length > 0)
            {
                if (args[0].equalsIgnoreCase("help"))
                {
                    sender.sendMessage("§2List of commands:");
                    sender.sendMessage("§2/mobdrops list§a - View all mob names");
                    sender.sendMessage("§2/mobdrops view [mob]§a - View mob drops");
                    sender.sendMessage("§2/mobdrops add [mob] [chance]§a - Add item in hand to mob drops with a [chance] out of 100 chance of dropping");
                }
                else if (args[0].equalsIgnoreCase("list"))
                {
                    if (sender.hasPermission("mobdrops.list"))
                    {
                        sender.sendMessage("§2List of mobs:");
                        sender.sendMessage("§a" + mobListStr);
                    }
                    else
                        sender.sendMessage("§cYou don't have permission");
                }
                else if (args[0].equalsIgnoreCase("view"))
                {
                    // isPlayer already tells a non-player sender why, so there is no else branch.
                    if (isPlayer(sender))
                    {
                        Player p = (Player) sender;
                        if (p.hasPermission("mobdrops.view"))
                        {
                            if (args.length == 2) //Checks if the player correctly inputted the arguments
                            {
                                // The typed name is lowercased before the exact comparison below,
                                // so ZOMBIE and zombie are looked up the same way.
                                String mobName = args[1].toLowerCase();
                                EntityType entity = null;
                                // Linear search of mobList; entity stays null when no name
                                // matches.
                                for (EntityType e : mobList)
                                {
                                    if (e.getName().equals(mobName))
                                    {
                                        entity = e;
                                        break;
                                    }
                                }
                                if (entity != null)
                                {
                                    InventoryManager.open(p, entity);
                                }
                                else
                                    p.sendMessage("§cUnknown entity " + mobName + ". Use /mobdrops list to get a full list of all entities.");
                            }
                            else
                                p.sendMessage("§cInvalid arguments. Use /mobdrops view [mob]");
                        }
                        else
                            p.sendMessage("§cYou don't have permission");
                    }
                }
                else if (args[0].equalsIgnoreCase("add"))
                {
                    if (isPlayer(sender))
                    {
                        Player p = (Player) sender;
                        if (p.hasPermission("mobdrops.add"))
                        {
                            ItemStack item = p.getInventory().getItemInHand();
                            // Both a null stack and air count as an empty hand and get the same
                            // message.
                            if (item != null)
                            {
                                if (!item.getType().equals(Material.AIR))
                                {
                                    if (args.length == 3)
                                    {
                                        String mobName = args[1].toLowerCase();
                                        EntityType entity = null;
                                        for (EntityType e : mobList)
                                        {
                                            if (e.getName().equals(mobName))
                                            {
                                                entity = e;
                                                break;
                                            }
                                        }
                                        if (entity != null) //Checks if it is a valid entity
                                        {
                                            // The optional minus sign lets negative numbers
                                            // through to the range check, so they get the same
                                            // message as 0 or 150.
                                            if (args[2].matches("-?\\d+")) //checks if the third argument is an integer
                                            {
                                                int chance = Integer.parseInt(args[2]);
                                                // 1 to 100 inclusive; with the death listener's roll
                                                // of 0 to 99, 100 always drops and 1 drops one time
                                                // in 100.
                                                if (chance > 0 && chance < 101) //checks if chance is a number between 1 and 100
                                                {
                                                    // addItem returns what saveDrops returned, so a
                                                    // failed write is reported to the player.
                                                    if (addItem(entity, item, chance))
                                                        p.sendMessage("§aItem added to " + entity.getName() + " drops!");
                                                    else
                                                        p.sendMessage("§cThe item could not be saved to drops.yml");
                                                }
                                                else
                                                    p.sendMessage("§cInvalid arguments. Argument 3 must be a whole number between 1 and 100");
                                            }
                                            else
                                                p.sendMessage("§cInvalid arguments. Argument 3 must be a whole number between 1 and 100");
                                        }
                                        else
                                            p.sendMessage("§cUnknown entity " + mobName + ". Use /mobdrops list to get a full list of all entities.");
                                    }
                                    else
                                        p.sendMessage("§cInvalid arguments. Use /mobdrops add [mob] [chance]");
                                }
                                else
                                    p.sendMessage("§cYou must be holding the item in your hand!");
                            }
                            else
                                p.sendMessage("§cYou must be holding the item in your hand!");
                        }
                    }
                }
            }
            else
            {
                sender.sendMessage("§cInvalid arguments. Use /mobdrops help");
            }
        }
        // Returning true tells Bukkit the command was handled, so it sends no usage text.
        return true;
    }
    
    /**
     * Adds a new item to the drops yml
     * @param entity An entity
     * @param item An item
     * @param chance The drop chance out of 100
     * @return true or false based on whether drops.yml was saved
     */
    public boolean addItem(EntityType entity, ItemStack item, int chance)
    {
        // Reads drops.yml afresh, so entries saved since any earlier read are kept in the rewrite.
        FileConfiguration conf = FileConf.getDrops();
        // A mob with no count reads as 0, so its first entry gets number 1; a count of 2 makes the
        // new entry 3.
        int amount = conf.getInt("items " + entity.getName());
        // The count only grows: entries deleted from the drops view leave their numbers unused,
        // and readers skip the gaps.
        amount++;
        
        //Sets all necessary data to save
        conf.set("items " + entity.getName(), amount);
        conf.set("i " + entity.getName() + " " + amount, item);
        conf.set("c " + entity.getName() + " " + amount, chance);
        return FileConf.saveDrops(conf);
    }
    
    /**
     * Returns false for a console or other non-player sender after telling it so.
     */
    private static boolean isPlayer(CommandSender sender)
    {
        if (sender instanceof Player)
        {
            return true;
        }
        sender.sendMessage("Only a player can run this command");
        return false;
    }
}
