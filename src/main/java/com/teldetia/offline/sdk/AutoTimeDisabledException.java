/*
 * Checked exception with no fields, thrown by the translator's availability check when
 * Utility.isAutoTimeDisabled reports true.
 */
package com.teldetia.offline.sdk;

public class AutoTimeDisabledException extends Exception  {
}
