/*
 * Exposes the private list of stacks inside a Modern Industrialization storage for code that needs
 * to iterate its slots directly.
 */
package dev.wp.milfcore.mixin.common.modern_industrialization;

import aztech.modern_industrialization.inventory.MIStorage;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Restriction(require = @Condition("modern_industrialization"))
@Mixin(value = MIStorage.class, remap = false)
public interface MIStorageAccessor {

    /**
     * The element type is a wildcard, so callers must cast each entry themselves.
     */
    @Accessor("stacks")
    List<?> milf$stacks();
}
