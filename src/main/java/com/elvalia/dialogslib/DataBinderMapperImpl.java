package com.elvalia.dialogslib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R;
import com.elvalia.dialogslib.databinding.DialogslibRateBinding;

/**
 * The dialogs library's data-binding mapper: builds the binding of each of its data-binding
 * layouts (the rate dialog's).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.dialogslib_rate) {
      return new DialogslibRateBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/dialogslib_rate_0".equals(tag) ? R.layout.dialogslib_rate : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 1 ? "event" : null;
  }
}
