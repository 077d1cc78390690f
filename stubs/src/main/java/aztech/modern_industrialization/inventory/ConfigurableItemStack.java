// Stand-in for Modern Industrialization's ConfigurableItemStack: a machine item slot with its item, amount and
// locked item (the only item it takes, if set).
package aztech.modern_industrialization.inventory;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ConfigurableItemStack extends AbstractConfigurableStack {
	private ItemVariant variant;
	private long amount;
	private final Item lockedInstance;

	public ConfigurableItemStack(Item item, long amount, Item lockedInstance, boolean pipesInsert) {
		set(item, amount);
		this.lockedInstance = lockedInstance;
		this.pipesInsert = pipesInsert;
	}

	public long getAmount() { return amount; }
	public ItemVariant getVariant() { return variant; }
	public Item getLockedInstance() { return lockedInstance; }

	void set(Item item, long amount) {
		this.variant = new ItemVariant(amount > 0 ? item : Items.AIR);
		this.amount = amount;
	}

	boolean accepts(Item item) {
		return (amount == 0 || variant.getItem() == item) && (lockedInstance == null || lockedInstance == item);
	}
}
