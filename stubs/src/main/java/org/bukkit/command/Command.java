// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.command;

public class Command
{
    private final String name;

    public Command(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
