package com.bytedance.otis.ultimate.inflater.internal.ui.attribute;

import com.bytedance.otis.ultimate.inflater.internal.ui.view.AbsCachedViewCreator;

/**
 * The attribute block of one element of a generated layout tree. The block itself (binary XML
 * that the inflater's build step compiles from the layout) is not part of this code base, so it
 * is empty: the node's view is made without attributes, and DefaultLayoutCreator builds the real
 * view tree from the layout resource.
 */
public final class UK_09b19a0104e5b366c44d6a4071cc97ce_AttributeDataProvider implements AbsCachedViewCreator.AttributeDataProvider {

    @Override
    public final byte[] getData() {
        return new byte[0];
    }
}
