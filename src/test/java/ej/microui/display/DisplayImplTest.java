/*
 * Checks the display against the Android view. Building it needs a started support, and a new
 * buffer takes the size from the properties and starts black. A flush blocks until the view draws
 * a frame, and that frame shows the flushed region. Touches on the view arrive in the engine's
 * event queue.
 */
package ej.microui.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.microej.android.MicroEJSupport;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ej.fp.Image;
import ej.microui.event.EventTouch;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Once started, the support stays started: the test that starts it first runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DisplayImplTest {

	private View view;
	private DisplayImpl display;

	private void start() {
		System.setProperty("com.microej.android.display.width", "30");
		System.setProperty("com.microej.android.display.height", "20");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		this.view = MicroEJSupport.start(activity);
		activity.setContentView(this.view);
		this.display = new DisplayImpl();
	}

	// The engine flushes on a thread of its own
	private Thread flush(Image buffer, int x, int y, int width, int height) throws InterruptedException {
		// A thread still alive after the 300 ms join is taken as blocked in flush, waiting for a
		// drawn frame.
		Thread thread = new Thread(() -> this.display.flush(null, buffer, x, y, width, height));
		thread.start();
		thread.join(300);
		return thread;
	}

	private Bitmap drawView() {
		Bitmap screen = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		this.view.draw(new Canvas(screen));
		return screen;
	}

	@Test
	public void bufferNeedsTheStartAndIsBlack() {
		// No view exists yet, and InternalSupport.checkStarted throws IllegalStateException while
		// the view is null; the test expects construction to fail this way.
		assertThrows(IllegalStateException.class, DisplayImpl::new);

		start();
		Bitmap buffer = (Bitmap) this.display.initialize().getRAWImage();
		assertEquals(30, buffer.getWidth());
		assertEquals(20, buffer.getHeight());
		// The last pixel, (29, 19), checks that the whole buffer starts black.
		assertEquals(Color.BLACK, buffer.getPixel(29, 19));
	}

	@Test
	public void flushWaitsForDrawnFrame() throws InterruptedException {
		start();
		Image buffer = this.display.initialize();
		((Bitmap) buffer.getRAWImage()).eraseColor(Color.RED);

		// Blocks until drawView runs onDraw, whose onTearing call releases it.
		Thread first = flush(buffer, 5, 5, 10, 10);
		assertTrue(first.isAlive());
		drawView();
		first.join(5000);
		assertFalse(first.isAlive());

		// This full-screen flush blocks too. The frame drawn while it waits is expected to show
		// only the first region: x 5 with width 10 ends at 14, so (14, 14) is red and (15, 15)
		// stays black.
		Thread second = flush(buffer, 0, 0, 30, 20);
		assertTrue(second.isAlive());
		Bitmap screen = drawView();
		assertEquals(Color.RED, screen.getPixel(5, 5));
		assertEquals(Color.RED, screen.getPixel(14, 14));
		assertEquals(Color.BLACK, screen.getPixel(15, 15));
		second.join(5000);
		assertFalse(second.isAlive());
	}

	@Test
	public void touchesReachTheEngine() {
		start();
		// The queue is static and outlives each test, so old events are dropped first.
		EventTouch.QUEUE.clear();
		this.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0));
		this.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 6, 7, 0));
		this.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 6, 7, 0));

		// The release carries x=0, y=0 because sendReleasedEvent takes no position.
		assertEquals("[Event[action=pressed, x=3, y=4], Event[action=moved, x=6, y=7], Event[action=released, x=0, y=0]]",
				EventTouch.QUEUE.toString());
	}
}
