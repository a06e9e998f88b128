/*
 * Adds a laston command that reads usercache.json and reports the player entry with the latest
 * expiresOn, shown as time elapsed since one month before that expiry. register subscribes to
 * Fabric's command registration event, which passes the dispatcher to registerCommand, which
 * attaches execute as the handler. execute parses the file with Gson into UserEntry objects,
 * filters them, picks the maximum and formats the elapsed time as days, hours and minutes. Each
 * failure path sends a message through method_9213 and returns 0; success returns 1.
 */
package com.example.laston.command;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public class LastOnCommand {

    /**
     * expiresOn text must match this pattern exactly, or parsing throws.
     */
    private static final DateTimeFormatter FORMATTER =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");

    private static final String EXCLUDED_UUID =
            "01234567-89ab-4cde-8f01-23456789abcd";

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                registerCommand(dispatcher)
        );
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("laston")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> execute(context.getSource()))
        );
    }

    private static int execute(class_2168 source) {
        try {
            MinecraftServer server = source.method_9211();
            File userCache = server.method_3831().resolve("usercache.json").toFile();

            if (!userCache.isFile()) {
                source.method_9213(class_2561.method_43470("usercache.json not found."));
                return 0;
            }

            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserEntry>>() {}.getType();
            List<UserEntry> users;
            try (FileReader reader = new FileReader(userCache)) {
                users = gson.fromJson(reader, listType);
            }

            // Gson yields null for an empty file, so both null and an empty list end here.
            if (users == null || users.isEmpty()) {
                source.method_9213(class_2561.method_43470("No player data available."));
                return 0;
            }

            // Entries without uuid or expiresOn, or matching EXCLUDED_UUID, are dropped; the
            // comparator re-parses expiresOn on each comparison, and a parse failure escapes to
            // the catch below.
            UserEntry last = users.stream()
                    .filter(u -> u.uuid != null)
                    .filter(u -> !u.uuid.equalsIgnoreCase(EXCLUDED_UUID))
                    .filter(u -> u.expiresOn != null)
                    .max(Comparator.comparing(u -> ZonedDateTime.parse(u.expiresOn, FORMATTER)))
                    .orElse(null);

            if (last == null) {
                source.method_9213(class_2561.method_43470("No eligible players found."));
                return 0;
            }

            // The reported time is one month before the chosen expiry, not the expiry itself.
            ZonedDateTime lastSeen =
                    ZonedDateTime.parse(last.expiresOn, FORMATTER).minusMonths(1);

            Duration duration = Duration.between(lastSeen, ZonedDateTime.now());

            // Remainders split the total: 26 hours 5 minutes gives days 1, toHours 26 % 24 = 2
            // hours, toMinutes 1565 % 60 = 5 minutes.
            long days = duration.toDays();
            long hours = duration.toHours() % 24;
            long minutes = duration.toMinutes() % 60;

            source.method_9226(
                    () -> class_2561.method_43470(
                            last.name + " - " +
                                    days + " Days, " +
                                    hours + " Hours, " +
                                    minutes + " Minutes ago"
                    ),
                    false
            );

            return 1;

        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Error reading usercache.json"));
            return 0;
        }
    }

    private static class UserEntry {
        String name;
        String uuid;
        String expiresOn;
    }
}
