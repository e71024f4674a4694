// Stand-in for the APM SDK's click agent (com.bytedance.apm.agent.v2.instrumentation.ClickAgent), which no
// registry serves. Click listeners report each click to the performance monitor with it; without that
// monitor the report is dropped.
package com.bytedance.apm.agent.v2.instrumentation;

import android.view.View;

public final class ClickAgent {
    private ClickAgent() {
    }

    /** Records a click on the view; a plain stand-in. */
    public static void onClick(View view) {
    }
}
