/*
 * Resolves a data-binding layout id to its binding object. getDataBinder looks the id up in
 * layoutIdToIndex, checks the root view's tag, gathers the child views with mapBindings and builds
 * an AiItemDeviceBinding. It then clears the view tags and schedules a rebind. Ids absent from the
 * table return null, and collectDependencies adds the base-adapters mapper.
 */
package com.selviro.ai;

import app.ai.databinding.AiItemDeviceBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selviro.langsdom.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AIITEMDEVICE = 1;

  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(1);

  static {
    layoutIdToIndex.put(R.layout.ai_item_device, LAYOUT_AIITEMDEVICE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout other than ai_item_device
    // fails the > 0 test and falls through to null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIITEMDEVICE: {
          // Only this exact tag string is accepted; any other non-null tag reaches the
          // IllegalArgumentException below.
          if ("layout/ai_item_device_0".equals(tag)) {
            // Three slots hold the root ConstraintLayout and the two TextViews in the order they
            // are cast below.
            Object[] bindings = new Object[3];
            ViewDataBinding.mapBindings(view, bindings, true);
            ConstraintLayout layout = (ConstraintLayout) bindings[0];
            TextView view1 = (TextView) bindings[1];
            TextView view2 = (TextView) bindings[2];
            AiItemDeviceBinding binding = new AiItemDeviceBinding(view, layout, view1, view2);
            binding.dirtyFlags = -1L;
            // The tags are needed only while mapBindings locates the views, so they are cleared
            // once the views are captured.
            binding.itemLayout.setTag(null);
            binding.firstTextView.setTag(null);
            binding.secondTextView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            // mark all bindings dirty and schedule a rebind
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ai_item_device is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

}
