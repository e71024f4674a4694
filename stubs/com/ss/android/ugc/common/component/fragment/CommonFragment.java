// Stub of the maker's common component library: the plain fragment base its pages extend.
// Replaces com.ss.android.ugc.common.component.fragment.CommonFragment.
package com.ss.android.ugc.common.component.fragment;

import androidx.fragment.app.Fragment;

public abstract class CommonFragment extends Fragment {
}
