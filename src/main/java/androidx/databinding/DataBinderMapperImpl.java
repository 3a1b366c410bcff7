package androidx.databinding;

/**
 * The app's entry mapper that DataBindingUtil loads by this name (AGP would generate it): it merges
 * the app module's mapper, which in turn lists the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.privovia.sweety.DataBinderMapperImpl());
  }
}
