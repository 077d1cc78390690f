// Stand-in for conditional-mixin's @Condition: a mod that must be loaded.
package me.fallenbreath.conditionalmixin.api.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Condition {
	/**
	 * Only a mod id is modelled; conditional-mixin's Condition also takes a condition type and
	 * version predicates.
	 */
	String value();
}
