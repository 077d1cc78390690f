// Stand-in for conditional-mixin's @Restriction: the mods a mixin needs.
package me.fallenbreath.conditionalmixin.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Restriction {
	/**
	 * Only require is modelled; conditional-mixin's Restriction also has conflict, for mods that
	 * must be absent.
	 */
	Condition[] require() default {};
}
