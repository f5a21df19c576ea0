// Stand-in for the floating-window library's layout callback (library not served here): receives
// the inflated float view so the caller can find and wire its children.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
