package androidx.databinding;

/**
 * The app's root data binding mapper, which DataBindingUtil creates at class load: it merges the
 * mappers of the modules whose layouts are inflated through data binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.elvalia.dialogslib.DataBinderMapperImpl());
  }
}
