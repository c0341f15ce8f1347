// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.http;

/** Callbacks of a KJHttp request, all on the main thread. */
public abstract class HttpCallBack {

	/** count is the whole length (-1 when unknown), current what has arrived. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(String t) {
	}

	public void onFailure(int errorNo, String strMsg) {
	}

	/** Runs last, after onSuccess or onFailure. */
	public void onFinish() {
	}
}
