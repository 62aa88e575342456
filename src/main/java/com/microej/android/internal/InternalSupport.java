package com.microej.android.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * Links the display to the view that shows it.
 */
public class InternalSupport {

	private volatile DisplayView view;
	private volatile InternalDisplayListener displayListener;

	public View start(Context context) {
		this.view = new DisplayView(context, this);
		return this.view;
	}

	public void checkStarted() {
		if (this.view == null) {
			throw new IllegalStateException("The support is not started"); //$NON-NLS-1$
		}
	}

	public void setDisplayListener(InternalDisplayListener displayListener) {
		this.displayListener = displayListener;
	}

	InternalDisplayListener getDisplayListener() {
		return this.displayListener;
	}

	/**
	 * Has the view show the frame buffer, redrawing the region. Called on the engine's thread.
	 */
	public void flush(Bitmap frameBuffer, Rect region) {
		this.view.show(frameBuffer, region);
	}
}
