/*
 * Stand-in for Country of mukesh's CountryPicker (com.mukesh.countrypicker), which no registry serves:
 * one entry of the picker, its display name and its international calling code (e.g. "+45").
 */
package com.mukesh.countrypicker;

public class Country {

    private final String code;
    private final String name;
    private final String dialCode;

    Country(String code, String name, String dialCode) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
    }

    /** ISO 3166-1 alpha-2 code, used by the picker's search. */
    String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }
}
