package androidx.databinding;

/**
 * The merged mapper the data binding compiler makes for an app, which DataBindingUtil loads by
 * this name. It hands each layout to the app module's mapper
 * (com.ss.android.ugc.aweme.homepage.lite.DataBinderMapperImpl), which brings in the mappers of
 * the libraries it depends on (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ss.android.ugc.aweme.homepage.lite.DataBinderMapperImpl());
    }
}
