package com.garrilia.products.sp.base;

/**
 * POJO class for handle APP version information
 */
@SuppressWarnings("unused")
public class AppVersion {

    /**
     * There are no accessors, so these values are reachable only through reflection.
     */
    private int Source = 4;

    private String VersionNumber = "2.8.1.502";
}
