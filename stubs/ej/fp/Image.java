// Stand-in for the host engine: an image over an Android Bitmap.
package ej.fp;

import android.graphics.Bitmap;

public class Image {

	private final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Object getRAWImage() {
		return this.bitmap;
	}
}
