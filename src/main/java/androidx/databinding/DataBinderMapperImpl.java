/*
 * A MergedDataBinderMapper whose constructor registers exactly one delegate mapper from another
 * package.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.velsalor.kachimainewsweb.DataBinderMapperImpl());
  }
}
