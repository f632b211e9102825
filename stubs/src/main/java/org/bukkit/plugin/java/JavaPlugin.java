// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class JavaPlugin
{
    private Server server;
    private File dataFolder;

    /** Called by the server that loads the plug-in, before onEnable. */
    public void init(Server server, File dataFolder)
    {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public Server getServer()
    {
        return server;
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public void onEnable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }
}
