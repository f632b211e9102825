// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit;

public enum Material
{
    AIR, BONE, BARRIER, DIAMOND, ROTTEN_FLESH, IRON_INGOT, GOLD_INGOT, EMERALD, STRING, ARROW
}
