// Stand-in for Neovitae's Binding: the player a bound item belongs to.
package com.breakinblocks.neovitae.common.datacomponent;

import java.util.UUID;

public record Binding(UUID owner) {}
