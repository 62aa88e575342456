/*
 * Draws MicroUI images onto a graphics context by wrapping the target image's Android bitmap in a
 * Canvas and drawing the source bitmap with a Matrix and a Paint. Each drawing method first
 * returns without drawing when the context or the image uses a custom format. It then clips to the
 * context's clip rectangle, draws, and reports the touched area through setDrawingLimits when the
 * context is the display. Nearest-neighbor and bilinear variants share one private routine and
 * differ only in bitmap filtering. Flip drawings map each flip constant to a horizontal mirror
 * factor and a rotation angle.
 */
package ej.microui.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import ej.drawing.LLDWPainter;
import ej.fp.Image;

/**
 * Android implementation of image drawings.
 */
public class UIDrawer extends DisplayDrawer {

	@Override
	public void drawImage(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img, int iX1, int iY1,
			int iWidth, int iHeight, int iX2, int iY2, int iAlpha) {

		LLUIDisplay engine = LLUIDisplay.Instance;
		if (engine.isCustomFormat(gc.getFormat()) || engine.isCustomFormat(img.getFormat())) {
			// Custom formats are not drawn here
			return;
		}

		// Source and target rectangles have the same size, so the region is copied without
		// scaling; for example, iX1=0 with iWidth=30 reads columns 0 to 29.
		Rect imageRegion = new Rect(iX1, iY1, iX1 + iWidth, iY1 + iHeight);
		Rect targetRegion = new Rect(iX2, iY2, iX2 + iWidth, iY2 + iHeight);

		Paint paint = new Paint();
		// Paint.setAlpha works on a 0 to 255 scale, and the given alpha is passed to it unchanged.
		paint.setAlpha(iAlpha);

		Image image = img.getImage(gc.getMicroUIColor());
		Bitmap bitmap = (Bitmap) image.getRAWImage();

		Image targetImage = gc.getImage();
		Bitmap targetBitmap = (Bitmap) targetImage.getRAWImage();
		Canvas canvas = new Canvas(targetBitmap);

		// Clip on current clip area
		canvas.clipRect(gc.getClipX1(), gc.getClipY1(), gc.getClipX2() + 1, gc.getClipY2() + 1);
		// The context clip bounds are inclusive while Canvas clip bounds exclude the right and
		// bottom edges, hence the +1 above.
		canvas.drawBitmap(bitmap, imageRegion, targetRegion, paint);

		// Limit the drawing area to the drawn region
		if (gc.isLCD()) {
			// These are the inclusive bounds of the target rectangle: iX2=5 with iWidth=10 gives 5
			// to 14.
			gc.setDrawingLimits(iX2, iY2, iX2 + iWidth - 1, iY2 + iHeight - 1);
		}
	}

	@Override
	public void drawFlippedImage(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img, int x1, int y1,
			int width, int height, int x2, int y2, LLDWPainter.DrawingFlip flip, int alpha) {

		LLUIDisplay engine = LLUIDisplay.Instance;
		if (engine.isCustomFormat(gc.getFormat()) || engine.isCustomFormat(img.getFormat())) {
			// Custom formats are not drawn here
			return;
		}

		float halfWidth = width / 2.0f;
		float halfHeight = height / 2.0f;

		// Mirrored and plain flips of the same quarter share one angle, and only getFlipScaleX
		// tells them apart.
		float angle = getFlipAngle(flip);
		Matrix matrix = new Matrix();
		// The image center is moved to the origin, mirrored, rotated, then moved to the center of
		// the target rectangle. Mirroring comes before rotating. A quarter turn swaps the extent,
		// so 40x20 at (0,0) ends up covering x 0..20 and y 0..40.
		matrix.setTranslate(-halfWidth, -halfHeight);
		matrix.postScale(getFlipScaleX(flip), 1);
		// Android's rotation turns clockwise in this y-down space, so the negated angle turns the
		// image counterclockwise on screen.
		matrix.postRotate(-angle);
		boolean quarterTurn = angle % 180 != 0;
		// With a 90 flip of a 40x20 region, halfHeight 10 is added to x2 and halfWidth 20 to y2,
		// which centers the 20x40 result in the swapped target box.
		matrix.postTranslate(x2 + (quarterTurn ? halfHeight : halfWidth), y2 + (quarterTurn ? halfWidth : halfHeight));

		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		Image image = img.getImage(gc.getMicroUIColor());
		Bitmap bitmap = (Bitmap) image.getRAWImage();

		Image targetImage = gc.getImage();
		Bitmap targetBitmap = (Bitmap) targetImage.getRAWImage();
		Canvas canvas = new Canvas(targetBitmap);

		// Clip on current clip area
		canvas.clipRect(gc.getClipX1(), gc.getClipY1(), gc.getClipX2() + 1, gc.getClipY2() + 1);
		// Only the given region of the image is drawn
		canvas.drawBitmap(Bitmap.createBitmap(bitmap, x1, y1, width, height), matrix, paint);

		// Reset drawing limits to the whole area
		if (gc.isLCD()) {
			// The transformed bounds are not computed, so the whole context is given as the drawn
			// area.
			gc.setDrawingLimits(0, 0, gc.getWidth() - 1, gc.getHeight() - 1);
		}
	}

	@Override
	public void drawRotatedImageNearestNeighbor(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img,
			int x1, int y1, int x2, int y2, float angle, int alpha) {
		// Nearest-neighbor drawing is the same routine with bitmap filtering off.
		drawRotatedImage(gc, img, x1, y1, x2, y2, angle, alpha, false);
	}

