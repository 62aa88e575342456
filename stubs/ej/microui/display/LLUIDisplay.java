// Stand-in for the host engine: it tells custom formats apart.
package ej.microui.display;

public class LLUIDisplay {

	public static final LLUIDisplay Instance = new LLUIDisplay();

	/** Formats from this one on are custom: this library leaves them alone. */
	public static final int FIRST_CUSTOM_FORMAT = 0x100;

	public boolean isCustomFormat(int format) {
		return format >= FIRST_CUSTOM_FORMAT;
	}
}
