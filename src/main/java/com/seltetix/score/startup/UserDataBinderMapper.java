/*
 * Serves as this startup module's data-binding mapper but registers no layouts. Its layout and tag
 * tables are empty, so every binder lookup returns null and every tag gives 0. Its real job is
 * naming nine other mappers as dependencies, from the base adapters to the ad module.
 */
package com.seltetix.score.startup;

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

public class UserDataBinderMapper extends DataBinderMapper {
  /**
   * This table is empty, so get() returns its default 0 for every ID and the tag checks below
   * never run.
   */
  private static final SparseIntArray EMPTY_LAYOUT_TAGS = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 9 matches the mappers added below, and each call builds new instances. The names
    // are fully qualified because three of them share the simple name AppDataBinderMapper.
    ArrayList<DataBinderMapper> sDataBinderMappers = new ArrayList<DataBinderMapper>(9);
    sDataBinderMappers.add(new DataBinderMapperImpl());
    sDataBinderMappers.add(new com.seltetix.commonjisu.AppDataBinderMapper());
    sDataBinderMappers.add(new com.seltetix.score.core.AnalyticsDataBinderMapper());
    sDataBinderMappers.add(new com.seltetix.score.share2.ShareDataBinderMapper());
    sDataBinderMappers.add(new com.seltetix.score.user_lib.UserDataBinderMapper());
    sDataBinderMappers.add(new com.seltetix.score.zxing2.ZxingDataBinderMapper());
    sDataBinderMappers.add(new com.pellario.lib.binding.AppDataBinderMapper());
    sDataBinderMappers.add(new com.pellario.lib.binding2.AppDataBinderMapper());
    sDataBinderMappers.add(new app.ad.binding.AdDataBinderMapper());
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
    // No ID is in the table, so this overload also ends in null whatever view it is given.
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
    Integer tmpVal = UserLayoutIdMap.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 has a name ("_all"); SparseArray.get gives null for any other ID.
    String tmpVal = UserBrIdMap.BR_ID_NAMES.get(localId);
    return tmpVal;
  }
  private static final class UserBrIdMap {
    static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(1);
    static {
      BR_ID_NAMES.put(0, "_all");
    }
  }
  private static final class UserLayoutIdMap {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
