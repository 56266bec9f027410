/*
 * Holds one process-wide static counter, starting at zero.
 */
package com.app.canadalotto.OtherCanada;

public class GlobalVariable {
    public static int count = 0;
}
