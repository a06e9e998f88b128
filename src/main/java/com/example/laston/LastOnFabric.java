/*
 * Mod initializer whose onInitialize hooks the laston command into server command registration
 * through LastOnCommand.register.
 */
package com.example.laston;

import com.example.laston.command.LastOnCommand;

import net.fabricmc.api.ModInitializer;

public class LastOnFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Register server-side command
        LastOnCommand.register();
    }
}
