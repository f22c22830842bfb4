/*
 * Runs the plug-in end to end and checks what each player and the console receive. start() writes
 * an optional config.yml and starts a Server, which loads and enables the plug-in. type() feeds
 * the server lines such as "join NAME PERMS", "NAME: text" or a console command. Every message is
 * printed to standard output as "[receiver] text", and output() collects and clears that text.
 * Because of this, each test must call start() before type(), and each call to type() returns only
 * what its own lines produced.
 */
package me.explode.cclearchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

// Loads the plug-in through the stand-in server's start, types lines as a user would, and reads what each one receives.
public class CClearChatTest
{
    /**
     * This path is relative to the working directory. The plug-in reads and writes this same file,
     * so every test depends on deleting it first.
     */
    private static final File CONFIG = new File("plugins/CClearChat/config.yml");
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void setUp() throws IOException
    {
        // Removing any file left by an earlier test makes start(null) begin from the packaged
        // defaults.
        Files.deleteIfExists(CONFIG.toPath());
        // Static state on CC outlives each test instance, so it is reset here before every test.
        CC.chatlock = false;
        // All receivers print through System.out, so capturing it captures every message.
        // Autoflush makes each line visible in out at once.
        System.setOut(new PrintStream(out, true, "UTF-8"));
    }

    @After
    public void tearDown()
    {
        System.setOut(stdout);
    }

