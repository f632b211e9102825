// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.command;

public interface CommandSender
{
    void sendMessage(String message);

    boolean hasPermission(String permission);
}
