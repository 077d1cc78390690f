// Stand-in for NeoForge's FluidStack: a fluid, an amount and data components (string or int values are saved).
package net.neoforged.neoforge.fluids;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
	public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

	private final Fluid fluid;
	private int amount;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public FluidStack(Fluid fluid, int amount) {
		this.fluid = fluid;
		this.amount = amount;
	}

	public boolean isEmpty() { return this == EMPTY || fluid == Fluids.EMPTY || amount <= 0; }
	public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
	public int getAmount() { return isEmpty() ? 0 : amount; }
	public void grow(int amount) { this.amount += amount; }
	public void shrink(int amount) { this.amount -= amount; }
	public boolean is(Fluid other) { return getFluid() == other; }
	public boolean isComponentsPatchEmpty() { return components.isEmpty(); }

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) components.get(type);
	}

	public <T> void set(DataComponentType<? super T> type, T value) {
		components.put(type, value);
	}

	public FluidStack copy() {
		return copyWithAmount(amount);
	}

	public FluidStack copyWithAmount(int amount) {
		if (isEmpty())
			return EMPTY;
		FluidStack copy = new FluidStack(fluid, amount);
		copy.components.putAll(components);
		return copy;
	}

	public static boolean isSameFluid(FluidStack a, FluidStack b) {
		return a.getFluid() == b.getFluid();
	}

	public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
		return isSameFluid(a, b) && a.components.equals(b.components);
	}

	/**
	 * Components are written as ints or strings, not through their codecs as in NeoForge, so other
	 * types come back as strings.
	 */
	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
		tag.putInt("amount", amount);
		CompoundTag saved = new CompoundTag();
		components.forEach((type, value) -> saved.put(type.toString(), value instanceof Integer i ? IntTag.valueOf(i) : StringTag.valueOf(value.toString())));
		tag.put("components", saved);
		return tag;
	}

	public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		Fluid fluid = tag.contains("id") ? BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id"))) : null;
		if (fluid == null)
			return EMPTY;
		FluidStack stack = new FluidStack(fluid, tag.getInt("amount"));
		CompoundTag saved = tag.getCompound("components");
		for (String name : saved.getAllKeys())
			stack.components.put(DataComponentType.byName(name), saved.get(name) instanceof IntTag i ? i.getAsInt() : saved.getString(name));
		return stack;
	}

	@Override
	public String toString() {
		return getAmount() + " " + getFluid();
	}
}
