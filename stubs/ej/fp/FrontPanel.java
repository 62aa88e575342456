// Stand-in for the host engine: it makes images.
package ej.fp;

import android.graphics.Bitmap;

public class FrontPanel {

	private static final FrontPanel FRONT_PANEL = new FrontPanel();

	public static FrontPanel getFrontPanel() {
		return FRONT_PANEL;
	}

	public Image newImage(int width, int height, int color, boolean hasAlpha) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.setHasAlpha(hasAlpha);
		return new Image(bitmap);
	}
}
