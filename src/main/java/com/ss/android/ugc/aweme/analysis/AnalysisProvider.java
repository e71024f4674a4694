package com.ss.android.ugc.aweme.analysis;

import android.util.SparseArray;

/** A page that adds extra values, keyed by int, to the analytics events sent while it shows. */
public interface AnalysisProvider {
    SparseArray<Object> getAnalysisExtras();
}
