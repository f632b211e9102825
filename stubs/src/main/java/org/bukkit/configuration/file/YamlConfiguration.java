// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration
{
    /** An empty file gives an empty config; one that isn't YAML, or whose top isn't a map, is refused. */
    @Override
    public void load(File file) throws IOException, InvalidConfigurationException
    {
        Object top;
        try
        {
            top = new Yaml().load(Files.readString(file.toPath()));
        }
        catch (YAMLException ex)
        {
            throw new InvalidConfigurationException(ex.getMessage());
        }
        if (top != null && !(top instanceof Map))
        {
            throw new InvalidConfigurationException("The top of " + file + " is not a map");
        }
        values.clear();
        if (top instanceof Map<?, ?> map)
        {
            map.forEach((key, value) -> values.put(String.valueOf(key), value));
        }
    }

    /** Item stacks are written as maps, which getItemStack turns back into item stacks. */
    @Override
    public void save(File file) throws IOException
    {
        Map<String, Object> out = new LinkedHashMap<>();
        values.forEach((key, value) -> out.put(key, value instanceof ItemStack is ? is.serialize() : value));
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(out));
    }
}
