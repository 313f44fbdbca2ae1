/*
 * Declares the binding for the list header layout item_match_list_header. It holds one bindable
 * title string and offers static factories that either inflate that layout or attach to a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id. A concrete subclass decides how the title reaches the
 * screen.
 */
package com.seltetix.score.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltetix.score.match.R;

public abstract class MatchListHeaderBinding extends ViewDataBinding {

  /**
   * Holds the last value given to setTitle. getTitle returns it even before a rebind has copied it
   * into the view.
   */
  @Bindable
  protected String mTitle;

  protected MatchListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Implementations store the title and schedule a rebind, so the visible text changes only when
   * bindings next run.
   */
  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static MatchListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MatchListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MatchListHeaderBinding>inflateInternal(inflater, R.layout.item_match_list_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MatchListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached (null root, attachToRoot false), so the
    // caller must add the returned root view itself.
    return ViewDataBinding.<MatchListHeaderBinding>inflateInternal(inflater, R.layout.item_match_list_header, null, false, component);
  }

  public static MatchListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (MatchListHeaderBinding)ViewDataBinding.bind(component, view, R.layout.item_match_list_header);
  }
}
