/*
 * Bridges the MicroUI display to an Android view. Drawing goes into an off-screen image that
 * initialize returns. Each flush waits for a tearing signal from the Android side, copies the
 * dirty rectangle into a second image that serves as the frame buffer, and hands that bitmap to
 * the internal support for showing. The tearing flag, guarded by tearingLock, is the only state
 * shared between onTearing and flush. Touch callbacks from the same listener are forwarded
 * unchanged as MicroUI touch events.
 */
package ej.microui.display;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.microej.android.MicroEJSupport;
import com.microej.android.internal.InternalDisplayListener;
import com.microej.android.internal.InternalSupport;

import ej.fp.FrontPanel;
import ej.fp.Image;
import ej.microui.event.EventTouch;

public class DisplayImpl implements LLUIDisplayImpl, InternalDisplayListener {

	private static final String WIDTH_PROPERTY = "com.microej.android.display.width"; //$NON-NLS-1$
	private static final String HEIGHT_PROPERTY = "com.microej.android.display.height"; //$NON-NLS-1$

	private static final int INITIAL_COLOR = 0xFF000000;

	private final Object tearingLock;

	private final Image drawingBuffer;
	private final Image frameBuffer;

	private boolean tearing;

	public DisplayImpl() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// System properties override the size; without them the device screen size is used, so
		// both buffers match the physical screen.
		int width = Integer.getInteger(WIDTH_PROPERTY, metrics.widthPixels);
		int height = Integer.getInteger(HEIGHT_PROPERTY, metrics.heightPixels);

		this.tearingLock = new Object();
		this.frameBuffer = newDisplayImage(width, height);
		this.drawingBuffer = newDisplayImage(width, height);

		InternalSupport internalSupport = MicroEJSupport.getInternalSupport();
		// The listener is registered only after the support is confirmed started, and only once
		// both buffers and tearingLock exist, since onTearing uses the lock as soon as it can be
		// called.
		internalSupport.checkStarted();
		internalSupport.setDisplayListener(this);
	}

	@Override
	public Image initialize() {
		return this.drawingBuffer;
	}

	@Override
	public void flush(LLUIPainter.MicroUIGraphicsContext gc, Image image, int x, int y, int width, int height) {
		// Wait for the next tearing signal before copying to the frame buffer
		synchronized (this.tearingLock) {
			// One tearing signal releases one flush because the flag is cleared right after, and
			// several signals arriving before a flush count as one.
			while (!this.tearing) {
				try {
					this.tearingLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			this.tearing = false;
		}

		// Rect's right and bottom edges are exclusive, so x=10 with width=5 copies columns 10 to
		// 14.
		Rect region = new Rect(x, y, x + width, y + height);

		Bitmap frameBufferBitmap = (Bitmap) this.frameBuffer.getRAWImage();
		Canvas canvas = new Canvas(frameBufferBitmap);

		Bitmap imageBitmap = (Bitmap) image.getRAWImage();
		// The same rectangle is used as source and destination, so only the flushed area of the
		// frame buffer changes and the rest keeps its earlier content.
		canvas.drawBitmap(imageBitmap, region, region, null);

		InternalSupport internalSupport = MicroEJSupport.getInternalSupport();
		internalSupport.flush(frameBufferBitmap, region);
	}

	@Override
	public void waitFlush(LLUIPainter.MicroUIGraphicsContext gc) {
		// Nothing to do: the display is double buffered
	}

	@Override
	public boolean isDoubleBuffered() {
		return true;
	}

	@Override
	public void onTearing() {
		synchronized (this.tearingLock) {
			this.tearing = true;
			this.tearingLock.notifyAll();
		}
	}

	@Override
	public void onPointerPress(int x, int y) {
		EventTouch.sendPressedEvent(x, y);
	}

	@Override
	public void onPointerRelease() {
		EventTouch.sendReleasedEvent();
	}

	@Override
	public void onPointerMove(int x, int y) {
		EventTouch.sendMovedEvent(x, y);
	}

	private static Image newDisplayImage(int width, int height) {
		return FrontPanel.getFrontPanel().newImage(width, height, INITIAL_COLOR, false);
	}
}
