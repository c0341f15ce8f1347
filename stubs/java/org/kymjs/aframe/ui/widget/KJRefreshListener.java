// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.ui.widget;

/** Called by KJListView when the user pulls to refresh or asks for more. */
public interface KJRefreshListener {
	void onRefresh();

	void onLoadMore();
}
