// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Unlike Bukkit's event, which is built from an InventoryView, a slot type, a click type and an
 * action, this stub takes the clicked inventory, the slot and a shift flag directly.
 */
public class InventoryClickEvent extends Event
{
    private final Player whoClicked;
    private final Inventory clickedInventory;
    private final int slot;
    private final boolean shiftClick;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, int slot, boolean shiftClick)
    {
        this.whoClicked = whoClicked;
        this.clickedInventory = clickedInventory;
        this.slot = slot;
        this.shiftClick = shiftClick;
    }

    /**
     * Bukkit's version returns a HumanEntity, not a Player.
     */
    public Player getWhoClicked()
    {
        return whoClicked;
    }

    public Inventory getClickedInventory()
    {
        return clickedInventory;
    }

    public int getSlot()
    {
        return slot;
    }

    public boolean isShiftClick()
    {
        return shiftClick;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    /**
     * In Bukkit, cancelling also sets the event's result to deny; here it only sets the flag.
     */
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
