// Stand-in for Fabric API's ClientTickEvents: END_CLIENT_TICK keeps its listeners, and the client
// calls each of them at the end of every tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;

public final class ClientTickEvents {
    public static final Event END_CLIENT_TICK = new Event();

    private ClientTickEvents() {
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }

    public static final class Event {
        private final List<EndTick> listeners = new CopyOnWriteArrayList<>();

        public void register(EndTick listener) {
            listeners.add(listener);
        }

        public void endTick(class_310 client) {
            for (EndTick listener : listeners) {
                listener.onEndTick(client);
            }
        }
    }
}
