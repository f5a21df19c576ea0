// Stand-in for the floating-window library's show patterns (library not served here).
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Shown while the app is in the foreground. */
    FOREGROUND
}
