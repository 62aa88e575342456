package com.microej.android;

import android.content.Context;
import android.view.View;

import com.microej.android.internal.InternalSupport;

public class MicroEJSupport {

	private static final InternalSupport INTERNAL_SUPPORT = new InternalSupport();

	/** Returns the view that shows the display, for the app to show as its content view. */
	public static View start(Context context) {
		return INTERNAL_SUPPORT.start(context);
	}

	public static InternalSupport getInternalSupport() {
		return INTERNAL_SUPPORT;
	}
}
