/*
 * Declares an abstract BaseFragment subclass that adds no members of its own.
 */
package com.ss.android.ugc.aweme.profile.tab;

import com.ss.android.ugc.aweme.base.fragment.BaseFragment;

public abstract class AbstractProfileTab extends BaseFragment {
}
