// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends Event
{
    private final Entity entity;
    private final List<ItemStack> drops;

    public EntityDeathEvent(Entity entity, List<ItemStack> drops)
    {
        this.entity = entity;
        this.drops = drops;
    }

    public Entity getEntity()
    {
        return entity;
    }

    /** What the server drops once the event is over; listeners may change it. */
    public List<ItemStack> getDrops()
    {
        return drops;
    }
}
