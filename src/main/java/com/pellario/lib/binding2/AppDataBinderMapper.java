/*
 * A data-binding mapper with no layouts of its own. Both getDataBinder overloads return null
 * unless the tag check throws, and getLayoutId reads from an empty table. convertBrIdToString
 * knows only BR id 0, and collectDependencies hands every other lookup to the base-adapters
 * mapper.
 */
package com.pellario.lib.binding2;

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
   * Layout ids whose root view must carry a tag. SparseIntArray.get yields 0 for an absent key, so
   * a result above 0 means the layout is listed; the table is empty, so no layout is listed.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int localizedLayoutId) {
    if(tagRequiredIds.get(localizedLayoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id other than 0.
    return BrIds.brIdNames.get(id);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The single dependency is the androidx base-adapters mapper.
    result.add(new DataBinderMapperImpl());
    return result;
  }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns early so that views[0] is never read out of range.
        if (views == null || views.length == 0) {
            return null;
        }

        if(tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

  private static class BrIds {
    static final SparseArray<String> brIdNames = new SparseArray<String>(2);
    static {
      brIdNames.put(0, "_all");
    }
  }

  private static class LayoutIds {
    /**
     * This map is empty, so getLayoutId returns 0 for every tag.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
