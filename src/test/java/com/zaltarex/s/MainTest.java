/*
 * Drives the harvesting plug-in end to end through text. A test may write config.yml into a
 * temporary plugins folder, and start then builds a Server that enables the plug-in from
 * plugin.yml with an op player. Console lines place blocks, click them and hold items. Server.run
 * prints one line per block shown, item dropped, message sent and herbalism XP gained, and each
 * assertion compares that text with expected strings. start must come before run, and a config
 * written after start counts only after /sickle.
 */
package com.zaltarex.s;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.event.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

// Each test starts the server stand-in with Sickle, and its player does console lines (see README).
public class MainTest {

    /**
     * ONE fixes each harvest at one item. LEFT is ripe wheat that stayed at data 7. TAKEN is that
     * wheat replanted at 0, with one WHEAT dropped at the block's own corner. RELOADED is the
     * reply to a successful /sickle.
     */
    private static final String ONE = "output_min: 1\noutput_max: 1\n", LEFT = "block WHEAT 7\n",
            TAKEN = "block WHEAT 0\ndrop 1 WHEAT at 0.0 64.0 0.0\n", RELOADED = "message §cSickle plugin has been reloaded!\n";

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private Server server;

    // Writes config.yml unless null, then starts a server with the plug-ins named and an op player.
    private void start(String config, String... others) throws Exception{
        if(config != null) config(config);
        server = new Server(plugins.getRoot(), others);
        server.run("op true");
    }

    private void config(String yml) throws Exception{
        new File(plugins.getRoot(), "Sickle").mkdir();
        Files.write(new File(plugins.getRoot(), "Sickle/config.yml").toPath(), yml.getBytes());
    }

    // Does the lines and gives what they printed, but for the random extra seed.
    private String run(String... lines){
        String out = "";
        for(String line : lines) out += server.run(line);
        // The pattern removes a whole drop line of one item ending in _SEEDS, so 'drop 1
        // WHEAT_SEEDS at 0.0 64.0 0.0' vanishes while the WHEAT line before it stays.
        return out.replaceAll("drop 1 \\w+_SEEDS.*\n", "");
    }

    private String wheat(){
        // Data 7 is wheat's maximum age in Material, so the wheat is ripe; the right click also
        // prints the block afterwards, because run lets right fall through to show.
        return run("place 0 64 0 WHEAT 7", "right 0 64 0");
    }

    @Test
    public void enableWritesConfigRegistersNodesAndJoinsListener() throws Exception{
        start(null);
        assertEquals("output_min: 1\noutput_max: 2\nonly_hoe: false\ntake_hoe_duraility: false\nbypass_regions: false\n",
                new String(Files.readAllBytes(new File(plugins.getRoot(), "Sickle/config.yml").toPath())));
        assertEquals(13, server.getPluginManager().permissions.size());
        assertTrue(wheat().matches("block WHEAT 0\ndrop [12] WHEAT at 0.0 64.0 0.0\n"));
    }

    @Test
    public void reloadByAnOpOnly() throws Exception{
        start("output_min: 2\noutput_max: 2");
        config(ONE);
        // As a non-op, /sickle prints nothing and the config of 2 stays loaded, so the harvest
        // drops 2; once op again, /sickle replies and loads ONE, giving 1.
        assertEquals(TAKEN.replace(" 1 ", " 2 "), run("op false", "/sickle", "op true") + wheat());
        assertEquals(RELOADED + TAKEN, run("/sickle") + wheat());
    }

    @Test
    public void ripeGroundCropsAreReplantedOthersLeft() throws Exception{
        start("output_min: 3\noutput_max: 3");
        assertEquals("block BEETROOTS 0\ndrop 3 BEETROOT at 0.0 64.0 0.0\nblock WHEAT 6\n" + LEFT,
                run("place 0 64 0 BEETROOTS 3", "right 0 64 0", "place 0 64 0 WHEAT 6", "right 0 64 0", "place 0 64 0 WHEAT 7", "left 0 64 0"));
    }

    @Test
    public void ripeCocoaIsReplantedFacingTheSameWay() throws Exception{
        start(null);
        // Data 11 keeps its low two bits, the facing BlockState reads (11 & 3 = 3), and is
        // replanted as 3; cocoa with data 7 at x=1 is left as 7.
        assertEquals("block COCOA 3\ndrop 1 COCOA at 0.0 64.0 0.0\nblock COCOA 7\n",
                run("place 0 64 0 COCOA 11", "right 0 64 0", "place 1 64 0 COCOA 7", "right 1 64 0"));
    }

    @Test
    public void fruitIsBrokenOnlyWhenTheStemPointsAtIt() throws Exception{
        start(null);
        // The stem at x=0 with data 1 faces EAST, toward the melon at x=1, so the melon breaks and
        // the stem stays; the pumpkin stem with data 0 faces NORTH, away from the pumpkin at x=5,
        // so the pumpkin stays.
        assertEquals("block AIR 0\ndrop 1 MELON at 1.0 64.0 0.0\nblock ATTACHED_MELON_STEM 1\nblock PUMPKIN 0\n",
                run("place 0 64 0 ATTACHED_MELON_STEM 1", "place 1 64 0 MELON", "right 1 64 0", "show 0 64 0",
                        "place 4 64 0 ATTACHED_PUMPKIN_STEM 0", "place 5 64 0 PUMPKIN", "right 5 64 0"));
    }

