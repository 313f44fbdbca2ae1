/*
 * Plays the data-binding mapper role for this module without any layouts of its own. Its tables
 * are empty, so binder calls return null and tag lookups return 0. Four mappers are listed as
 * dependencies: the base adapter mapper and three others.
 */
package com.seltetix.score.zxing2;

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

public class ZxingDataBinderMapper extends DataBinderMapper {
  /**
   * This table is empty, so get() returns its default 0 for every ID and the tag checks below
   * never run.
   */
  private static final SparseIntArray EMPTY_LAYOUT_TAGS = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 fits the four mappers added, and each call returns new instances.
    ArrayList<DataBinderMapper> sDataBinderMappers = new ArrayList<DataBinderMapper>(4);
    sDataBinderMappers.add(new DataBinderMapperImpl());
    sDataBinderMappers.add(new com.seltetix.commonjisu.AppDataBinderMapper());
    sDataBinderMappers.add(new com.pellario.lib.binding.AppDataBinderMapper());
    sDataBinderMappers.add(new com.pellario.lib.binding2.AppDataBinderMapper());
    return sDataBinderMappers;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (EMPTY_LAYOUT_TAGS.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    else {
      return null;
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // As with the array overload, the empty table sends every layout ID to the null return.
    if (EMPTY_LAYOUT_TAGS.get(layoutId) > 0) {
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    else {
      return null;
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // With the map empty, every tag, known or not, maps to 0.
    Integer tmpVal = ZxingLayoutIdMap.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 has a name ("_all"); SparseArray.get gives null for any other ID.
    String tmpVal = ZxingBrIdMap.BR_ID_NAMES.get(localId);
    return tmpVal;
  }
  private static final class ZxingBrIdMap {
    static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(1);
    static {
      BR_ID_NAMES.put(0, "_all");
    }
  }
  private static final class ZxingLayoutIdMap {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
