// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
    private final Material type;
    private final int amount;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type)
    {
        this(type, 1);
    }

    public ItemStack(Material type, int amount)
    {
        this.type = type;
        this.amount = amount;
    }

    public Material getType()
    {
        return type;
    }

    /** A copy: changes last only once passed to setItemMeta. */
    public ItemMeta getItemMeta()
    {
        return meta.clone();
    }

    public void setItemMeta(ItemMeta meta)
    {
        this.meta = meta.clone();
    }

    /** The map that YamlConfiguration writes for this stack. */
    public Map<String, Object> serialize()
    {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", type.name());
        map.put("amount", amount);
        if (meta.getDisplayName() != null)
        {
            map.put("name", meta.getDisplayName());
        }
        if (meta.getLore() != null)
        {
            map.put("lore", meta.getLore());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<?, ?> map)
    {
        ItemStack is = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        is.meta.setDisplayName((String) map.get("name"));
        is.meta.setLore((List<String>) map.get("lore"));
        return is;
    }

    /** As the stand-in server shows it: material, amount, then the display name and lore where set. */
    @Override
    public String toString()
    {
        String name = meta.getDisplayName() == null ? "" : " " + meta.getDisplayName();
        String lore = meta.getLore() == null ? "" : " " + meta.getLore();
        return type + " x" + amount + name + lore;
    }
}
