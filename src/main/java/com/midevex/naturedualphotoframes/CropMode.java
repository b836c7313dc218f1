package com.midevex.naturedualphotoframes;

/**
 * What a drag on a HighlightView does: nothing, move the box, or grow/shrink it by its edges.
 */
public enum CropMode {
	/**
	 * HighlightView starts in None; setMode stores a mode and redraws the view.
	 */
	None, Move, Grow
}
