// Stand-in for the host engine: its graphics contexts and images.
package ej.microui.display;

import android.graphics.Bitmap;

import ej.fp.Image;

public class LLUIPainter {

	/** A context over an Image; the engine reads its drawing limits to know what to flush. */
	public static class MicroUIGraphicsContext {

		private final Image image;
		private final int format;
		private final boolean lcd;
		private int color;
		// Bounds are inclusive: {x1, y1, x2, y2}
		private int[] clip;
		private int[] drawingLimits;

		public MicroUIGraphicsContext(Image image, int format, boolean lcd) {
			this.image = image;
			this.format = format;
			this.lcd = lcd;
			setClip(0, 0, getWidth() - 1, getHeight() - 1);
		}

		public Image getImage() {
			return this.image;
		}

		public int getFormat() {
			return this.format;
		}

		public boolean isLCD() {
			return this.lcd;
		}

		public int getWidth() {
			return ((Bitmap) this.image.getRAWImage()).getWidth();
		}

		public int getHeight() {
			return ((Bitmap) this.image.getRAWImage()).getHeight();
		}

		public int getMicroUIColor() {
			return this.color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public void setClip(int x1, int y1, int x2, int y2) {
			this.clip = new int[] { x1, y1, x2, y2 };
		}

		public int getClipX1() {
			return this.clip[0];
		}

		public int getClipY1() {
			return this.clip[1];
		}

		public int getClipX2() {
			return this.clip[2];
		}

		public int getClipY2() {
			return this.clip[3];
		}

		public void setDrawingLimits(int x1, int y1, int x2, int y2) {
			this.drawingLimits = new int[] { x1, y1, x2, y2 };
		}

		/** null while nothing is drawn */
		public int[] getDrawingLimits() {
			return this.drawingLimits;
		}
	}

	public static class MicroUIImage {

		private final Image image;
		private final int format;

		public MicroUIImage(Image image, int format) {
			this.image = image;
			this.format = format;
		}

		public int getFormat() {
			return this.format;
		}

		public Image getImage(int color) {
			return this.image;
		}
	}
}
