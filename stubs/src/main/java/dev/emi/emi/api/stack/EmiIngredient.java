// Stand-in for EMI's EmiIngredient: the stacks that may fill one recipe input.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface EmiIngredient {
	List<EmiStack> getEmiStacks();

	static boolean areEqual(EmiIngredient a, EmiIngredient b) {
		List<EmiStack> x = a.getEmiStacks(), y = b.getEmiStacks();
		if (x.size() != y.size())
			return false;
		for (int i = 0; i < x.size(); i++)
			if (!ItemStack.isSameItemSameComponents(x.get(i).getItemStack(), y.get(i).getItemStack()))
				return false;
		return true;
	}
}
