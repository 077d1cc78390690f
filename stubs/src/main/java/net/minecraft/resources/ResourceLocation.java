// Stand-in for Minecraft's ResourceLocation: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
	/**
	 * Skips the character check, unlike Minecraft, which throws on an invalid namespace or path.
	 */
	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	public static ResourceLocation withDefaultNamespace(String path) {
		return new ResourceLocation("minecraft", path);
	}

	public static ResourceLocation parse(String id) {
		ResourceLocation parsed = tryParse(id);
		if (parsed == null)
			throw new IllegalArgumentException("not a resource location: " + id);
		return parsed;
	}

	// Namespace and path take [a-z0-9_.-], the path also '/'; the namespace defaults to minecraft.
	public static ResourceLocation tryParse(String id) {
		int colon = id.indexOf(':');
		String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
		String path = id.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*") ? new ResourceLocation(namespace, path) : null;
	}

	@Override
	public String toString() {
		return getNamespace + ":" + getPath;
	}
}
