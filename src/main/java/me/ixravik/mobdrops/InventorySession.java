/*
 * Holds one player's open drops view: the mob type shown and each slot's entry number.
 */
package me.ixravik.mobdrops;

import java.util.HashMap;

import org.bukkit.entity.EntityType;

public class InventorySession
{
    public HashMap<Integer, Integer> map = new HashMap<>();
    public EntityType type;
    
    public InventorySession(EntityType type)
    {
        this.type = type;
    }
}
