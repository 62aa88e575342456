// Stand-in for the host engine: the flips of a drawing.
package ej.drawing;

public class LLDWPainter {

	public enum DrawingFlip {
		DRAWING_FLIP_NONE, DRAWING_FLIP_90, DRAWING_FLIP_180, DRAWING_FLIP_270, DRAWING_FLIP_MIRROR,
		DRAWING_FLIP_MIRROR_90, DRAWING_FLIP_MIRROR_180, DRAWING_FLIP_MIRROR_270
	}
}
