/*
 * Marks fields with a spell's display name, identifier, cooldown and cost strings; any element
 * left unset falls back to the default shown here.
 */
package net.ixtevex.mc.enderwand.spell;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps these values readable through reflection.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Spell {
	String name() default "Unnamed Spell";
	
	String safename() default "unnamedspell";
	
	int cooldown() default 3;
	
	//the costs of casting this spell, as strings
	String[] spellcosts() default { "free" };
	
}
