/*
 * Prepares an ACTION_SEND intent for text or a PNG image, then opens the system chooser with it.
 * initShare or imageShare must be called before showShare, and the later call replaces the earlier
 * intent.
 */
package com.syrezo.beck.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares a text or an image through Android's own share chooser.
 */
public class BaiduShareUtils {
	private Activity activity;
	private Intent intent;

	public BaiduShareUtils(Activity activity) {
		this.activity = activity;
	}

	public void initShare(String title) {
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The title serves as both the subject and the shared text.
		intent.putExtra(Intent.EXTRA_TEXT, title);
	}

	public void imageShare(String title, Uri uri) {
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
	}

	public void showShare() {
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
