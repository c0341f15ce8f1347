// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.HttpCallBack;
import org.kymjs.aframe.utils.FileUtils;

import android.os.Handler;
import android.os.Looper;

/** HTTP downloads on worker threads, with callbacks on the main thread. */
public class KJHttp {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Requests started and not yet finished; a request leaves after its onFinish. */
	private final List<String> mCurrentRequests = new ArrayList<String>();

	public List<String> getmCurrentRequests() {
		return mCurrentRequests;
	}

	/** Saves url's body to storeFilePath, then calls back. */
	public void download(final String storeFilePath, final String url,
			final HttpCallBack callBack) {
		mCurrentRequests.add(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream in = null;
				OutputStream out = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					final int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						final String msg = conn.getResponseMessage();
						post(new Runnable() {
							public void run() {
								callBack.onFailure(code, msg);
							}
						});
					} else {
						final long count = conn.getContentLengthLong();
						File file = new File(storeFilePath);
						if (file.getParentFile() != null)
							file.getParentFile().mkdirs();
						in = conn.getInputStream();
						out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						long done = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							final long current = done;
							post(new Runnable() {
								public void run() {
									callBack.onLoading(count, current);
								}
							});
						}
						out.flush();
						post(new Runnable() {
							public void run() {
								callBack.onSuccess(storeFilePath);
							}
						});
					}
				} catch (final IOException e) {
					post(new Runnable() {
						public void run() {
							callBack.onFailure(-1, e.toString());
						}
					});
				} finally {
					FileUtils.closeIO(in, out);
					if (conn != null)
						conn.disconnect();
				}
				post(new Runnable() {
					public void run() {
						callBack.onFinish();
						mCurrentRequests.remove(url);
					}
				});
			}
		}).start();
	}

	private void post(Runnable r) {
		handler.post(r);
	}
}
