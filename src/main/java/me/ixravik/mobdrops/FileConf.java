package me.ixravik.mobdrops;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileConf
{
    /**
     * 
     * @return The drops yml file
     */
    public static FileConfiguration getDrops()
    {
        // Re-reads drops.yml on every call, so each caller gets its own copy and changes last only
        // once passed to saveDrops. mkdir creates just the last folder level.
        if (!MobDrops.instance.getDataFolder().isDirectory())
        {
            MobDrops.instance.getDataFolder().mkdir();
        }

        File file = new File(MobDrops.instance.getDataFolder().getAbsolutePath() + "/drops.yml");
        if (!file.exists())
        {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // A missing or unreadable file still gives a config, empty when loading fails, so callers
        // read 0 and null instead of an exception.
        FileConfiguration conf = new YamlConfiguration();
        try {
            conf.load(file);
        } catch (IOException | InvalidConfigurationException ex) {
            ex.printStackTrace();
        }

        return conf;
    }
    
    /**
     * Saves the drops yml file. This method is needed to save changes to the file.
     * @param conf The config file
     * @return true or false based on failure or not
     */
    public static boolean saveDrops(FileConfiguration conf)
    {
        File file = new File(MobDrops.instance.getDataFolder().getAbsolutePath() + "/drops.yml");
        try {
            // Writes the whole config, replacing the file's earlier contents, unless those can't be
            // read: conf then came from a failed load and lacks the stored entries.
            if (file.exists())
            {
                new YamlConfiguration().load(file);
            }
            conf.save(file);
            return true;
        } catch (IOException | InvalidConfigurationException ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