	@Override
	public void drawRotatedImageBilinear(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img, int x1,
			int y1, int x2, int y2, float angle, int alpha) {
		drawRotatedImage(gc, img, x1, y1, x2, y2, angle, alpha, true);
	}

	private void drawRotatedImage(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img, int x1, int y1,
			int x2, int y2, float angle, int alpha, boolean filter) {

		LLUIDisplay engine = LLUIDisplay.Instance;
		if (engine.isCustomFormat(gc.getFormat()) || engine.isCustomFormat(img.getFormat())) {
			// Custom formats are not drawn here
			return;
		}

		Matrix matrix = new Matrix();
		// Relative to the pivot (x2, y2), the image's top-left sits at (x1, y1). Moving the image
		// relative to the pivot, rotating about the origin and moving it back rotates it around
		// the pivot. With pivot (0,0), x1=10, y1=0 and angle 90, the point (10,0) ends at (0,-10),
		// above the pivot.
		matrix.setTranslate(x1 - x2, y1 - y2);
		matrix.postRotate(-angle);
		matrix.postTranslate(x2, y2);

		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		// Anti-aliasing stays on for both variants, so the filter flag alone separates
		// nearest-neighbor from bilinear sampling.
		paint.setFilterBitmap(filter);

		Image image = img.getImage(gc.getMicroUIColor());
		Bitmap bitmap = (Bitmap) image.getRAWImage();

		Image targetImage = gc.getImage();
		Bitmap targetBitmap = (Bitmap) targetImage.getRAWImage();
		Canvas canvas = new Canvas(targetBitmap);

		// Clip on current clip area
		canvas.clipRect(gc.getClipX1(), gc.getClipY1(), gc.getClipX2() + 1, gc.getClipY2() + 1);
		canvas.drawBitmap(bitmap, matrix, paint);

		// Reset drawing limits to the whole area
		if (gc.isLCD()) {
			// As in drawFlippedImage, the rotated bounds are not computed, so the whole context is
			// given as the drawing limits.
			gc.setDrawingLimits(0, 0, gc.getWidth() - 1, gc.getHeight() - 1);
		}
	}

	@Override
	public void drawScaledImageNearestNeighbor(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img,
			int x1, int y1, float scaleX, float scaleY, int alpha) {
		drawScaledImage(gc, img, x1, y1, scaleX, scaleY, alpha, false);
	}

	@Override
	public void drawScaledImageBilinear(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img, int x1,
			int y1, float scaleX, float scaleY, int alpha) {
		drawScaledImage(gc, img, x1, y1, scaleX, scaleY, alpha, true);
	}

	private void drawScaledImage(LLUIPainter.MicroUIGraphicsContext gc, LLUIPainter.MicroUIImage img, int x1, int y1,
			float scaleX, float scaleY, int alpha, boolean filter) {

		LLUIDisplay engine = LLUIDisplay.Instance;
		if (engine.isCustomFormat(gc.getFormat()) || engine.isCustomFormat(img.getFormat())) {
			// Custom formats are not drawn here
			return;
		}

		Matrix matrix = new Matrix();
		// Scaling happens about the origin before translating, so the top-left stays at (x1, y1);
		// a 20x10 image with scales 2 and 0.5 covers 40x5 pixels from there.
		matrix.setScale(scaleX, scaleY);
		matrix.postTranslate(x1, y1);

		Paint paint = new Paint();
		paint.setAlpha(alpha);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(filter);

		Image image = img.getImage(gc.getMicroUIColor());
		Bitmap bitmap = (Bitmap) image.getRAWImage();

		Image targetImage = gc.getImage();
		Bitmap targetBitmap = (Bitmap) targetImage.getRAWImage();
		Canvas canvas = new Canvas(targetBitmap);

		// Clip on current clip area
		canvas.clipRect(gc.getClipX1(), gc.getClipY1(), gc.getClipX2() + 1, gc.getClipY2() + 1);
		canvas.drawBitmap(bitmap, matrix, paint);

		// Reset drawing limits to the whole area
		if (gc.isLCD()) {
			// The scaled extent is not computed here, so the limits again span the whole context.
			gc.setDrawingLimits(0, 0, gc.getWidth() - 1, gc.getHeight() - 1);
		}
	}

	/**
	 * Returns the counterclockwise angle in degrees; DRAWING_FLIP_MIRROR and any constant not
	 * listed give 0.
	 */
	private static float getFlipAngle(LLDWPainter.DrawingFlip flip) {
		switch (flip) {
		case DRAWING_FLIP_90:
			return 90;
		case DRAWING_FLIP_180:
			return 180;
		case DRAWING_FLIP_270:
			return 270;
		case DRAWING_FLIP_MIRROR_90:
			return 90;
		case DRAWING_FLIP_MIRROR_180:
			return 180;
		case DRAWING_FLIP_MIRROR_270:
			return 270;
		case DRAWING_FLIP_MIRROR:
		default:
			return 0;
		}
	}

	/**
	 * Gives -1, a horizontal mirror applied before the rotation, for the four mirror constants,
	 * and 1 for all others.
	 */
	private static float getFlipScaleX(LLDWPainter.DrawingFlip flip) {
		switch (flip) {
		case DRAWING_FLIP_MIRROR:
		case DRAWING_FLIP_MIRROR_90:
		case DRAWING_FLIP_MIRROR_180:
		case DRAWING_FLIP_MIRROR_270:
			return -1;
		default:
			return 1;
		}
	}
}
