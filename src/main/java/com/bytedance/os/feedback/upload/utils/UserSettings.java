/*
 * Read-only key/value setting, plus a three-way Conf choice: TRUE, FALSE or PROMPT.
 */
package com.bytedance.os.feedback.upload.utils;

public class UserSettings {
	private String key;
	private String value;
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	
    public enum Conf {
        TRUE,
        FALSE,
        PROMPT 
    }
}
