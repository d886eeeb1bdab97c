/*
 * Implements the data-binding library's mapper contract with fixed answers, so no layout id, view
 * or tag ever resolves here.
 */
package cosplay.ai.paywall;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This module's data-binding mapper, which the app's mapper lists among its dependencies. The
 * module's layouts are bound by plain view-binding classes, so it maps no layout: every lookup
 * answers null or 0 and leaves the layout to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the answer for a tag this mapper does not know.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is the library's BR._all, the only id named here; every other id has no name.
    return localId == 0 ? "_all" : null;
  }
}
