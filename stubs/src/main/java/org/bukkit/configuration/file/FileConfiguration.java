// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;

/** A flat map of keys to values; YamlConfiguration reads and writes it. */
public abstract class FileConfiguration
{
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path)
    {
        return values.get(path);
    }

    public int getInt(String path)
    {
        return values.get(path) instanceof Number n ? n.intValue() : 0;
    }

    public ItemStack getItemStack(String path)
    {
        Object value = values.get(path);
        if (value instanceof Map<?, ?> map)
        {
            return ItemStack.deserialize(map);
        }
        return value instanceof ItemStack is ? is : null;
    }

    /** A null value removes the key. */
    public void set(String path, Object value)
    {
        if (value == null)
        {
            values.remove(path);
        }
        else
        {
            values.put(path, value);
        }
    }

    public abstract void load(File file) throws IOException, InvalidConfigurationException;

    public abstract void save(File file) throws IOException;
}
