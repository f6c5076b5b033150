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
        return out.replaceAll("drop 1 \\w+_SEEDS.*\n", "");
    }

    private String wheat(){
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
}
