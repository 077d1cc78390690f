// Stand-in for Modern Industrialization's item variant: the item a slot holds.
package aztech.modern_industrialization.inventory;

import net.minecraft.world.item.Item;

public record ItemVariant(Item getItem) {
}
