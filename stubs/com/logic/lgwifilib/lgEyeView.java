/*
 * Stand-in for the video view of the drone camera's library com.logic.lgwifilib, which no registry
 * serves: an ImageView that shows the bitmaps and YUV 4:2:0 frames that it is given.
 */
package com.logic.lgwifilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class lgEyeView extends ImageView {
	/** Kept for the callers; the stand-in has no touch gestures. */
	public boolean EnableTouches = true;

	public lgEyeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEyeAspectFit(false);
	}

	/** true keeps the picture's aspect, false (the default) fills the view. */
	public void setEyeAspectFit(boolean fit) {
		setScaleType(fit ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
	}

	/** Kept for the callers; the stand-in shows one picture in every mode. */
	public void setEyeModle(int modle) {
	}

	public void DrawBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	/** Shows a planar YUV 4:2:0 frame; it may be called from any thread. */
	public void DrawYUV(byte[] frame, int width, int height) {
		int chromaWidth = (width + 1) / 2, chroma = chromaWidth * ((height + 1) / 2);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int i = width * height + y / 2 * chromaWidth + x / 2;
				int l = frame[y * width + x] & 255, u = (frame[i] & 255) - 128, v = (frame[i + chroma] & 255) - 128;
				pixels[y * width + x] = 0xff000000 | clamp(l + (359 * v >> 8)) << 16
						| clamp(l - (88 * u + 183 * v >> 8)) << 8 | clamp(l + (454 * u >> 8));
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		post(() -> setImageBitmap(bitmap));
	}

	private static int clamp(int value) {
		return Math.max(0, Math.min(255, value));
	}
}
