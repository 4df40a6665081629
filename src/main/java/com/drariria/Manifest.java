/*
 * Declares a single permission name constant, nested in a class called permission.
 */
package com.drariria;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.drariria.permission.JPUSH_MESSAGE";
    }
}
