/*
 * Answers Android data binding's lookups for a module with no layouts of its own, and names two
 * other mappers as dependencies for the framework to consult. Both tables are empty, so layout
 * lookups give 0 and binder lookups give null, while BR id 0 maps to "_all".
 */
package com.pellario.lib.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Empty, so SparseIntArray.get returns its default 0 for every layout id and the tag checks
   * below never throw.
   */
  private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new DataBinderMapperImpl());
    result.add(new com.pellario.lib.binding2.AppDataBinderMapper());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered; SparseArray.get returns null for any other id.
    return BrIdNames.brIdNames.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null)
      return 0;
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // The map is empty, so every non-null tag also ends here and yields 0.
    return tmpVal == null?0:tmpVal.intValue();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    if(tagRequiredLayouts.get(layoutId)>0  && view.getTag()==null )
      throw new RuntimeException("view must have a tag");
    return null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if (views == null || views.length == 0)
      return null;

    // With no required layouts this returns null for any non-empty array before a view is
    // inspected.
    if (tagRequiredLayouts.get(layoutId) <= 0) {
      return null;
    }

    // only the first view is checked for a tag
    if (views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }

    return null;
  }
  private static class BrIdNames {
    static final SparseArray<String> brIdNames= new SparseArray<String>(2);
    static {
      brIdNames.put(0, "_all");
    }
  }
  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
