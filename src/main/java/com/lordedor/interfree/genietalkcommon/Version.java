/*
 * Holds the version name string and integer version code as public constants.
 */
package com.lordedor.interfree.genietalkcommon;

public class Version {

    public static final String versionName      = "0.3.0";
    public static final int versionCode         = 1;

}
