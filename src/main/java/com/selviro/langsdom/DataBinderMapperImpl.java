/*
 * Data-binding mapper that turns an inflated item_device or item_device_scanned root view into its
 * binding object. LAYOUT_IDS turns a layout resource id into a local case number. getDataBinder
 * checks the root's tag, maps the tagged children into an array, builds the binding, clears the
 * consumed tags and requests a first rebind. collectDependencies lists the base-adapter mapper and
 * the com.selviro.ai mapper so their layouts resolve too.
 */
package com.selviro.langsdom;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import oa.DeviceItemBinding;
import oa.ItemDeviceScannedBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Layouts not in this map read as 0 from SparseIntArray.get, which getDataBinder treats as not
   * handled here.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

  static {
    LAYOUT_IDS.put(R.layout.item_device, 1);
    LAYOUT_IDS.put(R.layout.item_device_scanned, 2);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selviro.ai.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // mapBindings finds views through their tags, so a root without a tag cannot be matched and
      // is rejected.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The expected tag names the layout-v26 variant; a root carrying any other item_device
          // tag ends at the IllegalArgumentException below.
          if("layout-v26/item_device_0".equals(tag)) {
            // Five slots: the root at 0, the image at 1 and three text views at 2 to 4, which the
            // constructor receives in the order 1, 4, 3, 2.
            Object[] bindings = new Object[5];
            ViewDataBinding.mapBindings(view, bindings, true);
            DeviceItemBinding binding = new DeviceItemBinding(view, (ImageView) bindings[1], (TextView) bindings[4],
                    (TextView) bindings[3], (TextView) bindings[2]);
            // Flags are held at -1 while tags are cleared. They are then set to 2 inside the block
            // synchronized on the binding, before requestRebind runs.
            binding.dirtyFlags = -1L;
            binding.imageDevice.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.textPrimary.setTag(null);
            binding.textSecondary.setTag(null);
            binding.textTertiary.setTag(null);
            // Keeping the binding under R.id.dataBinding on the root lets later lookups on this
            // view return this same object instead of mapping again.
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            // request a rebind now that all flags are invalidated
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/item_device_scanned_0".equals(tag)) {
            // Four slots: the root at 0, the image at 1 and two text views at 2 and 3, passed to
            // the constructor as 1, 3, 2.
            Object[] bindings = new Object[4];
            ViewDataBinding.mapBindings(view, bindings, true);
            ItemDeviceScannedBinding binding = new ItemDeviceScannedBinding(view, (ImageView) bindings[1],
                    (TextView) bindings[3], (TextView) bindings[2]);
            binding.dirtyFlags = -1L;
            binding.imageDevice.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.textPrimary.setTag(null);
            binding.textSecondary.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            // request a rebind now that all flags are invalidated
            binding.requestRebind();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_device_scanned is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout id, so another mapper has to
    // resolve it.
    return null;
  }
}
