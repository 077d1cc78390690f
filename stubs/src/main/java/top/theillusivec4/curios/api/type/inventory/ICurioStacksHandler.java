// Stand-in for Curios' ICurioStacksHandler: the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

public class ICurioStacksHandler {
	private final IDynamicStackHandler stacks;

	public ICurioStacksHandler(int size) {
		stacks = new IDynamicStackHandler(size);
	}

	public int getSlots() {
		return stacks.getSlots();
	}

	public IDynamicStackHandler getStacks() {
		return stacks;
	}
}
