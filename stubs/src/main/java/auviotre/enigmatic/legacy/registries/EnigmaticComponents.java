// Stand-in for Enigmatic Legacy's EnigmaticComponents: the Ode to Living's list of creatures (their UUIDs).
package auviotre.enigmatic.legacy.registries;

import com.google.common.base.Suppliers;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

public class EnigmaticComponents {
	public static final Supplier<DataComponentType<List<String>>> BLACKLIST = Suppliers.ofInstance(new DataComponentType<>("enigmaticlegacy:blacklist"));
}
