/*
 * Runs the display in a Robolectric activity at 160x100 and draws one red-and-blue image four ways
 * into its buffer: plain, flipped, rotated and scaled. It then flushes the drawn region on a
 * thread of its own while the view keeps drawing frames, until the flush ends. The screen is saved
 * to target/display.png, with one sample pixel printed for each drawing. A press, a move and a
 * release then go through the view, and the touch events they queue are printed.
 */
package ej.microui.display;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.microej.android.MicroEJSupport;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ej.drawing.LLDWPainter.DrawingFlip;
import ej.fp.FrontPanel;
import ej.fp.Image;
import ej.microui.event.EventTouch;

/** Does the engine's part and no more; run by the README's command. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayExample {

	@Test
	public void run() throws Exception {
		// Set before the support starts and the display is built; DisplayImplTest expects the
		// buffer to take this size, and the screen bitmap below matches it.
		System.setProperty("com.microej.android.display.width", "160");
		System.setProperty("com.microej.android.display.height", "100");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = MicroEJSupport.start(activity);
		activity.setContentView(view);
		DisplayImpl display = new DisplayImpl();
		Image buffer = display.initialize();
		LLUIPainter.MicroUIGraphicsContext gc = new LLUIPainter.MicroUIGraphicsContext(buffer, 0, true);

		// Red with a blue right half, so that flips and turns show
		Image image = FrontPanel.getFrontPanel().newImage(20, 10, Color.RED, true);
		Canvas imageCanvas = new Canvas((Bitmap) image.getRAWImage());
		imageCanvas.clipRect(10, 0, 20, 10);
		imageCanvas.drawColor(Color.BLUE);
		LLUIPainter.MicroUIImage img = new LLUIPainter.MicroUIImage(image, 0);
		UIDrawer drawer = new UIDrawer();
		drawer.drawImage(gc, img, 0, 0, 20, 10, 10, 10, 0xFF);
		drawer.drawFlippedImage(gc, img, 0, 0, 20, 10, 50, 10, DrawingFlip.DRAWING_FLIP_90, 0xFF);
		drawer.drawRotatedImageBilinear(gc, img, 90, 10, 100, 15, 45, 0xFF);
		drawer.drawScaledImageNearestNeighbor(gc, img, 10, 40, 2, 3, 0xFF);

		// Limits are inclusive {x1, y1, x2, y2}, so a width is x2 - x1 + 1: limits {5, 5, 6, 6}
		// give a 2x2 flush.
		int[] limits = gc.getDrawingLimits();
		// The flush runs off the test thread because it waits for a frame that only the loop below
		// draws; on this thread it would wait forever.
		Thread engine = new Thread(() -> display.flush(gc, buffer, limits[0], limits[1], limits[2] - limits[0] + 1,
				limits[3] - limits[1] + 1));
		engine.start();
		Bitmap screen = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
		// Each frame that the view draws lets a waiting flush go on
		while (engine.isAlive()) {
			// Each draw runs onDraw, whose onTearing call is what lets a waiting flush go on;
			// join(10) bounds each round.
			view.draw(new Canvas(screen));
			engine.join(10);
		}
		// One more draw after the flush ends, so the screen holds the last flushed frame.
		view.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/display.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// One point per drawing: e.g. (45, 50) lies in the scaled image, which spans x 10..49 at
		// 2x, so it falls in the blue half.
		for (int[] p : new int[][] { { 12, 15 }, { 52, 12 }, { 100, 15 }, { 45, 50 } }) {
			System.out.printf("pixel (%d, %d): %08X%n", p[0], p[1], screen.getPixel(p[0], p[1]));
		}

		// Each event reaches DisplayView.onTouchEvent, which casts its position to int.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 30, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 25, 35, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 25, 35, 0));
		System.out.println("touch events: " + EventTouch.QUEUE);
	}
}
