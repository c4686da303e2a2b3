/*
 * Two sidebar item kinds, each pairing a fixed integer code from intValue() with the lowercase
 * name that toString() returns; for example, IMAGE gives 1 and "image".
 */
package com.mitara.notes.sidebar.data;

public enum SidebarDataType {
    TEXT(0, "text"),
    IMAGE(1, "image");

    private int intValue;
    private String strValue;

    SidebarDataType(int intValue, String strValue) {
        this.intValue = intValue;
        this.strValue = strValue;
    }

    @Override
    public String toString() {
        return strValue;
    }

    public int intValue() {
        return intValue;
    }
}
