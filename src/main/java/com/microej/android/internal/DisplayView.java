package com.microej.android.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the last flushed frame buffer and sends the touches on it to the display.
 */
public class DisplayView extends View {

	private final InternalSupport support;

	private volatile Bitmap frameBuffer;

	DisplayView(Context context, InternalSupport support) {
		super(context);
		this.support = support;
	}

	void show(Bitmap frameBuffer, Rect region) {
		this.frameBuffer = frameBuffer;
		// Not on the main thread: the redraw is posted to it
		postInvalidate(region.left, region.top, region.right, region.bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap frameBuffer = this.frameBuffer;
		if (frameBuffer != null) {
			canvas.drawBitmap(frameBuffer, 0, 0, null);
		}
		// The screen has read the frame buffer, so the next flush may write it
		InternalDisplayListener listener = this.support.getDisplayListener();
		if (listener != null) {
			listener.onTearing();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InternalDisplayListener listener = this.support.getDisplayListener();
		if (listener == null) {
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			listener.onPointerPress(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			listener.onPointerMove(x, y);
			break;
		case MotionEvent.ACTION_UP:
			listener.onPointerRelease();
			break;
		default:
			break;
		}
		return true;
	}
}
