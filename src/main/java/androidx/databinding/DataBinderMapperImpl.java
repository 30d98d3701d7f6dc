/*
 * Registers the app module's mapper in the merged mapper once, at construction, so its layouts
 * resolve to their bindings.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it merges this app's generated mapper (and, through
 * its dependencies, the library's) as the data-binding compiler would.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.vallevel.platform.DataBinderMapperImpl());
    }
}
