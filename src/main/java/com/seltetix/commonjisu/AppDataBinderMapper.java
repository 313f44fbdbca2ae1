/*
 * Supplies the data binding framework with a mapper for this module, which maps no layouts of its
 * own: the tag table and the layout-name table are empty, so both getDataBinder overloads return
 * null and any lookup by tag gives 0. The only BR id it names is 0, as "_all". Binding for layouts
 * elsewhere comes from the three mappers that collectDependencies returns.
 */
package com.seltetix.commonjisu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  private static final SparseIntArray tagLayoutIds = new SparseIntArray(0);

  private static class BrIdMap {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }



  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIdNames = new HashMap<String, Integer>(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so id > 0 only for a registered layout; with
    // the table empty this falls through to null.
    int id = tagLayoutIds.get(layoutId);
    if (id > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns here before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int id = tagLayoutIds.get(layoutId);
    if (id > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdMap.layoutIdNames.get(tag);
    return tmpVal == null ? 0 :tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdMap.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pellario.lib.binding.AppDataBinderMapper());
    result.add(new com.pellario.lib.binding2.AppDataBinderMapper());
    return result;
  }
}
