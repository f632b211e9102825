package me.ixravik.mobdrops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shows a mob's drops in a 36-slot view. Clicking a stored drop removes it from drops.yml, and
 * slot 35 holds the reset button.
 */
public class InventoryManager implements Listener
{
    /**
     * One session per player with a drops view open, removed when that view closes.
     */
    public static HashMap<Player, InventorySession> sessions = new HashMap<>();

    /**
     * Opens a players drops inventory.
     * @param p A player
     * @param entity An entity type
     */
    public static void open(Player p, EntityType entity)
    {
        Inventory inv = MobDrops.instance.getServer().createInventory(null, 36, entity.getName() + " drops");
        FileConfiguration conf = FileConf.getDrops();
        HashMap<Integer, Integer> map = new HashMap<>();
        int amount = conf.getInt("items " + entity.getName());
        if (amount > 0) //Checks if it has any custom drops
        {
            // Drops fill slots from 0 in entry order, skipping gaps, so a slot number need not
            // equal its entry number. The map records the pairing. Only slots 0 to 34 hold drops.
            int slot = 0;
            for (int i = 0; i <= amount && slot < 35; i++) //Goes through all item drops for the current mob inventory
            {
                if (conf.get("i " + entity.getName() + " " + i) != null)
                {
                    ItemStack is = conf.getItemStack("i " + entity.getName() + " " + i);
                    int chance = conf.getInt("c " + entity.getName() + " " + i);

                    //Adds the drop chance to the lore
                    List<String> lore = new ArrayList<>();
                    // The lore lines go only on the displayed copy. This conf is never saved, so
                    // drops.yml keeps the item without them.
                    if (is.getItemMeta().getLore() != null)
                    {
                        lore = is.getItemMeta().getLore();
                    }
                    ItemMeta im = is.getItemMeta();
                    lore.add("Drop chance: " + chance + "/100");
                    lore.add("Click to remove");
                    im.setLore(lore);
                    is.setItemMeta(im);

                    inv.setItem(slot, is);
                    map.put(slot, i);
                    slot++;
                }
                // The reset button appears only when the mob's entry count is above 0.
                inv.setItem(35, getReset());
            }
        }
        else
        {
            inv.setItem(0, getDefault()); //This mob does not have custom sets
        }

        InventorySession sess = new InventorySession(entity);
        sess.map = map; //Maps each slot to its entry number

        sessions.put(p, sess);
        p.openInventory(inv);
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e)
    {
        Player p = (Player) e.getWhoClicked();
        if (sessions.containsKey(p))
        {
            InventorySession sess = sessions.get(p);
            if (e.getClickedInventory() != null && !e.getClickedInventory().equals(p.getInventory())) //checks if this is the mob inventory
            {
                // Cancelling every click in the top view stops items being taken out or put in,
                // whether or not the player may delete.
                e.setCancelled(true);
                if (p.hasPermission("mobdrops.delete"))
                {
                    EntityType type = sess.type;
                    int slot = e.getSlot(); //gets what slot was clicked by the player
                    // Slot 35 is the reset button. Slots 0 to 34 hold drops.
                    if ((slot < 0) || (slot >= 35)) //more validation checks
                    {
                        if (slot == 35)
                        {
                            reset(type);
                            p.sendMessage("§aReset to default " + type.getName() + " drops");
                            // Closing first lets the close handler remove the old session before
                            // open() stores the new one. Opening over a view that is still open
                            // would fire that close afterwards and remove the new session.
                            p.closeInventory();
                            open(p, type); //Reopens the inventory
                        }
                    }
                    else
                    {
                        FileConfiguration conf = FileConf.getDrops();
                        conf.set("i " + type.getName() + " " + sess.map.get(slot), null); //Looks up the entry number using the slot number, then sets the entire entry to null
                        conf.set("c " + type.getName() + " " + sess.map.get(slot), null);
                        FileConf.saveDrops(conf);
                        p.closeInventory();
                        open(p, type); //Reopens the inventory to reflect the changes of the deleted item
                    }
                }
                else
                {
                    p.sendMessage("§cYou don't have permission");
                }
            }
            else if (e.isShiftClick()) //a shift-click in the player's own inventory would move the item into the view
            {
                e.setCancelled(true);
            }
        }
    }
    
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e)
    {
        Player p = (Player) e.getPlayer();
        if (sessions.containsKey(p))
        {
            sessions.remove(p);
        }
    }
    
    /**
     * Resets all drops for an entity type
     * @param entity An entity
     */
    public static void reset(EntityType entity)
    {
        FileConfiguration conf = FileConf.getDrops();
        int amount = conf.getInt("items " + entity.getName());
        // Runs from 0 through the highest entry number, gaps included, so every stored entry is
        // cleared.
        for (int i = 0; i <= amount; i++) //Loops through all item drops for the current mob inventory
        {
            conf.set("i " + entity.getName() + " " + i, null);
            conf.set("c " + entity.getName() + " " + i, null);
        }
        // With the count back at 0, the next addItem assigns entry 1 again.
        conf.set("items " + entity.getName(), 0); //Sets the drop count back to 0
        FileConf.saveDrops(conf);
    }
    
    public static ItemStack getDefault()
    {
        ItemStack is = new ItemStack(Material.BONE);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName("§7Using Default Mob Drops");
        is.setItemMeta(im);
        return is;
    }
    
    public static ItemStack getReset()
    {
        ItemStack is = new ItemStack(Material.BARRIER);
        ItemMeta im = is.getItemMeta();
        im.setDisplayName("§cReset to defaults");
        is.setItemMeta(im);
        return is;
    }
}
