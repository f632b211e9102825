/*
 * Drives the MobDrops plug-in end to end through the Server class in stubs, which loads plugin.yml
 * and enables the plug-in in its constructor. Each test gets a new empty folder and a new Server
 * on it, then feeds lines to run as the player's or the console's actions. run returns only the
 * log lines that those actions printed, so each assertion sees exactly one step's output. Stored
 * entries are also read straight from FileConf.getDrops(): "items <mob>" holds the count, "i <mob>
 * <n>" the stack and "c <mob> <n>" the chance, with n counting from 1.
 */
package me.ixravik.mobdrops;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each command, view click and death rule of the plug-in, driven through the stand-in server that loads and enables it. */
class MobDropsTest
{
    /**
     * dragon is not one of the stub's EntityType names.
     */
    static final String UNKNOWN = "§cUnknown entity dragon. Use /mobdrops list to get a full list of all entities.";
    static final String CHANCE = "§cInvalid arguments. Argument 3 must be a whole number between 1 and 100";
    static final String HAND = "§cYou must be holding the item in your hand!";
    static final String DENIED = "§cYou don't have permission";

    /**
     * JUnit makes a new empty folder for each test, so drops.yml starts absent and no entry
     * carries over between tests.
     */
    @TempDir
    Path dir;
    Server server;

    @BeforeEach
    void start() throws Exception
    {
        server = new Server(dir.toFile());
    }

    /** Runs the lines and returns what they printed. */
    List<String> run(String... lines)
    {
        // Takes the log size before acting so that earlier output is left out; for example, with 5
        // lines logged and 2 printed, this returns subList(5, 7).
        int from = server.log.size();
        for (String line : lines)
        {
            server.run(line);
        }
        // Copied because subList is a view backed by log, which later actions keep appending to.
        return new ArrayList<>(server.log.subList(from, server.log.size()));
    }

    /** An op adds the material to the zombie's drops with that chance. */
    void add(String material, int chance)
    {
        // Asserting the single confirmation line makes any refused add stop the test here, before
        // later steps rely on the entry.
        assertEquals(List.of("§aItem added to zombie drops!"), run("op", "hold " + material, "/md add zombie " + chance));
    }

    @Test
    void startListsLivingNamedMobsWithDataFolder()
    {
        assertEquals(dir.resolve("plugins/MobDrops").toFile(), MobDrops.instance.getDataFolder());
        // ARROW is left out because it is not alive, and UNKNOWN because it has no name.
        assertEquals(Set.of(EntityType.ZOMBIE, EntityType.SKELETON, EntityType.CREEPER, EntityType.SPIDER,
                EntityType.CAVE_SPIDER, EntityType.COW, EntityType.PIG), Set.copyOf(MobDrops.mobList));
    }

    @Test
    void helpByNameAndAlias()
    {
        List<String> help = run("/mobdrops help");
        assertEquals(4, help.size());
        assertEquals("§2List of commands:", help.get(0));
        // Server lower-cases the label before looking it up, so "MD" reaches the md alias.
        assertEquals(help, run("/MD help"));
        assertEquals(List.of("§cInvalid arguments. Use /mobdrops help"), run("/mobdrops"));
    }

    @Test
    void listNeedsPermission()
    {
        // A new player is not op, and the stub Player grants permissions only to ops.
        assertEquals(List.of(DENIED), run("/md list"));
        assertEquals(List.of("§2List of mobs:", "§azombie, skeleton, creeper, spider, cave_spider, cow, pig"),
                run("op", "/md list"));
    }

    @Test
    void addStoresHeldItemAndChance()
    {
        add("DIAMOND 3", 100);
        FileConfiguration conf = FileConf.getDrops();
        assertEquals(1, conf.getInt("items zombie"));
        assertEquals("DIAMOND x3", conf.getItemStack("i zombie 1").toString());
        assertEquals(100, conf.getInt("c zombie 1"));
    }

