package com.tools.libproject.network;

public class TextUtil {

	/** True when the text is set: not null and not blank. */
	public static boolean isValidate(String text) {
		return text != null && text.trim().length() > 0;
	}
}
