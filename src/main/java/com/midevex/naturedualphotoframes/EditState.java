package com.midevex.naturedualphotoframes;

/**
 * State of EditScreen shared with its listeners: the chosen frame, whether the text dialog adds a
 * new text (true) or edits the selected one, the selected text's index in textItems, and which
 * photo (1 or 2) the filters apply to.
 */
public class EditState {
	public static int frameIndex;
	public static boolean textMode;
	public static int selectedTextIndex;
	/**
	 * Filters start on photo 1; the other fields start at 0 and false.
	 */
	public static int filterTarget = 1;
}