    @Test
    void viewShowsEntriesWithChanceAndReset()
    {
        add("DIAMOND", 40);
        add("IRON_INGOT 2", 100);
        // The label "Zombie" is accepted in any case. Entries fill slots from 0 with their chance
        // shown as lore, and slot 35 holds the reset item.
        assertEquals(List.of("view zombie drops", "0: DIAMOND x1 [Drop chance: 40/100, Click to remove]",
                "1: IRON_INGOT x2 [Drop chance: 100/100, Click to remove]", "35: BARRIER x1 §cReset to defaults"),
                run("/mobdrops view Zombie"));
        // The lore appears only on the stacks shown in the view; the stored stack keeps none.
        assertNull(FileConf.getDrops().getItemStack("i zombie 1").getItemMeta().getLore());
        assertEquals(List.of("view skeleton drops", "0: BONE x1 §7Using Default Mob Drops"), run("/md view skeleton"));
    }

    @Test
    void clickRemovesEntryAndNeedsPermission()
    {
        add("DIAMOND", 100);
        add("IRON_INGOT", 100);
        // Opens the view as op and then drops op, so the permission check on clicking is tested
        // apart from the one on opening.
        run("/md view zombie", "deop");
        InventoryClickEvent denied = server.click(0);
        assertTrue(denied.isCancelled());
        assertEquals(List.of(DENIED), server.log.subList(server.log.size() - 1, server.log.size()));
        run("op", "hold EMERALD");
        // The shift-click is cancelled, so the held EMERALD never moves into the view and no
        // "moved" line is printed.
        assertTrue(server.shiftClick().isCancelled());
        assertTrue(server.click(0).isCancelled());
        FileConfiguration conf = FileConf.getDrops();
        // Removing entry 1 deletes both its keys and leaves entry 2 under its old number instead
        // of renumbering it.
        assertNull(conf.get("i zombie 1"));
        assertNull(conf.get("c zombie 1"));
        assertNotNull(conf.get("i zombie 2"));
        assertEquals(List.of("view zombie drops", "0: IRON_INGOT x1 [Drop chance: 100/100, Click to remove]",
                "35: BARRIER x1 §cReset to defaults"), server.log.subList(server.log.size() - 3, server.log.size()));
    }

    @Test
    void resetClearsEntries()
    {
        add("DIAMOND", 100);
        add("IRON_INGOT", 100);
        run("/md view zombie");
        // Slot 35 resets the mob: it reports the reset, then reopens the view, which now shows the
        // default drop.
        assertEquals(List.of("§aReset to default zombie drops", "view zombie drops", "0: BONE x1 §7Using Default Mob Drops"),
                run("click 35"));
        FileConfiguration conf = FileConf.getDrops();
        assertEquals(0, conf.getInt("items zombie"));
        assertNull(conf.get("i zombie 1"));
        assertNull(conf.get("i zombie 2"));
    }

    @Test
    void closeEndsSession()
    {
        add("DIAMOND", 100);
        run("/md view zombie", "close");
        // After close, a click in an unrelated chest is not cancelled and the stored entry stays,
        // so the close ended the plug-in's hold on the player.
        InventoryClickEvent chest = new InventoryClickEvent(server.player, server.createInventory(null, 27, "Chest"), 0, false);
        server.getPluginManager().callEvent(chest);
        assertFalse(chest.isCancelled());
        assertNotNull(FileConf.getDrops().get("i zombie 1"));
    }

    @Test
    void deathReplacesDropsOfListedMobsWithEntries()
    {
        add("DIAMOND 3", 100);
        // Listed mobs with entries get their normal drops replaced; a skeleton without entries
        // keeps its own, and an arrow, which is not in the mob list, is left alone.
        assertEquals(List.of("dropped DIAMOND x3"), run("kill zombie ROTTEN_FLESH"));
        assertEquals(List.of("dropped BONE x1"), run("kill skeleton BONE"));
        assertEquals(List.of("dropped STRING x1"), run("kill arrow STRING"));
    }

