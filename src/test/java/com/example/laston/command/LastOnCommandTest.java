/*
 * Runs laston against a server over a temporary run directory, writing usercache.json before each
 * call and comparing what the command prints. One test expects the named entry with the latest
 * expiresOn, skipping a later unnamed one. The other expects a distinct message and return code 0
 * for each failure.
 */
package com.example.laston.command;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.OffsetDateTime;

import net.minecraft.server.MinecraftServer;
import org.junit.BeforeClass;
import org.junit.Test;

public class LastOnCommandTest {
    /**
     * Replaces System.out for the whole class and is reset before each run, so only that run's
     * output is compared.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static MinecraftServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MinecraftServer(Files.createTempDirectory("laston"));
        System.setOut(new PrintStream(printed));
    }

    /**
     * A null cache leaves no file; runs at permission level 2 and asserts the return code.
     */
    private static String laston(String cache, int result) throws Exception {
        Path file = server.method_3831().resolve("usercache.json");
        Files.deleteIfExists(file);
        if (cache != null) {
            Files.writeString(file, cache);
        }
        printed.reset();
        assertEquals(result, server.run("laston", 2));
        return printed.toString().trim();
    }

    @Test
    public void answersThePlayerSeenLast() throws Exception {
        // Last seen, a month earlier, falls 30 seconds later in the day than now.
        OffsetDateTime expiry = OffsetDateTime.now().withNano(0).plusSeconds(30);
        // %tF %<tT %<tz prints one argument as yyyy-MM-dd HH:mm:ss followed by a numeric offset.
        String cache = """
                [{"name":"Steve","uuid":"1","expiresOn":"%tF %<tT %<tz"},
                 {"name":"Alex","uuid":"2","expiresOn":"%tF %<tT %<tz"},
                 {"uuid":"01234567-89AB-4CDE-8F01-23456789ABCD","expiresOn":"%tF %<tT %<tz"},
                 {"uuid":"3"}]""".formatted(expiry.minusHours(5), expiry, expiry.plusDays(3));

        // A 31-day month gives 30 here, since 31 days less 30 seconds reads 30 Days, 23 Hours, 59
        // Minutes.
        long days = Duration.between(expiry.minusMonths(1), expiry).toDays() - 1;
        assertEquals("Alex - " + days + " Days, 23 Hours, 59 Minutes ago", laston(cache, 1));
    }

    @Test
    public void reportsEachFailureInItsOwnWords() throws Exception {
        assertEquals("usercache.json not found.", laston(null, 0));
        assertEquals("No player data available.", laston("[]", 0));
        assertEquals("No eligible players found.",
                laston("[{\"expiresOn\":\"2026-01-02 03:04:05 +0000\"}]", 0));
        // The T and Z do not match the space-separated date format, so reading fails.
        assertEquals("Error reading usercache.json",
                laston("[{\"uuid\":\"1\",\"expiresOn\":\"2026-01-02T03:04:05Z\"}]", 0));
        // Level 1 is refused, so the dispatcher throws instead of returning a code.
        assertThrows(IllegalArgumentException.class, () -> server.run("laston", 1));
    }
}
