/*
 * Adjusts two limits in Apothic Enchanting's enchantment library block entity, using two of its
 * fields shadowed here. getEnchantmentCap returns the library-wide maxLevel whatever the original
 * computed. Inside canExtract, the getMax call is replaced by a lookup in the per-enchantment
 * maxLevels map for the enchantment passed in.
 */
package dev.wp.milfcore.mixin.common.apothic_enchanting;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import dev.shadowsoffire.apothic_enchanting.library.EnchLibraryTile;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

// The library cap ignores each enchantment's own max level, and extraction is
// checked against the level the library has actually stored for that enchantment.
@Restriction(require = @Condition("apothic_enchanting"))
@Mixin(value = EnchLibraryTile.class, remap = false)
public abstract class EnchLibraryTileMixin {

    @Shadow
    @Final
    protected Object2IntMap<Holder<Enchantment>> maxLevels;

    @Shadow
    @Final
    protected int maxLevel;

    @ModifyReturnValue(method = "getEnchantmentCap", at = @At("RETURN"))
    private int milf$libraryCapIgnoresEnchantmentMax(int originalValue) {
        // The original return value is discarded, so every enchantment gets the same cap. With
        // maxLevel 10, for example, enchantments whose own maximum is 1 or 5 both report 10.
        return this.maxLevel;
    }

    @ModifyExpressionValue(method = "canExtract", at = @At(value = "INVOKE",
            target = "Ldev/shadowsoffire/apothic_enchanting/library/EnchLibraryTile;getMax(Lnet/minecraft/core/Holder;)I"))
    private int milf$extractAgainstStoredLevel(int originalValue, @Local(argsOnly = true) Holder<Enchantment> ench) {
        // @Local(argsOnly = true) takes the enchantment from canExtract's own parameters. For an
        // enchantment never stored, getInt returns the map's default return value, which fastutil
        // sets to 0 unless it has been changed.
        return this.maxLevels.getInt(ench);
    }
}
