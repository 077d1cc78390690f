// Stand-in for conditional-mixin's RestrictiveMixinConfigPlugin: refuses a mixin unless every mod its @Restriction
// requires is loaded.
package me.fallenbreath.conditionalmixin.api.mixin;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.ModList;

import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

public abstract class RestrictiveMixinConfigPlugin implements IMixinConfigPlugin {
	private static final String RESTRICTION = "Lme/fallenbreath/conditionalmixin/api/annotation/Restriction;";

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		ClassNode node;
		try {
			node = MixinService.getService().getBytecodeProvider().getClassNode(mixinClassName);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + mixinClassName, e);
		}
		for (List<AnnotationNode> annotations : List.of(nonNull(node.visibleAnnotations), nonNull(node.invisibleAnnotations)))
			for (AnnotationNode annotation : annotations)
				if (annotation.desc.equals(RESTRICTION) && !satisfied(annotation))
					return false;
		return true;
	}

	/**
	 * Only require conditions are checked here, each by mod id alone; conditional-mixin also
	 * applies conflict conditions and version predicates.
	 */
	private static boolean satisfied(AnnotationNode restriction) {
		for (int i = 0; restriction.values != null && i < restriction.values.size(); i += 2)
			if (restriction.values.get(i).equals("require"))
				for (Object condition : (List<?>) restriction.values.get(i + 1)) {
					List<Object> values = ((AnnotationNode) condition).values;
					if (!ModList.get().isLoaded((String) values.get(values.indexOf("value") + 1)))
						return false;
				}
		return true;
	}

	private static List<AnnotationNode> nonNull(List<AnnotationNode> list) {
		return list == null ? List.of() : list;
	}

	@Override public void onLoad(String mixinPackage) {}
	@Override public String getRefMapperConfig() { return null; }
	@Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
	@Override public List<String> getMixins() { return null; }
	@Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
	@Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
