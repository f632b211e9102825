// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** The one player of the stand-in server. Ops have every permission, others none. */
public class Player implements CommandSender
{
    public boolean op;
    /** The view the player has open, or null. */
    public Inventory view;
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(Server server)
    {
        this.server = server;
    }

    @Override
    public void sendMessage(String message)
    {
        server.print(message);
    }

    @Override
    public boolean hasPermission(String permission)
    {
        return op;
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    /** Shows the view as a line with its title, then a line for each filled slot. */
    public void openInventory(Inventory inv)
    {
        view = inv;
        server.print("view " + inv.getTitle());
        for (int slot = 0; slot < inv.getSize(); slot++)
        {
            if (inv.getItem(slot) != null)
            {
                server.print(slot + ": " + inv.getItem(slot));
            }
        }
    }

    public void closeInventory()
    {
        if (view != null)
        {
            view = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }
}
