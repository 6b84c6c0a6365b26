/*
 * Enumerates two delete sources, HTTP and FTP, each tied to a fixed integer code; getValue gives
 * the code, and findByValue maps a code back to its constant or to null for any other code.
 */
package com.upyun.common.enums;

public enum DeleteFromType {
    HTTP(1),
    FTP(2),
    ;

    private final int value;

    DeleteFromType(final int newValue)  {
        value = newValue;

    }

    public int getValue() {
        return value;

    }

    public static DeleteFromType findByValue(final int t) {
        switch (t) {
        case 1:
            return HTTP;

        case 2:
            return FTP;

        default:
            return null;
        }
    }


}
