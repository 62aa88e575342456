package com.microej.android.internal;

public interface InternalDisplayListener {

	/** The screen has read the frame buffer, which may be written again. */
	void onTearing();

	void onPointerPress(int x, int y);

	void onPointerRelease();

	void onPointerMove(int x, int y);
}
