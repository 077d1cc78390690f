// Stand-in for Modern Industrialization's MIStorage: a machine's slots.
package aztech.modern_industrialization.inventory;

import java.util.List;

public class MIStorage<S extends AbstractConfigurableStack> {
	protected final List<S> stacks;

	public MIStorage(List<S> stacks) {
		this.stacks = stacks;
	}
}
