/*
 * Lists the layouts that the app's data binding mapper covers. When that mapper class cannot be
 * loaded, it adds a StandIn mapper to DataBindingUtil's merged mapper so that bindings can still
 * be built. mappedLayouts reads layout-to-binding pairs from a classpath resource. install passes
 * them to StandIn once per process, guarded by the static installed flag. StandIn then resolves
 * each layout id to its binding class by reflection.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The layouts the app mapper maps (from its table, copied into mapped-layouts.txt) and, while the
 * app mapper itself can't be compiled in this part, a stand-in mapper with the same table that
 * the merged mapper of DataBindingUtil consults; it builds the bindings whose classes compiled.
 */
final class BindingMappers {
    static final String APP_MAPPER = "com.ss.android.ugc.aweme.homepage.lite.DataBinderMapperImpl";
    private static final String PKG = "com.ss.android.ugc.aweme.homepage.lite.databinding.";
    /**
     * Set only after the mapper has been added, so a failed install can be retried; it is read and
     * written only inside the synchronized install.
     */
    private static boolean installed;

    private BindingMappers() {
    }

    /** layout name -> binding class name, in the app mapper's order. */
    static Map<String, String> mappedLayouts() throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                BindingMappers.class.getResourceAsStream("/databinding/mapped-layouts.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("#") || line.trim().isEmpty()) continue;
                // Each line holds a layout name, a single space, and the binding's simple class
                // name. A line without a second word throws ArrayIndexOutOfBoundsException.
                String[] p = line.trim().split(" ");
                m.put(p[0], PKG + p[1]);
            }
        }
        return m;
    }

    static boolean appMapperPresent() {
        try {
            Class.forName(APP_MAPPER);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Adds the stand-in to DataBindingUtil's merged mapper when the app mapper is absent. */
    static synchronized void install(Context context) throws Exception {
        if (installed || appMapperPresent()) {
            return;
        }
        // The merged mapper sits in DataBindingUtil's private static sMapper field and is reached
        // by reflection; if the field is absent, getDeclaredField throws NoSuchFieldException.
        Field f = DataBindingUtil.class.getDeclaredField("sMapper");
        f.setAccessible(true);
        ((MergedDataBinderMapper) f.get(null)).addMapper(new StandIn(context, mappedLayouts()));
        installed = true;
    }

    private static final class StandIn extends DataBinderMapper {
        private final Map<Integer, String[]> byLayoutId = new LinkedHashMap<>();

        StandIn(Context context, Map<String, String> layouts) {
            for (Map.Entry<String, String> e : layouts.entrySet()) {
                // getIdentifier returns 0 for a name with no layout resource, so unknown layouts
                // all share key 0 and only the last one is kept.
                int id = context.getResources().getIdentifier(e.getKey(), "layout", context.getPackageName());
                byLayoutId.put(id, new String[] {e.getKey(), e.getValue()});
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
            String[] entry = byLayoutId.get(layoutId);
            if (entry == null) {
                return null;
            }
            // The root of a bound layout must carry the tag "layout/<name>_0"; a view with any
            // other tag is rejected.
            if (!("layout/" + entry[0] + "_0").equals(view.getTag())) {
                throw new IllegalArgumentException("The tag for " + entry[0] + " is invalid. Received: " + view.getTag());
            }
            try {
                return (ViewDataBinding) Class.forName(entry[1])
                        .getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(component, view);
            } catch (ClassNotFoundException e) {
                return null;
            } catch (ReflectiveOperationException e) {
                // Failures inside the constructor arrive wrapped in InvocationTargetException and
                // are unwrapped so that the real cause surfaces.
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }

        @Override
        public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
            // Multi-root layouts, tag lookups and BR names are not handled here; returning null or
            // 0 leaves them to the merged mapper's other mappers.
            return null;
        }

        @Override
        public int getLayoutId(String tag) {
            return 0;
        }

        @Override
        public String convertBrIdToString(int id) {
            return null;
        }
    }
}
