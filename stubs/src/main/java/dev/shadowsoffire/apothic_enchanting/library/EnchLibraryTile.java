// Stand-in for Apothic Enchanting's EnchLibraryTile: levels stored per enchantment, added by deposited books up to a
// cap bounded by the enchantment's own max level, and taken out by extracted books.
package dev.shadowsoffire.apothic_enchanting.library;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.entity.BlockEntity;

public class EnchLibraryTile extends BlockEntity {
	protected final Object2IntMap<Holder<Enchantment>> maxLevels = new Object2IntOpenHashMap<>();
	protected final int maxLevel;

	public EnchLibraryTile(BlockPos pos, int maxLevel) {
		super(pos);
		this.maxLevel = maxLevel;
	}

	public int getEnchantmentCap(Holder<Enchantment> ench) {
		return Math.min(maxLevel, ench.value().getMaxLevel());
	}

	public int getMax(Holder<Enchantment> ench) {
		return Math.min(maxLevels.getInt(ench), ench.value().getMaxLevel());
	}

	public boolean canExtract(Holder<Enchantment> ench, int level) {
		return level > 0 && level <= getMax(ench);
	}

	public void depositBook(Holder<Enchantment> ench, int level) {
		maxLevels.put(ench, Math.min(getEnchantmentCap(ench), maxLevels.getInt(ench) + level));
	}

	public boolean extractBook(Holder<Enchantment> ench, int level) {
		if (!canExtract(ench, level))
			return false;
		maxLevels.put(ench, maxLevels.getInt(ench) - level);
		return true;
	}
}
