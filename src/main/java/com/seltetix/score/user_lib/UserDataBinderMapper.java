/*
 * Acts as a data binding mapper for a module with no bound layouts of its own: its layout table is
 * empty, its binding-id table knows only id 0, and collectDependencies hands back two other
 * mappers. No layout id is listed as needing a tag, so both getDataBinder overloads return null.
 */
package com.seltetix.score.user_lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.pellario.lib.binding2.AppDataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDataBinderMapper extends DataBinderMapper {
    /**
     * Empty, so get(layoutId) reads the default 0 for any id, which both getDataBinder checks
     * treat as not needing a tag.
     */
    private static final SparseIntArray TAG_REQUIRED_IDS = new SparseIntArray(0);

    public List<DataBinderMapper> collectDependencies() {
        // Builds a new two-item list on every call.
        ArrayList<DataBinderMapper> dependencies = new ArrayList(2);
        dependencies.add(new DataBinderMapperImpl());
        dependencies.add(new AppDataBinderMapper());
        return dependencies;
    }

    public String convertBrIdToString(int id) {
        // Only id 0 is stored, so any other id gives null.
        return (String) BrIds.idToName.get(id);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (TAG_REQUIRED_IDS.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result an unknown tag gets from the empty map.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutIds.layoutIdsByName.get(tag);
        return tmpVal != null ? tmpVal.intValue() : 0;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0 || TAG_REQUIRED_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    private static class BrIds {
        static final SparseArray<String> idToName = new SparseArray(1);

        BrIds() {
        }

        static {
            idToName.put(0, "_all");
        }
    }

    private static class LayoutIds {
        static final HashMap<String, Integer> layoutIdsByName = new HashMap(0);

        LayoutIds() {
        }
    }
}
