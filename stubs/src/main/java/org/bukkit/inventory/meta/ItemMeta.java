// Stand-in for the Bukkit API, which no registry serves here: only what MobDrops and the stand-in server call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta
{
    private String displayName;
    private List<String> lore;

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    /** A copy of the lore lines, or null when there are none. */
    public List<String> getLore()
    {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore)
    {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public ItemMeta clone()
    {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }
}
