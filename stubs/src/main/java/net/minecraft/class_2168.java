// Stand-in for Minecraft's ServerCommandSource.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final int level;

    public class_2168(MinecraftServer server, int level) {
        this.server = server;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9213(class_2561 message) {
        System.out.println(message.getString());
    }

    /**
     * broadcastToOps is ignored; Minecraft relays feedback to operators when true.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        method_9213(message.get());
    }
}
