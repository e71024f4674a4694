/*
 * An empty model type that SideNavViewModel passes to its BaseViewModel.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import com.ss.android.ugc.aweme.tv.base.BaseModel

class SideNavModel : BaseModel()
