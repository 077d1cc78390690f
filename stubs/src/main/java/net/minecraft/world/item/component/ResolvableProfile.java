// Stand-in for Minecraft's ResolvableProfile: a player's name and id.
package net.minecraft.world.item.component;

import java.util.UUID;

public record ResolvableProfile(String name, UUID id) {
}
