// Stand-in for the host engine: what a display implements.
package ej.microui.display;

import ej.fp.Image;

public interface LLUIDisplayImpl {

	Image initialize();

	void flush(LLUIPainter.MicroUIGraphicsContext gc, Image image, int x, int y, int width, int height);

	void waitFlush(LLUIPainter.MicroUIGraphicsContext gc);

	boolean isDoubleBuffered();
}
