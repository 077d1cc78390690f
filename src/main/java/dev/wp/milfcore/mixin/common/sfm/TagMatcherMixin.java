/*
 * Caches each TagMatcher's testResourceLocation answer in a per-instance map keyed by location.
 * Each location is then tested by the original method at most once per matcher, apart from
 * concurrent first calls.
 */
package dev.wp.milfcore.mixin.common.sfm;

import ca.teamdman.sfml.ast.TagMatcher;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Memoizes {@code testResourceLocation} results per matcher, keyed by the location.
 */
@Restriction(require = @Condition("sfm"))
@Mixin(value = TagMatcher.class, remap = false)
public abstract class TagMatcherMixin {

    /**
     * ConcurrentHashMap allows calls from several threads but rejects null keys. Entries are never
     * removed, so a location's first answer is returned for the matcher's whole life.
     */
    @Unique
    private final Map<ResourceLocation, Boolean> milf$results = new ConcurrentHashMap<>();

    @WrapMethod(method = "testResourceLocation", remap = false)
    private boolean milf$memoizeTest(ResourceLocation resourceLocation, Operation<Boolean> original) {
        Boolean cached = milf$results.get(resourceLocation);
        if (cached != null) return cached;
        // Two threads that miss at once both run the original test and both store their result.
        boolean result = original.call(resourceLocation);
        milf$results.put(resourceLocation, result);
        return result;
    }
}
