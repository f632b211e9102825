/*
 * Swaps a dying mob's normal drops for the custom drops stored in drops.yml for its type, rolling
 * each stored entry on its own against its chance out of 100.
 */
package me.ixravik.mobdrops;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class EntityDeathListener implements Listener
{
    @EventHandler
    public void onEntityDeath(EntityDeathEvent e)
    {
        Entity entity = e.getEntity();
        EntityType type = entity.getType();
        if (MobDrops.mobList.contains(type))
        {
            FileConfiguration conf = FileConf.getDrops();
            int amount = conf.getInt("items " + type.getName());
            if (amount > 0)
            {
                for (int i = 0; i <= amount; i++) //Goes through all item drops for the current mob
                {
                    // Entries deleted from the drops view leave gaps in the numbering, which this
                    // check skips.
                    if (conf.get("i " + type.getName() + " " + i) != null)
                    {
                        ItemStack is = conf.getItemStack("i " + type.getName() + " " + i);
                        int chance = conf.getInt("c " + type.getName() + " " + i);

                        Location loc = entity.getLocation();
                        // Normal drops are cleared only once a stored entry exists, so a mob whose
                        // entries were all deleted drops as usual.
                        e.getDrops().clear();

                        // nextInt(100) gives 0 to 99, so a chance of 30 drops the item on 30 of
                        // those values.
                        if (new Random().nextInt(100) < chance)
                        {
                            loc.getWorld().dropItemNaturally(loc, is); //Drops the item at the mob's location
                        }
                    }
                }
            }
        }
    }
}
