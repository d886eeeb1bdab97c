/*
 * The framework asks this mapper by layout id, by tag and by BR id; each answer covers only this
 * library's layouts and variables.
 */
package com.elvalia.dialogslib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ai.photo.generator.cartoon.picture.editor.face.filter.make.anime.avatar.art.R;
import com.elvalia.dialogslib.databinding.DialogslibCrossPromoBinding;
import com.elvalia.dialogslib.databinding.DialogslibCrossPromoPreviewBinding;
import com.elvalia.dialogslib.databinding.DialogslibItemCrossPromoSsBinding;
import com.elvalia.dialogslib.databinding.DialogslibRateBinding;

import le.CrossPromoPreviewBinding;

/**
 * The dialogs library's data-binding mapper: builds the binding of each of its data-binding
 * layouts (the rate dialog's and the cross-promo dialog's). Unknown layouts answer null, leaving
 * them to the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.dialogslib_rate) {
      // The rate binding is built by its constructor, which finds its views itself; the other
      // layouts go through their static bind.
      return new DialogslibRateBinding(component, view);
    } else if (layoutId == R.layout.dialogslib_cross_promo) {
      // bind throws NullPointerException if the inflated view lacks any of the ids it looks up.
      return DialogslibCrossPromoBinding.bind(component, view);
    } else if (layoutId == R.layout.dialogslib_item_cross_promo_ss) {
      return DialogslibItemCrossPromoSsBinding.bind(component, view);
    } else if (layoutId == R.layout.dialogslib_item_cross_promo_preview_ss) {
      // This item layout is bound by CrossPromoPreviewBinding from package le.
      return CrossPromoPreviewBinding.bind(component, view);
    } else if (layoutId == R.layout.dialogslib_cross_promo_preview) {
      return DialogslibCrossPromoPreviewBinding.bind(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Merge layouts have several roots; none of these layouts is one.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Only the rate layout is known by tag: layout/dialogslib_rate_0 gives
    // R.layout.dialogslib_rate, and any other tag gives 0.
    return "layout/dialogslib_rate_0".equals(tag) ? R.layout.dialogslib_rate : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // 0 is the shared _all id, and 1 is the rate layout's event variable, the same id that
    // DialogslibRateBinding.setVariable accepts.
    return localId == 0 ? "_all" : localId == 1 ? "event" : null;
  }
}
