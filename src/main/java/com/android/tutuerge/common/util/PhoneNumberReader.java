/*
 * Fetches the telephony service once in the constructor and reuses it to read the line-1 number,
 * which the platform may report as null or empty.
 */
package com.android.tutuerge.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneNumberReader {
    private TelephonyManager telephonyManager;

    public PhoneNumberReader(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
    }

    public String getPhoneNumber() {
        return telephonyManager.getLine1Number();
    }
}
