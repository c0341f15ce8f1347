// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A plain ScrollView. */
public class KJScrollView extends ScrollView {

	public KJScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
