/*
 * Kinds of shift, each paired with the lower-case string used for storage and JSON text. forValue
 * maps such a string back to its constant and returns null for null or unknown input.
 */
package com.bradanix.bradanix.model.schedule;

@SuppressWarnings("unused")
public enum ShiftType {

    TRADE("trade"),
    TAKEN("taken"),
    OPEN("open"),
    VACATION("vacation");

    private String value = null;

    private ShiftType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static ShiftType forValue(String value) {
        for (ShiftType shiftType: ShiftType.values()) {
            // equals is called on the constant's own non-null value, so a null argument finds no
            // match instead of throwing.
            if (shiftType.getValue().equals(value)) {
                return shiftType;
            }
        }
        return null;
    }
}
