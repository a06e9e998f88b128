// Stand-in for Minecraft's dedicated server: starts mods, runs console commands.
package net.minecraft.server;

import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Scanner;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;

public class MinecraftServer {
    private final Path runDirectory;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path runDirectory) throws Exception {
        this.runDirectory = runDirectory;
        var mods = getClass().getClassLoader().getResources("fabric.mod.json");
        for (var mod : Collections.list(mods)) {
            try (var reader = new InputStreamReader(mod.openStream())) {
                // Only main entrypoints run, each class constructed directly; Fabric Loader also
                // runs server entrypoints on a dedicated server.
                for (var main : JsonParser.parseReader(reader).getAsJsonObject()
                        .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    var type = Class.forName(main.getAsString());
                    ((ModInitializer) type.getConstructor().newInstance()).onInitialize();
                }
            }
        }
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners) {
            // Both null here; Fabric passes a registry access and registration environment.
            callback.register(dispatcher, null, null);
        }
    }

    public Path method_3831() {
        return runDirectory;
    }

    public int run(String command, int permissionLevel) {
        return dispatcher.execute(command, new class_2168(this, permissionLevel));
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(""));
        for (Scanner console = new Scanner(System.in); console.hasNextLine(); ) {
            try {
                server.run(console.nextLine().trim(), 4);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