    /**
     * A null config leaves no file, so the plug-in writes its defaults. Any other text is written
     * first and read as the user's file. The return value is whatever the plug-in printed while it
     * was enabled.
     */
    private String start(String config) throws Exception
    {
        if(config != null)
        {
            CONFIG.getParentFile().mkdirs();
            Files.write(CONFIG.toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        // Each call replaces the server that Bukkit holds, so players who joined in an earlier
        // test are gone.
        server = Server.start();
        return output();
    }

    private String type(String... lines) throws IOException
    {
        for(String line : lines)
        {
            server.type(line);
        }
        return output();
    }

    private String output() throws IOException
    {
        String text = out.toString("UTF-8");
        // Resetting here means the next call returns only the text printed after this one.
        out.reset();
        return text;
    }

    /**
     * Counts whole lines equal to the given line. For example, count(log, "[Steve] ") counts only
     * the empty messages sent to Steve; a line "[Steve] hi" is not counted.
     */
    private static int count(String text, String line)
    {
        // Pattern.quote makes the brackets literal, and MULTILINE lets ^ and $ match at each line
        // break.
        Matcher m = Pattern.compile("^" + Pattern.quote(line) + "$", Pattern.MULTILINE).matcher(text);
        int n = 0;
        while(m.find())
        {
            n++;
        }
        return n;
    }

    private static String config() throws IOException
    {
        return new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startWritesDefaultsAndReportsMetrics() throws Exception
    {
        String log = start(null);
        assertTrue(log.contains("[CONSOLE] §bCClearChat §ev§b1.0 §eis starting up..."));
        assertTrue(log.contains("[CONSOLE] §bMetrics tracking for CClearChat enabled!"));
        try(InputStream defaults = CC.class.getResourceAsStream("/config.yml"))
        {
            // Comparing the parsed maps, not the text, means key order and quoting in the written
            // file don't matter.
            Object expected = new Yaml().load(defaults);
            assertEquals(12, ((java.util.Map<?, ?>) expected).size());
            assertEquals(expected, new Yaml().load(config()));
        }
    }

    @Test
    public void bareCcAndInfoShowHelp() throws Exception
    {
        start(null);
        String help = type("cc");
        assertEquals(help, type("/cc info"));
        assertTrue(help.contains("Made by: §7§7SampleDev§9"));
        // Splitting on n occurrences gives n+1 pieces, so 8 pieces means 7 help lines begin with
        // /cc.
        assertEquals(7, help.split("\\[CONSOLE\\] §a/cc").length - 1);
    }

    @Test
    public void allClearsEveryPlayerAndNeedsPermission() throws Exception
    {
        start(null);
        String log = type("join Steve cc.use cc.all", "join Alex cc.use", "Steve: /cc all");
        // 242 empty lines reach each player. Alex lacks cc.all but is still cleared.
        assertEquals(242, count(log, "[Steve] "));
        assertEquals(242, count(log, "[Alex] "));
        assertEquals(1, count(log, "[Alex] §b[CC] §aThe chat was cleared by Steve"));
        assertEquals(1, count(log, "[CONSOLE] §b[CC] §aThe chat was cleared by Steve"));
        log = type("Alex: /cc all");
        assertEquals("[Alex] §b[CC] §cYou don't have permission for that command\n", log);
    }

    @Test
    public void clearOwnChatNeedsAPlayer() throws Exception
    {
        start(null);
        String log = type("join Steve cc.use cc.me", "join Alex", "Steve: /cc clear");
        assertEquals(242, count(log, "[Steve] "));
        assertEquals(0, count(log, "[Alex] "));
        assertTrue(log.endsWith("[Steve] §b[CC] §aSteve, your chat was cleared\n"));
        assertEquals("[CONSOLE] §b[CC] §cOnly a player can clear their own chat\n", type("cc clear"));
    }

    @Test
    public void clearOtherFindsPartOfName() throws Exception
    {
        start(null);
        // "LE" finds Alex because the name match ignores case and accepts part of a name. "steve"
        // doesn't contain "le".
        String log = type("join Steve cc.use cc.other", "join Alex", "Steve: /cc clear LE");
        assertEquals(0, count(log, "[Steve] "));
        assertEquals(242, count(log, "[Alex] "));
        assertTrue(log.endsWith("[Alex] §b[CC] §aYour chat was cleared by Steve\n"));
        assertEquals("[Steve] §b[CC] Player not found\n", type("Steve: /cc clear bob"));
    }

    @Test
    public void lockSilencesPlayersWithoutBypass() throws Exception
    {
        start(null);
        type("join Steve cc.lock.bypass", "join Alex cc.use");
        // Alex's /cc lock prints nothing and leaves chat open. Once the broadcast copies of "hi"
        // are removed, the result is empty.
        assertEquals("", type("Alex: /cc lock", "Alex: hi").replaceAll("\\[\\w+\\] <Alex> hi\n", ""));
        // Only the console locks here. Steve has cc.lock.bypass, so his "yo" still reaches Alex
        // while Alex's "hi" is held back.
        String log = type("cc lock", "Alex: hi", "Steve: yo");
        assertEquals(1, count(log, "[Alex] §b[CC] §cThe chat was locked by CONSOLE"));
        assertEquals(0, count(log, "[CONSOLE] <Alex> hi"));
        assertEquals(1, count(log, "[Alex] §b[CC] §cSorry Alex, the chat is locked"));
        assertEquals(1, count(log, "[Alex] <Steve> yo"));
        // A second "cc lock" unlocks, so Alex's next line is broadcast again.
        log = type("cc lock", "Alex: hi");
        assertEquals(1, count(log, "[Steve] §b[CC] §aThe chat was unlocked by CONSOLE"));
        assertEquals(1, count(log, "[CONSOLE] <Alex> hi"));
    }

    @Test
    public void prefixIsUsedAndSaved() throws Exception
    {
        start(null);
        // The command takes one argument: two words after prefix give the syntax message.
        assertEquals("[CONSOLE] §b[CC] Syntax: /cc prefix <prefix>\n", type("cc prefix a b"));
        type("cc prefix &c[X]");
        assertTrue(type("cc nope").startsWith("[CONSOLE] §c[X] §c"));
        // The typed "&c[X]" is saved with a trailing space, and at 171 its &c shows as §c.
        assertTrue(config().contains("Prefix: '&c[X] '"));
    }

    @Test
    public void reloadPicksUpEditedMessages() throws Exception
    {
        start(null);
        // The file is edited behind the running plug-in; only "cc reload" makes the new text take
        // effect.
        Files.write(CONFIG.toPath(), config().replace("The chat was cleared by", "Wiped by").getBytes(StandardCharsets.UTF_8));
        assertEquals("[CONSOLE] §b[CC] Config has been reloaded\n", type("cc reload"));
        assertTrue(type("cc all").contains("[CONSOLE] §b[CC] §aWiped by CONSOLE"));
    }

    @Test
    public void useIsNeededAndUnknownSubcommandsAreTold() throws Exception
    {
        start(null);
        type("join Steve cc.all");
        // cc.all alone isn't enough: cc.use is also required.
        assertEquals("[Steve] §b[CC] §cYou don't have permission for that command\n", type("Steve: /cc all"));
        assertEquals("[CONSOLE] §b[CC] §cUnknown subcommand. Type /cc for help\n", type("cc nope"));
    }

    @Test
    public void aliasClearsAllWhenEnabled() throws Exception
    {
        // The file sets only this key, so every other value still comes from the packaged
        // defaults.
        assertTrue(start("EnableCAlias: true\n").contains("[CONSOLE] §bThe alias /c was enabled!"));
        // "/C" in capitals still clears for everyone.
        String log = type("join Steve cc.all", "join Alex", "Steve: /C");
        assertEquals(242, count(log, "[Alex] "));
        assertEquals(1, count(log, "[Steve] §b[CC] §aThe chat was cleared by Steve"));
        // Only the bare alias clears; with an argument the line gets an unknown-command reply.
        assertEquals("[Steve] Unknown command\n", type("Steve: /c x"));
        // Unlike the /cc all denial at 124, this denial carries no §c colour.
        assertEquals("[Alex] §b[CC] You don't have permission for that command\n", type("Alex: /c"));
    }

    @Test
    public void onlyTheDeveloperGetsTheJoinNotice() throws Exception
    {
        start(null);
        assertEquals("[sampleDEV] §b§lThis server is using your plugin! §7§lv§c§l1.0\n", type("join sampleDEV"));
        assertEquals("", type("join Steve"));
    }

    @Test
    public void stopDisablesAndKeepsTheSavedPrefix() throws Exception
    {
        InputStream stdin = System.in;
        // "stop" ends the read loop, so the third line is never typed and [Z] is never set.
        System.setIn(new ByteArrayInputStream("cc prefix &d[Y]\nstop\ncc prefix &e[Z]\n".getBytes(StandardCharsets.UTF_8)));
        try
        {
            Server.main(new String[0]);
        } finally {
            System.setIn(stdin);
        }
        // The prefix set before "stop" is still in the file after onDisable has run.
        assertTrue(config().contains("Prefix: '&d[Y] '"));
        assertFalse(output().contains("[Z]"));
    }
}
