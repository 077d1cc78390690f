// Stand-in for Modern Industrialization's AbstractConfigurableStack: one machine slot's settings.
package aztech.modern_industrialization.inventory;

public abstract class AbstractConfigurableStack {
	protected boolean pipesInsert;
}
