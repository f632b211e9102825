// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.entity;

public enum EntityType
{
    ZOMBIE("zombie", true), SKELETON("skeleton", true), CREEPER("creeper", true), SPIDER("spider", true),
    CAVE_SPIDER("cave_spider", true), COW("cow", true), PIG("pig", true), ARROW("arrow", false), UNKNOWN(null, false);

    private final String name;
    private final boolean alive;

    EntityType(String name, boolean alive)
    {
        this.name = name;
        this.alive = alive;
    }

    public String getName()
    {
        return name;
    }

    public boolean isAlive()
    {
        return alive;
    }
}
