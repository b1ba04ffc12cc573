/*
 * Stand-in for OnCountryPickerListener of mukesh's CountryPicker (com.mukesh.countrypicker), which no
 * registry serves: told which country the user tapped in the picker dialog.
 */
package com.mukesh.countrypicker;

public interface OnCountryPickerListener {

    void onSelectCountry(Country country);
}
