/*
 * Part of the billing service stand-in (see IapPlugin).
 */
package com.skplanet.dodo;

public enum ProcessType {
    FOREGROUND_IF_NEEDED
}
