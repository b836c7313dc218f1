package com.midevex.naturedualphotoframes;

/**
 * The frames button of FrameActivity's unattached frame cell; same as FrameXmlClickListener.
 */
public class FramesClickListener extends FrameXmlClickListener {
	/**
	 * Adds nothing; a tap behaves exactly as in FrameXmlClickListener.
	 */
	public FramesClickListener(FrameActivity activity) {
		super(activity);
	}
}