    @Test
    void entriesLastAcrossRestartAndUnreadableFileGivesEmptyConfig() throws Exception
    {
        add("DIAMOND", 100);
        // A second Server on the same folder enables the plug-in again, so the view can only show
        // DIAMOND if the entry was saved to drops.yml.
        server = new Server(dir.toFile());
        assertEquals("0: DIAMOND x1 [Drop chance: 100/100, Click to remove]", run("op", "/md view zombie").get(1));
        Path drops = dir.resolve("plugins/MobDrops/drops.yml");
        // The unclosed flow sequence makes YAML loading fail: the view falls back to defaults, the
        // add reports that saving failed, and the file keeps its broken text.
        Files.writeString(drops, "items zombie: [1\n");
        assertEquals(List.of("view zombie drops", "0: BONE x1 §7Using Default Mob Drops"), run("/md view zombie"));
        assertEquals("§cThe item could not be saved to drops.yml", run("hold DIAMOND", "/md add zombie 100", "click 35").get(0));
        assertEquals("items zombie: [1\n", Files.readString(drops));
    }

    @Test
    void commandsRefuseConsoleMissingPermissionAndBadArguments()
    {
        String player = "Only a player can run this command";
        // The console holds every permission, so both refusals come from the player-only check.
        assertEquals(List.of(player, player), run("console md view zombie", "console md add zombie 100"));
        // The first add runs with nothing in hand and the second with AIR; both are refused.
        assertEquals(List.of(HAND, HAND), run("op", "/md add zombie 5", "hold AIR", "/md add zombie 5"));
        assertEquals(List.of(DENIED), run("deop", "hold DIAMOND", "/md view zombie", "/md add zombie 100"));
        assertNull(FileConf.getDrops().get("items zombie"));
        // The messages follow the commands in order: argument count is checked before the mob
        // name, and the name before the chance, which must be a whole number from 1 to 100.
        assertEquals(List.of("§cInvalid arguments. Use /mobdrops view [mob]", "§cInvalid arguments. Use /mobdrops view [mob]",
                "§cInvalid arguments. Use /mobdrops add [mob] [chance]", UNKNOWN, UNKNOWN, CHANCE, CHANCE, CHANCE),
                run("op", "/md view", "/md view zombie cow", "/md add zombie", "/md view dragon", "/md add dragon 5",
                        "/md add zombie x", "/md add zombie 0", "/md add zombie 101"));
        assertNull(FileConf.getDrops().get("items zombie"));
    }

    @Test
    void removedEntriesLeaveGapsThatViewDeathAndAddSkip()
    {
        add("DIAMOND", 100);
        add("IRON_INGOT", 100);
        add("EMERALD", 100);
        run("/md view zombie");
        // Entries 1, 2 and 3 fill slots 0, 1 and 2; clicking slot 1 removes entry 2, and the view
        // closes the gap by putting entry 3 in slot 1.
        assertEquals(List.of("view zombie drops", "0: DIAMOND x1 [Drop chance: 100/100, Click to remove]",
                "1: EMERALD x1 [Drop chance: 100/100, Click to remove]", "35: BARRIER x1 §cReset to defaults"),
                run("click 1"));
        run("click 1");
        assertNotNull(FileConf.getDrops().get("i zombie 1"));
        assertNull(FileConf.getDrops().get("i zombie 3"));
        assertEquals(List.of("dropped DIAMOND x1"), run("kill zombie ROTTEN_FLESH"));
        // With entries 1 and 4 left after the removals, the new item gets number 4 and does not
        // reuse the gap.
        add("GOLD_INGOT", 100);
        assertNotNull(FileConf.getDrops().get("i zombie 4"));
        run("/md view zombie", "click 0", "click 0");
        // Once slot 0 has been cleared twice, no entries remain and the zombie drops its normal
        // items again.
        assertEquals(List.of("dropped ROTTEN_FLESH x1"), run("kill zombie ROTTEN_FLESH"));
    }
}
