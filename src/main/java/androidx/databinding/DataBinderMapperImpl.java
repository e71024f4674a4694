package androidx.databinding;

/**
 * The merged mapper the data binding compiler makes for an app, which DataBindingUtil loads by
 * this name. It hands each layout to the app module's mapper
 * (com.ss.android.ugc.aweme.homepage.lite.DataBinderMapperImpl), which brings in the mappers of
 * the libraries it depends on (collectDependencies). The app mapper is named, not constructed, so
 * MergedDataBinderMapper loads it on the first lookup (its feature-module path): the app mapper
 * can only be compiled once every binding it constructs is.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.ss.android.ugc.aweme.homepage.lite");
        // Until the app mapper compiles: the search page's layouts (the same mapping).
        addMapper(new com.ss.android.ugc.aweme.tv.search.v1.SearchPageBindingMapper());
    }
}