    @Test
    public void permissionNodesAllowTheirCropsAlone() throws Exception{
        start(ONE);
        assertEquals(LEFT + "block BEETROOTS 0\ndrop 1 BEETROOT at 0.0 64.0 0.0\n" + TAKEN,
                run("op false", "grant sickle.farmBeetroot") + wheat() + run("place 0 64 0 BEETROOTS 3", "right 0 64 0", "grant sickle.farmNormal") + wheat());
    }

    @Test
    public void settingsForHoesAndOutput() throws Exception{
        start("only_hoe: true\ntake_hoe_duraility: true\noutput_min: 5\noutput_max: 3");
        assertEquals(LEFT, wheat());
        assertTrue((run("hold GOLDEN_HOE 0 0") + wheat() + wheat()).matches("(block WHEAT 0\ndrop [12] WHEAT at 0.0 64.0 0.0\n){2}"));
        // The tolerance accepts durability 1 to 2 after the two harvests with an Unbreaking 0
        // golden hoe.
        assertEquals(1.5, server.player.getItemInHand().getDurability(), 0.5);
        run("hold GOLDEN_HOE 5 0 unbreakable", "place 0 64 0 WHEAT 7", "right 0 64 0", "hold GOLDEN_HOE 5 0", "mode CREATIVE");
        wheat();
        assertEquals(5, server.player.getItemInHand().getDurability());
        // Durability 31 is one below the golden hoe's 32 in Material; after three harvests the
        // hand must be empty.
        run("mode SURVIVAL", "hold GOLDEN_HOE 31 0");
        for(int i = 0; i < 3; i++) wheat();
        assertEquals("AIR", server.player.getItemInHand().getType().name());
        config("output_min: 2\noutput_max: 65");
        assertEquals(RELOADED + TAKEN.replace(" 1 ", " 2 "), run("/sickle") + wheat());
    }

    @Test
    public void protectionPluginsBlockStrangers() throws Exception{
        start(ONE, "WorldGuard");
        assertEquals(LEFT, run("area 0 0 0 16 256 16") + wheat());
        config(ONE + "bypass_regions: true");
        assertEquals(RELOADED + TAKEN, run("/sickle") + wheat());
        for(String skyblock : new String[]{"askyblock", "uSkyBlock"}){
            start(ONE, skyblock);
            assertEquals(LEFT + "block WHEAT 0\ndrop 1 WHEAT at 16.0 64.0 0.0\n",
                    run("area 0 0 0 16 256 16") + wheat() + run("area 16 0 0 32 256 16 member", "place 16 64 0 WHEAT 7", "right 16 64 0"));
        }
    }

    @Test
    public void mcmmoGivesXpAndSetsReplantAge() throws Exception{
        start(ONE + "take_hoe_duraility: true", "mcMMO");
        String xp = "drop 1 WHEAT at 0.0 64.0 0.0\nherbalism XP +50.0\n";
        assertEquals("block WHEAT 0\n" + xp + "block WHEAT 1\n" + xp + "block BEETROOTS 2\n" + xp.replace("WHEAT", "BEETROOT"),
                run("herbalism 199") + wheat() + run("herbalism 200") + wheat() + run("herbalism 800", "place 0 64 0 BEETROOTS 3", "right 0 64 0"));
        // The stem at x=1 with data 1 faces EAST, toward x=2, so only that melon breaks and the
        // one at x=0 prints unchanged; cocoa data 8 faces NORTH (8 & 3 = 0) and is replanted as 0.
        assertEquals("block MELON 0\nblock AIR 0\ndrop 1 MELON at 2.0 64.0 0.0\nherbalism XP +20.0\nblock COCOA 0\ndrop 1 COCOA at 3.0 64.0 0.0\nherbalism XP +70.0\n",
                run("hold WHEAT_SEEDS 0 0", "place 1 64 0 ATTACHED_MELON_STEM 1", "place 0 64 0 MELON", "right 0 64 0", "place 2 64 0 MELON", "right 2 64 0", "place 3 64 0 COCOA 8", "right 3 64 0"));
        assertEquals("WHEAT_SEEDS", server.player.getItemInHand().getType().name());
    }

    @Test
    public void cancellingSickleEventLeavesTheCrop() throws Exception{
        start(null);
        // PluginManager.registerEvents ignores its plugin argument, so null is accepted.
        server.getPluginManager().registerEvents(new Listener(){
            @EventHandler
            public void cancel(SickleEvent e){
                e.setCancelled(true);
            }
        }, null);
        assertEquals(LEFT + "block COCOA 8\n", wheat() + run("place 1 64 0 COCOA 8", "right 1 64 0"));
    }
}
