// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World
{
    private final Server server;

    public World(Server server)
    {
        this.server = server;
    }

    /** The item lands in the world, which the stand-in server shows as a line. */
    public void dropItemNaturally(Location location, ItemStack item)
    {
        server.print("dropped " + item);
    }
}
