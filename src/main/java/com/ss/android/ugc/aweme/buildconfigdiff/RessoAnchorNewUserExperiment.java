package com.ss.android.ugc.aweme.buildconfigdiff;

import com.bytedance.ies.abmock.a.b_2;

/**
 * To change if showing anchor icon
 */
@com.bytedance.ies.abmock.a.a_2(a = "show_resso_anchor_new", b = true)
public interface RessoAnchorNewUserExperiment {

  @b_2
  int SHOW_ANCHOR = 1;

  /**
   * This is opposite to the existing-user file: here 0 carries a = true.
   */
  @b_2(a = true)
  int NOT_SHOW_ANCHOR = 0;
}
