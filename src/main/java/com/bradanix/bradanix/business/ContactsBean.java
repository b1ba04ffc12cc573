/*
 * Formats address records as multi-line display strings and turns numeric time values into "H:MM"
 * text. One shared instance, created eagerly, serves all callers. The four address builders each
 * read street, city, postal code and country from their own model type but join them with the same
 * rules, so a layout change has to be made in all four. The two time formatters give the same
 * output; one parses a String and the other takes an Integer.
 */
package com.bradanix.bradanix.business;

import com.bradanix.bradanix.common.DateTimeProcess;
import com.bradanix.bradanix.model.supplier.Address;
import com.bradanix.bradanix.model.unit.Delivery;
import com.bradanix.bradanix.model.unit.Invoicing;
import com.bradanix.bradanix.model.unit.UnitVM;

import org.joda.time.DateTime;

public class ContactsBean {

    /**
     * Created when the class loads; the private constructor below leaves this as the only
     * instance.
     */
    public static ContactsBean instance = new ContactsBean();

    private ContactsBean() {
    }

    /**
     * Reads the company address nested in the unit's addresses and returns null when either level
     * is missing. The layout is the street, then a new line with the city and, if set, a space and
     * the postal code, then a new line with the country; blank parts are left out. Example: street
     * "Main 1", city "Oslo", postal code "0150", country "Norway" gives "Main 1\nOslo
     * 0150\nNorway".
     */
    public String makeUnitAddress(UnitVM unit) {
        if (unit.getAddresses() == null || unit.getAddresses().getCompany() == null) {
            return null;
        }
        // Starting from an empty string means a missing street makes the result begin with a line
        // break when a city or country follows, and all-blank parts yield an empty string rather
        // than null.
        String address = "";
        if (unit.getAddresses().getCompany().getStreet() != null && !unit.getAddresses().getCompany().getStreet().equals("")) {
            address = unit.getAddresses().getCompany().getStreet();
        }
        if (unit.getAddresses().getCompany().getCity() != null && !unit.getAddresses().getCompany().getCity().equals("")) {
            address += "\n" + unit.getAddresses().getCompany().getCity();
            // The postal code is written only after a city, so with no city it is dropped even
            // when set.
            if (unit.getAddresses().getCompany().getPostalCode() != null) {
                address += " " + unit.getAddresses().getCompany().getPostalCode();
            }
        }
        if (unit.getAddresses().getCompany().getCountry() != null && !unit.getAddresses().getCompany().getCountry().equals("")) {
            address += "\n" + unit.getAddresses().getCompany().getCountry();
        }
        return address;
    }

    /**
     * Same layout as the unit address, applied directly to a delivery address; null input gives
     * null.
     */
    public String makeDeliveryAddress(Delivery address) {
        if (address == null) {
            return null;
        }
        String addressString = "";
        if (address.getStreet() != null && !address.getStreet().equals("")) {
            addressString = address.getStreet();
        }
        if (address.getCity() != null && !address.getCity().equals("")) {
            addressString += "\n" + address.getCity();
            if (address.getPostalCode() != null) {
                addressString += " " + address.getPostalCode();
            }
        }
        if (address.getCountry() != null && !address.getCountry().equals("")) {
            addressString += "\n" + address.getCountry();
        }
        return addressString;
    }

    /**
     * Same layout again for an invoicing address; null input gives null.
     */
    public String makeInvoicingAddress(Invoicing address) {
        if (address == null) {
            return null;
        }
        String addressString = "";
        if (address.getStreet() != null && !address.getStreet().equals("")) {
            addressString = address.getStreet();
        }
        if (address.getCity() != null && !address.getCity().equals("")) {
            addressString += "\n" + address.getCity();
            if (address.getPostalCode() != null) {
                addressString += " " + address.getPostalCode();
            }
        }
        if (address.getCountry() != null && !address.getCountry().equals("")) {
            addressString += "\n" + address.getCountry();
        }
        return addressString;
    }

    /**
     * Same layout for a supplier address; null input gives null.
     */
    public String makeAddress(Address address) {
        if (address == null) {
            return null;
        }
        String addressString = "";
        if (address.getStreet() != null && !address.getStreet().equals("")) {
            addressString = address.getStreet();
        }
        if (address.getCity() != null && !address.getCity().equals("")) {
            addressString += "\n" + address.getCity();
            if (address.getPostalCode() != null) {
                addressString += " " + address.getPostalCode();
            }
        }
        if (address.getCountry() != null && !address.getCountry().equals("")) {
            addressString += "\n" + address.getCountry();
        }
        return addressString;
    }

    /**
     * Delegates to DateTimeProcess.getDayOfWeek, which decides the form of the returned day text.
     */
    public String getDayFromDate(DateTime dateTime) {
        return DateTimeProcess.getDayOfWeek(dateTime);
    }

    /**
     * Reads the digits as hours followed by two minute digits and puts a colon before the last
     * two: 1234 gives "12:34", 930 gives "9:30", 45 gives "0:45", 7 gives "0:07" and 0 gives
     * "0:00". Values of 10000 and above come back unchanged. Text that does not parse as an int,
     * null included, throws inside the try and yields an empty string.
     */
    public String formatToHoursMinutes(String minutesToFormat) {
        try {
            Integer integerValue = Integer.parseInt(minutesToFormat);
            String formattedValue;
            if (integerValue == 0) {
                formattedValue = "0:00";

            } else if (integerValue < 10000 && integerValue >= 1000) {
                // The substrings cut the original text, not the parsed number, so the split relies
                // on the text having exactly the digit count that the matched range implies.
                String firstPart = minutesToFormat.substring(0, 2);
                String secondPart = minutesToFormat.substring(2);
                formattedValue = firstPart + ":" + secondPart;

            } else if (integerValue < 1000 && integerValue >= 100) {
                String firstPart = minutesToFormat.substring(0, 1);
                String secondPart = minutesToFormat.substring(1);
                formattedValue = firstPart + ":" + secondPart;

            } else if (integerValue < 100 && integerValue >= 10) {
                formattedValue = "0:" + minutesToFormat;

            } else if (integerValue < 10) {
                formattedValue = "0:0" + minutesToFormat;

            } else {
                formattedValue = minutesToFormat;
            }
            return formattedValue;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Integer form of the String version above, with the same ranges and output; a null argument
     * fails on toString and returns an empty string through the catch.
     */
    public String formatToHoursMinutes(Integer minutesToFormat) {
        try {
            String minutesToFormatString = minutesToFormat.toString();
            String formattedValue;
            if (minutesToFormat == 0) {
                formattedValue = "0:00";

            } else if (minutesToFormat < 10000 && minutesToFormat >= 1000) {
                String firstPart = minutesToFormatString.substring(0, 2);
                String secondPart = minutesToFormatString.substring(2);
                formattedValue = firstPart + ":" + secondPart;

            } else if (minutesToFormat < 1000 && minutesToFormat >= 100) {
                String firstPart = minutesToFormatString.substring(0, 1);
                String secondPart = minutesToFormatString.substring(1);
                formattedValue = firstPart + ":" + secondPart;

            } else if (minutesToFormat < 100 && minutesToFormat >= 10) {
                formattedValue = "0:" + minutesToFormatString;

            } else if (minutesToFormat < 10) {
                formattedValue = "0:0" + minutesToFormatString;

            } else {
                formattedValue = minutesToFormatString;
            }
            return formattedValue;
        } catch (Exception e) {
            return "";
        }
    }
}
