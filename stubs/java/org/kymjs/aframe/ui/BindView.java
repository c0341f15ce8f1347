// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field to be bound by id when the screen is created; with
 * click = true the view's clicks go to the screen's widgetClick(View).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
	int id();

	boolean click() default false;
}
