/*
 * Client-side initializer, limited to the client by @Environment, whose onInitializeClient runs no
 * code.
 */
package com.example.laston;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LastonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
