package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.otis.ultimate.inflater.counter.ViewSizeCounterProducer;
import com.bytedance.otis.ultimate.inflater.ui.ViewCreator;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One node of a generated view-creator tree: the generated factories link the nodes with
 * setParent and give each the block of its element's attributes. A node creates its view (and,
 * below it, its children's views) for one context and keeps it until the context changes.
 *
 * The attribute blocks are binary XML compiled against the resource ids of the build that
 * generated them, which this build does not share, so they are not read: views are made with an
 * empty attribute set. DefaultLayoutCreator therefore builds the real view tree from the layout
 * resource, and keeps this tree for its shape.
 */
public abstract class AbsCachedViewCreator implements ViewCreator {

    /** The attribute block of one element of a layout. */
    public interface AttributeDataProvider {
        byte[] getData();
    }

    private AttributeDataProvider attributeDataProvider;
    private AbsCachedViewCreator parent;
    private final List<ViewCreator> children = new ArrayList<>();
    private Context context;
    private View view;
    private ViewSizeCounterProducer viewSizeCounterProducer;

    public final void setAttributeDataProvider(AttributeDataProvider provider) {
        this.attributeDataProvider = provider;
    }

    public final AttributeDataProvider getAttributeDataProvider() {
        return attributeDataProvider;
    }

    /** Links this node under {@code parent}, after the children it already has. */
    public final void setParent(AbsCachedViewCreator parent) {
        this.parent = parent;
        parent.children.add(this);
    }

    /** Creates this node's view; {@code attrs} is the element's attribute set. */
    public abstract View createView(Context context, AttributeSet attrs);

    @Override
    public void renewContext(Context context) {
        if (this.context != context) {
            // A view made for another context is stale and is made again on the next request.
            this.context = context;
            this.view = null;
        }
    }

    @Override
    public ViewCreator getParent() {
        return parent;
    }

    @Override
    public List<ViewCreator> getChildren() {
        return Collections.unmodifiableList(children);
    }

    @Override
    public Context getContext() {
        if (context == null) {
            throw new IllegalStateException("No context yet: call tryCreateView or renewContext first.");
        }
        return context;
    }

    @Override
    public void generateLayoutParamsIfAbsent(ViewGroup rootView) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (ViewCreator child : children) {
            child.generateLayoutParamsIfAbsent(rootView);
        }
    }

    @Override
    public void setViewSizeCounterProducer(ViewSizeCounterProducer producer) {
        this.viewSizeCounterProducer = producer;
        for (ViewCreator child : children) {
            child.setViewSizeCounterProducer(producer);
        }
    }

    /** Creates this node's view and its children's, each added to its parent's view. */
    @Override
    public void tryCreateView(Context context) {
        renewContext(context);
        try {
            if (view == null) {
                view = createView(context, emptyAttributes());
                if (viewSizeCounterProducer != null) {
                    viewSizeCounterProducer.increment();
                }
            }
            for (ViewCreator child : children) {
                child.tryCreateView(context);
                View childView = child.getView();
                if (view instanceof ViewGroup && childView != null && childView.getParent() == null) {
                    ((ViewGroup) view).addView(childView);
                }
            }
        } catch (RuntimeException e) {
            if (viewSizeCounterProducer != null) {
                viewSizeCounterProducer.invalidate(e);
            }
            throw e;
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View requireView() {
        if (view == null) {
            tryCreateView(getContext());
        }
        return view;
    }

    /** The nodes have no theme of their own: 0, their context's theme applies. */
    @Override
    public int getThemeId() {
        return 0;
    }

    protected static boolean isContextActivity(Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof android.app.Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof android.app.Activity;
    }

    private static AttributeSet emptyAttributes() {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader("<view/>"));
            parser.next();
            return Xml.asAttributeSet(parser);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
