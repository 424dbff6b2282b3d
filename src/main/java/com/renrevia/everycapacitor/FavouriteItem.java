package com.renrevia.everycapacitor;

/**
 * One saved favourite: the name the user gave it, its value text and its code.
 */
public class FavouriteItem {
    final String name;
    private final String value;
    private final String code;

    public FavouriteItem(String name, String value, String code) {
        this.name = name;
        this.value = value;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }
}
