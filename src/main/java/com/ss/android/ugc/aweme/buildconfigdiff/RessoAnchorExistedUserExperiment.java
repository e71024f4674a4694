package com.ss.android.ugc.aweme.buildconfigdiff;

import com.bytedance.ies.abmock.a.b_2;

/**
 * To change if resso anchor bar should be displayed
 */
@com.bytedance.ies.abmock.a.a_2(a = "show_resso_anchor_existing_new", b = true)
public interface RessoAnchorExistedUserExperiment {

  /**
   * Here the showing value, 1, carries a = true, unlike the new-user file.
   */
  @b_2(a = true)
  int SHOW_ANCHOR = 1;

  @b_2
  int NOT_SHOW_ANCHOR = 0;
}
