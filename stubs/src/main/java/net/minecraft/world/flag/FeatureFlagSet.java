// Stand-in for Minecraft's FeatureFlagSet: the enabled feature flags (none are told apart).
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
