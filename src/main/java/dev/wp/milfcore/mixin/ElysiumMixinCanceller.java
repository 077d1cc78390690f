/*
 * Makes MixinSquared cancel two Elysium API item mixins, matched by their exact class names; the
 * target class list is ignored, so they are dropped whatever classes they would apply to.
 */
package dev.wp.milfcore.mixin;

import com.bawnorton.mixinsquared.api.MixinCanceller;

import java.util.List;
import java.util.Set;

/**
 * 取消 Elysium API 的 ItemStackMixin/IItemExtensionMixin 这两个 mixin。
 */
public final class ElysiumMixinCanceller implements MixinCanceller {
    private static final Set<String> CANCELLED = Set.of(
            "net.jadenxgamer.elysium_api.impl.mixin.item.ItemStackMixin",
            "net.jadenxgamer.elysium_api.impl.mixin.item.IItemExtensionMixin"
    );

    @Override
    public boolean shouldCancel(List<String> targetClassNames, String mixinClassName) {
        return CANCELLED.contains(mixinClassName);
    }
}
