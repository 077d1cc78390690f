// Stand-in for NeoForge's BlockCapability: the key of a capability that blocks expose, with its context type.
package net.neoforged.neoforge.capabilities;

public final class BlockCapability<T, C> {}
