/*
 * Declares the binding for one match row in item_match_list. It exposes the row's named views as
 * final fields and three bindable inputs: the click listener, the match data and a match status.
 * Static factories either inflate the layout or bind a view already inflated from it, all through
 * ViewDataBinding with the same layout id. The concrete subclass decides how and when each input
 * reaches the views. The getters return the stored fields, which can differ from what is on screen
 * until bindings next run.
 */
package com.seltetix.score.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltetix.score.main.biz.match.adapter.MatchListAdapter;
import com.seltetix.score.main.biz.match.model.MatchInfo;
import com.seltetix.score.main.biz.match.model.MatchStatus;
import com.seltetix.score.match.R;

public abstract class MatchListItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideCenterVertical;

  @NonNull
  public final ImageView followStarIcon;

  @NonNull
  public final ImageView awayLogo;

  @NonNull
  public final ImageView homeLogo;

  @NonNull
  public final ImageView statusLogo;

  @NonNull
  public final ImageView numberIcon;

  @NonNull
  public final TextView bestOfText;

  @NonNull
  public final TextView homeEconomy;

  @NonNull
  public final TextView awayName;

  @NonNull
  public final TextView awayScore;

  @NonNull
  public final TextView awayEconomy;

  @NonNull
  public final TextView homeName;

  @NonNull
  public final TextView homeScore;

  @NonNull
  public final TextView tournamentName;

  @NonNull
  public final TextView matchScore;

  @NonNull
  public final TextView onlineCount;

  @NonNull
  public final TextView vipVideo;

  @NonNull
  public final TextView matchStatusText;

  /**
   * Receives row taps and follow-star taps. The implementation reads it only when a click arrives,
   * so replacing it needs no rebind to take effect.
   */
  @Bindable
  protected MatchListAdapter.OnItemClickListener mOnItemClickListener;

  /**
   * The match being shown. The implementation also watches its home and away team objects for
   * whole-object changes.
   */
  @Bindable
  protected MatchInfo mMatchInfo;

  @Bindable
  protected MatchStatus mMatchStatus;

  protected MatchListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideBottom, Guideline guideCenterVertical, ImageView followStarIcon,
      ImageView awayLogo, ImageView homeLogo, ImageView statusLogo, ImageView numberIcon,
      TextView bestOfText, TextView homeEconomy, TextView awayName, TextView awayScore,
      TextView awayEconomy, TextView homeName, TextView homeScore, TextView tournamentName,
      TextView matchScore, TextView onlineCount, TextView vipVideo, TextView matchStatusText) {
    // _localFieldCount is the number of observable slots the subclass can watch; the item
    // implementation passes 3.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideBottom = guideBottom;
    this.guideCenterVertical = guideCenterVertical;
    this.followStarIcon = followStarIcon;
    this.awayLogo = awayLogo;
    this.homeLogo = homeLogo;
    this.statusLogo = statusLogo;
    this.numberIcon = numberIcon;
    this.bestOfText = bestOfText;
    this.homeEconomy = homeEconomy;
    this.awayName = awayName;
    this.awayScore = awayScore;
    this.awayEconomy = awayEconomy;
    this.homeName = homeName;
    this.homeScore = homeScore;
    this.tournamentName = tournamentName;
    this.matchScore = matchScore;
    this.onlineCount = onlineCount;
    this.vipVideo = vipVideo;
    this.matchStatusText = matchStatusText;
  }

  @Nullable
  public MatchListAdapter.OnItemClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  /**
   * Setting the listener changes no view.
   */
  public abstract void setOnItemClickListener(@Nullable MatchListAdapter.OnItemClickListener onItemClickListener);

  @Nullable
  public MatchInfo getMatchInfo() {
    return mMatchInfo;
  }

  /**
   * Implementations switch which MatchInfo is observed and schedule a rebind. With null, bound
   * texts fall back to defaults such as a score of "0" and "BO0".
   */
  public abstract void setMatchInfo(@Nullable MatchInfo matchInfo);

  @Nullable
  public MatchStatus getMatchStatus() {
    return mMatchStatus;
  }

  public abstract void setMatchStatus(@Nullable MatchStatus matchStatus);

  @NonNull
  public static MatchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MatchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overloads without a component pass DataBindingUtil.getDefaultComponent() and end here or in
    // the overload below, both with item_match_list.
    return ViewDataBinding.<MatchListItemBinding>inflateInternal(inflater, R.layout.item_match_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MatchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached (null root, attachToRoot false), so the caller adds the returned root to a
    // hierarchy.
    return ViewDataBinding.<MatchListItemBinding>inflateInternal(inflater, R.layout.item_match_list, null, false, component);
  }

  public static MatchListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MatchListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_match_list layout; the result is cast to this
    // type.
    return (MatchListItemBinding)ViewDataBinding.bind(component, view, R.layout.item_match_list);
  }
}
