/*
 * Checked exception with no fields, thrown by the translator's availability check when
 * Utility.isExpired reports true.
 */
package com.teldetia.offline.sdk;

public class ExpiredException extends Exception  {
}
