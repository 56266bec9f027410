/*
 * Defines the app's C2D_MESSAGE permission name as a string constant.
 */
package com.app.canadalotto;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.app.canadalotto.permission.C2D_MESSAGE";
    }
}
