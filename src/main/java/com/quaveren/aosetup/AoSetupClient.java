package com.quaveren.aosetup;

import com.quaveren.aosetup.core.SetupFiles;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

/** Opens SetupScreen once, as soon as a screen is shown and no overlay is active. */
@Environment(EnvType.CLIENT)
public final class AoSetupClient implements ClientModInitializer {
   public static final Path GAME_DIRECTORY = FabricLoader.getInstance().getGameDir();
   private static final AtomicBoolean SHOWN = new AtomicBoolean(); // Guards against opening the setup screen more than once.

   @Override
   public void onInitializeClient() {
      // Once setup is recorded as complete, no tick listener is registered at all.
      if (SetupFiles.isComplete(GAME_DIRECTORY)) return;
      ClientTickEvents.END_CLIENT_TICK.register(client -> {
         boolean screenOpen = client.field_1755 != null;
         boolean overlayActive = client.method_18506() != null;
         // The plain get() keeps later ticks off the compareAndSet, and compareAndSet still lets
         // exactly one tick open the screen.
         if (!SHOWN.get() && screenOpen && !overlayActive && SHOWN.compareAndSet(false, true)) {
            client.method_1507(new SetupScreen());
         }
      });
   }
}
