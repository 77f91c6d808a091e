// Stand-in for the mapper the data-binding compiler generates into androidx.databinding (not served): it
// merges the app module's mapper (com.selviro.langsdom.DataBinderMapperImpl, which lists the others as its
// dependencies). It is looked up by name because stubs/ is compiled apart from the app's sources.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.selviro.langsdom.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("data-binding mapper missing: " + APP_MAPPER, e);
        }
    }
}
