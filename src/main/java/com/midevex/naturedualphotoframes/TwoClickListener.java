package com.midevex.naturedualphotoframes;

/**
 * Button two of FrameActivity: Camera or Gallery for the second photo.
 */
public class TwoClickListener extends OneClickListener {
	public TwoClickListener(FrameActivity activity) {
		super(activity);
		// The field initialisers have already set the slot-one codes by this point, so they are
		// overwritten here.
		cameraRequest = FrameActivity.CAMERA_REQUEST_2;
		pickRequest = FrameActivity.SELECT_PICTURE_2;
	}

	@Override
	void clearOtherSlot() {
		FrameActivity.imageOneState = 0;
	}
}
