// Stub: stands in for the maker's UI runtime (com.zenlafen.tasm, not served by any registry).
// Replaces its BehaviorContext: the Android context a runtime component works in.
package com.zenlafen.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

public class BehaviorContext extends ContextWrapper {
    public BehaviorContext(Context base) {
        super(base);
    }
}
