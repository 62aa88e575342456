// Stand-in for the host engine: the drawings a display overrides.
package ej.microui.display;

import ej.drawing.LLDWPainter.DrawingFlip;
import ej.microui.display.LLUIPainter.MicroUIGraphicsContext;
import ej.microui.display.LLUIPainter.MicroUIImage;

public abstract class DisplayDrawer {

	public abstract void drawImage(MicroUIGraphicsContext gc, MicroUIImage img, int iX1, int iY1, int iWidth,
			int iHeight, int iX2, int iY2, int iAlpha);

	public abstract void drawFlippedImage(MicroUIGraphicsContext gc, MicroUIImage img, int x1, int y1, int width,
			int height, int x2, int y2, DrawingFlip flip, int alpha);

	public abstract void drawRotatedImageNearestNeighbor(MicroUIGraphicsContext gc, MicroUIImage img, int x1,
			int y1, int x2, int y2, float angle, int alpha);

	public abstract void drawRotatedImageBilinear(MicroUIGraphicsContext gc, MicroUIImage img, int x1, int y1,
			int x2, int y2, float angle, int alpha);

	public abstract void drawScaledImageNearestNeighbor(MicroUIGraphicsContext gc, MicroUIImage img, int x1,
			int y1, float scaleX, float scaleY, int alpha);

	public abstract void drawScaledImageBilinear(MicroUIGraphicsContext gc, MicroUIImage img, int x1, int y1,
			float scaleX, float scaleY, int alpha);
}
