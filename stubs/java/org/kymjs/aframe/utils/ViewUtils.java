// Replacement for the org.kymjs.aframe framework, which no registry serves: written
// from the app's own calls, with only the members they use.
package org.kymjs.aframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ScrollView;

public class ViewUtils {

	/** Text showing the picture held in img (PNG/JPEG bytes). */
	public static CharSequence getImage(Context context, byte[] img) {
		return getImage(context, "", img);
	}

	/** prefix followed by the picture held in img. */
	public static CharSequence getImage(Context context, String prefix, byte[] img) {
		SpannableStringBuilder text = new SpannableStringBuilder(prefix);
		Bitmap bitmap = img == null ? null : BitmapFactory.decodeByteArray(img, 0, img.length);
		if (bitmap != null) {
			int start = text.length();
			text.append("\uFFFC");
			text.setSpan(new ImageSpan(context, bitmap), start, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	/** A picture of the view; of a ScrollView, its whole content. */
	public static Bitmap captureView(View view) {
		View target = view;
		if (view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0)
			target = ((ScrollView) view).getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		target.draw(canvas);
		return bitmap;
	}
}
