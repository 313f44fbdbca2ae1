/*
 * Binds the odds row layout item_match_list_odds and exposes its views as public final fields:
 * eight odds ImageViews, sixteen odds TextViews and a divider. The protected constructor receives
 * each of these views from the subclass and stores it unchanged, so code holding the binding
 * reaches them without searching the hierarchy. Three @Bindable variables, a MatchListAdapter
 * click listener, a MatchInfo and a MatchStatus, are set through abstract setters that a subclass
 * implements and read back through plain getters. Every static inflate and bind overload ends in
 * inflateInternal or bind with the same layout id.
 */
package com.seltetix.score.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltetix.score.main.biz.match.adapter.MatchListAdapter;
import com.seltetix.score.main.biz.match.model.MatchInfo;
import com.seltetix.score.main.biz.match.model.MatchStatus;
import com.seltetix.score.res.R;

public abstract class MatchOddsItemBinding extends ViewDataBinding {
  /**
   * oddsIcon1 to oddsIcon8 are the row's icon views, each assigned once in the constructor from
   * the argument of the same name.
   */
  @NonNull
  public final ImageView oddsIcon1;

  @NonNull
  public final ImageView oddsIcon2;

  @NonNull
  public final ImageView oddsIcon3;

  @NonNull
  public final ImageView oddsIcon4;

  @NonNull
  public final ImageView oddsIcon5;

  @NonNull
  public final ImageView oddsIcon6;

  @NonNull
  public final ImageView oddsIcon7;

  @NonNull
  public final ImageView oddsIcon8;

  /**
   * oddsText1 to oddsText16 are the row's text views, also assigned once in the constructor and
   * never reassigned.
   */
  @NonNull
  public final TextView oddsText1;

  @NonNull
  public final TextView oddsText2;

  @NonNull
  public final TextView oddsText3;

  @NonNull
  public final TextView oddsText4;

  @NonNull
  public final TextView oddsText5;

  @NonNull
  public final TextView oddsText6;

  @NonNull
  public final TextView oddsText7;

  @NonNull
  public final TextView oddsText8;

  @NonNull
  public final TextView oddsText9;

  @NonNull
  public final TextView oddsText10;

  @NonNull
  public final TextView oddsText11;

  @NonNull
  public final TextView oddsText12;

  @NonNull
  public final TextView oddsText13;

  @NonNull
  public final TextView oddsText14;

  @NonNull
  public final TextView oddsText15;

  @NonNull
  public final TextView oddsText16;

  /**
   * The divider is typed as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public static MatchOddsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, filling in the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MatchOddsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchOddsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned root view is not yet in root, and the caller adds it.
    return ViewDataBinding.<MatchOddsItemBinding>inflateInternal(inflater, R.layout.item_match_list_odds, root, attachToRoot, component);
  }

  @NonNull
  public static MatchOddsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchOddsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must place the returned root view in a container.
    return ViewDataBinding.<MatchOddsItemBinding>inflateInternal(inflater, R.layout.item_match_list_odds, null, false, component);
  }

  @Deprecated
  public static MatchOddsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_match_list_odds, the layout id passed to
    // the base bind.
    return (MatchOddsItemBinding)bind(component, view, R.layout.item_match_list_odds);
  }

  /**
   * An implementation must write onItemClickListener, because the getter returns that field
   * directly.
   */
  public abstract void setOnItemClickListener(@Nullable MatchListAdapter.OnItemClickListener onItemClickListener);

  @Nullable
  public MatchListAdapter.OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  /**
   * An implementation must write matchInfo, because getMatchInfo reads the field and does not call
   * back into the subclass.
   */
  public abstract void setMatchInfo(@Nullable MatchInfo matchInfo);

  @Nullable
  public MatchInfo getMatchInfo() {
    return matchInfo;
  }

  /**
   * An implementation must write matchStatus, because getMatchStatus reads the field directly.
   */
  public abstract void setMatchStatus(@Nullable MatchStatus matchStatus);

  @Nullable
  public MatchStatus getMatchStatus() {
    return matchStatus;
  }

  /**
   * Arguments must follow field order: eight icons, then sixteen texts, then the divider. Swapping
   * two arguments of the same type still compiles but wires the wrong view to a field.
   */
  protected MatchOddsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView oddsIcon1, ImageView oddsIcon2, ImageView oddsIcon3, ImageView oddsIcon4,
      ImageView oddsIcon5, ImageView oddsIcon6, ImageView oddsIcon7, ImageView oddsIcon8,
      TextView oddsText1, TextView oddsText2, TextView oddsText3, TextView oddsText4,
      TextView oddsText5, TextView oddsText6, TextView oddsText7, TextView oddsText8,
      TextView oddsText9, TextView oddsText10, TextView oddsText11, TextView oddsText12,
      TextView oddsText13, TextView oddsText14, TextView oddsText15, TextView oddsText16,
      View divider) {
    // _localFieldCount is the number of observable fields the subclass tracks, and it is passed to
    // ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.oddsIcon1 = oddsIcon1;
    this.oddsIcon2 = oddsIcon2;
    this.oddsIcon3 = oddsIcon3;
    this.oddsIcon4 = oddsIcon4;
    this.oddsIcon5 = oddsIcon5;
    this.oddsIcon6 = oddsIcon6;
    this.oddsIcon7 = oddsIcon7;
    this.oddsIcon8 = oddsIcon8;
    this.oddsText1 = oddsText1;
    this.oddsText2 = oddsText2;
    this.oddsText3 = oddsText3;
    this.oddsText4 = oddsText4;
    this.oddsText5 = oddsText5;
    this.oddsText6 = oddsText6;
    this.oddsText7 = oddsText7;
    this.oddsText8 = oddsText8;
    this.oddsText9 = oddsText9;
    this.oddsText10 = oddsText10;
    this.oddsText11 = oddsText11;
    this.oddsText12 = oddsText12;
    this.oddsText13 = oddsText13;
    this.oddsText14 = oddsText14;
    this.oddsText15 = oddsText15;
    this.oddsText16 = oddsText16;
    this.divider = divider;
  }

  /**
   * Holds the listener last given to setOnItemClickListener, or null if none was set.
   */
  @Bindable
  protected MatchListAdapter.OnItemClickListener onItemClickListener;

  /**
   * Holds the MatchInfo last given to setMatchInfo, or null if none was set.
   */
  @Bindable
  protected MatchInfo matchInfo;

  /**
   * Holds the MatchStatus last given to setMatchStatus, or null if none was set.
   */
  @Bindable
  protected MatchStatus matchStatus;
}
