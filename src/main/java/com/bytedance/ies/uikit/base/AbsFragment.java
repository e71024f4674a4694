package com.bytedance.ies.uikit.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: remembers whether its view is alive, so late callbacks can check
 * before touching views.
 */
public abstract class AbsFragment extends Fragment {
    private boolean viewValid;
    private boolean destroyed;

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewValid = true;
    }

    @Override
    public void onDestroyView() {
        viewValid = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /** True once the fragment itself was destroyed (onDestroy ran). */
    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isViewValid() {
        return viewValid && isAdded();
    }
}
