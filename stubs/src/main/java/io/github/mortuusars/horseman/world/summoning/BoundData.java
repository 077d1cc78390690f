// Stand-in for Horseman's BoundData: the owner and the instrument a horse is bound to.
package io.github.mortuusars.horseman.world.summoning;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public record BoundData(UUID owner, ResourceLocation instrument) {}
