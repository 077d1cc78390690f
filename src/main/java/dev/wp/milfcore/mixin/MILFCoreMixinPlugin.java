package dev.wp.milfcore.mixin;

import me.fallenbreath.conditionalmixin.api.mixin.RestrictiveMixinConfigPlugin;

/**
 * Applies each mixin only when the mods named by its {@code @Restriction} are loaded.
 */
public class MILFCoreMixinPlugin extends RestrictiveMixinConfigPlugin {
}
