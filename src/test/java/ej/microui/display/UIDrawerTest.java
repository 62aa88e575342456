/*
 * Checks UIDrawer's image drawings on an opaque 20x20 black target, using a 4x2 image that is red
 * on its left and blue on its right. Each test reads target pixels to check where the image lands.
 * Some also check the drawing limits the context records and how a clip, an alpha value or a
 * custom image format changes the result.
 */
package ej.microui.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ej.drawing.LLDWPainter.DrawingFlip;
import ej.fp.FrontPanel;
import ej.fp.Image;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIDrawerTest {

	private final UIDrawer drawer = new UIDrawer();
	private Bitmap target;
	private LLUIPainter.MicroUIGraphicsContext gc;

	@Before
	public void setUp() {
		// Opaque black, so any drawn pixel stands out and alpha blends against black.
		Image image = FrontPanel.getFrontPanel().newImage(20, 20, Color.BLACK, false);
		this.target = (Bitmap) image.getRAWImage();
		this.gc = new LLUIPainter.MicroUIGraphicsContext(image, 0, true);
	}

	// A 4x2 image: red on its left half, blue on its right half
	private static LLUIPainter.MicroUIImage image(int format) {
		Image image = FrontPanel.getFrontPanel().newImage(4, 2, Color.RED, true);
		Bitmap bitmap = (Bitmap) image.getRAWImage();
		// Offset 0 and stride 2 write a 2x2 block at x 2, y 0, so columns 2..3 of both rows turn
		// blue.
		bitmap.setPixels(new int[] { Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE }, 0, 2, 2, 0, 2, 2);
		return new LLUIPainter.MicroUIImage(image, format);
	}

	private void assertPixel(int color, int x, int y) {
		assertEquals(Integer.toHexString(color), Integer.toHexString(this.target.getPixel(x, y)));
	}

	@Test
	public void drawImageLandsRegionWithAlphaInClip() {
		// The clip is inclusive, x 0..5, so of the 2x2 drawing at (5, 5) only column 5 shows.
		this.gc.setClip(0, 0, 5, 19);
		// Source (2, 0) 2x2 is the blue half; blended at alpha 0x80 over black, blue comes out
		// near 0x80, within the tolerance of 2.
		this.drawer.drawImage(this.gc, image(0), 2, 0, 2, 2, 5, 5, 0x80);
		assertEquals(0x80, Color.blue(this.target.getPixel(5, 6)), 2);
		assertPixel(Color.BLACK, 4, 5);
		assertPixel(Color.BLACK, 6, 5);
		// The expected limits {5, 5, 6, 6} are the whole 2x2 destination, column 6 included,
		// though that column was clipped.
		assertArrayEquals(new int[] { 5, 5, 6, 6 }, this.gc.getDrawingLimits());

		// A custom format is left alone, and so are the limits
		this.drawer.drawImage(this.gc, image(LLUIDisplay.FIRST_CUSTOM_FORMAT), 0, 0, 4, 2, 0, 0, 0xFF);
		// 0x100 is FIRST_CUSTOM_FORMAT itself, so the lower bound counts as custom.
		assertPixel(Color.BLACK, 0, 0);
		assertArrayEquals(new int[] { 5, 5, 6, 6 }, this.gc.getDrawingLimits());
	}

	@Test
	public void flipsTurnCounterclockwiseMirrorAndKeepToTheRegion() {
		// Turned, the image covers 2x4 from (5, 5): its right half goes up
		this.drawer.drawFlippedImage(this.gc, image(0), 0, 0, 4, 2, 5, 5, DrawingFlip.DRAWING_FLIP_90, 0xFF);
		// The 2x4 result spans (5, 5)..(6, 8): blue at its top row, red at its bottom, and (7, 5)
		// lies past it.
		assertPixel(Color.BLUE, 5, 5);
		assertPixel(Color.RED, 6, 8);
		assertPixel(Color.BLACK, 7, 5);
		// After this flip the expected limits cover the whole 20x20 target rather than the 2x4
		// area.
		assertArrayEquals(new int[] { 0, 0, 19, 19 }, this.gc.getDrawingLimits());

		// Mirrored, the blue half moves to the left: (5, 12) is blue and the last column, x 8, is
		// red.
		this.drawer.drawFlippedImage(this.gc, image(0), 0, 0, 4, 2, 5, 12, DrawingFlip.DRAWING_FLIP_MIRROR, 0xFF);
		assertPixel(Color.BLUE, 5, 12);
		assertPixel(Color.RED, 8, 13);

		// With no flip, only the 2x2 source at (2, 0), the blue half, is copied; x 14 is past its
		// width of 2.
		this.drawer.drawFlippedImage(this.gc, image(0), 2, 0, 2, 2, 12, 5, DrawingFlip.DRAWING_FLIP_NONE, 0xFF);
		assertPixel(Color.BLUE, 12, 5);
		assertPixel(Color.BLACK, 14, 5);
	}

	@Test
	public void rotationTurnsAboutThePivot() {
		// Turned counterclockwise by 90 degrees about (8, 8): its corner (10, 10) goes to (10, 6), its right half up
		this.drawer.drawRotatedImageNearestNeighbor(this.gc, image(0), 10, 10, 8, 8, 90, 0xFF);
		assertPixel(Color.RED, 10, 5);
		assertPixel(Color.BLUE, 11, 3);

		// About (2, 10), the corner (4, 12), offset (2, 2), goes to (4, 8). Column 0 lands on row
		// 8 and column 3 on row 5, so red covers rows 7..8 and blue rows 5..6.
		this.drawer.drawRotatedImageBilinear(this.gc, image(0), 4, 12, 2, 10, 90, 0xFF);
		assertPixel(Color.RED, 4, 7);
		assertPixel(Color.BLUE, 5, 5);
	}

	@Test
	public void scaleGrowsFromTheTopLeftCorner() {
		// Scaled 2 by 3, the 4x2 image covers x 3..10 and y 3..8. Red fills x 3..6 and blue fills
		// x 7..10, so x 11 is just past it.
		this.drawer.drawScaledImageNearestNeighbor(this.gc, image(0), 3, 3, 2, 3, 0xFF);
		assertPixel(Color.RED, 4, 8);
		assertPixel(Color.BLUE, 10, 4);
		assertPixel(Color.BLACK, 11, 4);

		// The same scale from (3, 12) covers y 12..17.
		this.drawer.drawScaledImageBilinear(this.gc, image(0), 3, 12, 2, 3, 0xFF);
		assertPixel(Color.RED, 4, 17);
		assertPixel(Color.BLUE, 10, 13);
	}
}
