/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.galtevia.catwitch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.galtevia.catwitch.permission.C2D_MESSAGE";
    }
}
