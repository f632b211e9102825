// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory
{
    /** Null while the hand is empty. */
    private ItemStack itemInHand;

    public PlayerInventory()
    {
        super(36, "Inventory");
    }

    public ItemStack getItemInHand()
    {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item)
    {
        itemInHand = item;
    }
}
