package com.midevex.naturedualphotoframes;

import android.graphics.Typeface;

/**
 * One text overlay of EditScreen: its text, colour and typeface, and the colour and typeface of
 * its preview in the text dialog.
 */
public class TextItem {
	public String text;
	int color;
	Typeface typeface;
	/**
	 * The constructor does not set this, so it stays null until setPreviewTypeface is called.
	 */
	Typeface previewTypeface;
	int previewColor;

	/**
	 * text, color and typeface are for the canvas; previewColor is for the text dialog.
	 */
	public TextItem(String text, int color, Typeface typeface, int previewColor) {
		this.text = text;
		this.color = color;
		this.typeface = typeface;
		this.previewColor = previewColor;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setPreviewTypeface(Typeface previewTypeface) {
		this.previewTypeface = previewTypeface;
	}

	/** The preview colour. */
	public int getPreviewColor() {
		return previewColor;
	}
}
