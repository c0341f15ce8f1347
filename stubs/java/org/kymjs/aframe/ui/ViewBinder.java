// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui;

import java.lang.reflect.Field;

import android.view.View;

/** Fills the @BindView fields of a screen from its root view. */
public final class ViewBinder {

	private ViewBinder() {
	}

	/**
	 * Binds the fields declared from target's class up to, not including, top.
	 */
	public static void bind(Object target, Class<?> top, View root,
			View.OnClickListener listener) {
		for (Class<?> c = target.getClass(); c != null && c != top; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				BindView bind = field.getAnnotation(BindView.class);
				if (bind == null)
					continue;
				View view = root.findViewById(bind.id());
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				if (bind.click())
					view.setOnClickListener(listener);
			}
		}
	}
}
