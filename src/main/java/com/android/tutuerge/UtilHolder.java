/*
 * A final class that declares no fields or methods.
 */
package com.android.tutuerge;

public final class UtilHolder {

}
