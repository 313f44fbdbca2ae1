/*
 * Binds the league header row layout item_match_list_league_header to a TournamentInfo and a
 * MatchListAdapter click listener. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the shorter overloads pass the
 * default DataBindingComponent. The two setters are abstract, so a subclass must store the value
 * and schedule a rebind, while the getters simply return the protected @Bindable fields.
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

import com.seltetix.score.main.biz.match.adapter.MatchListAdapter;
import com.seltetix.score.main.biz.match.model.TournamentInfo;
import com.seltetix.score.res.R;

public abstract class MatchLeagueHeaderBinding extends ViewDataBinding {
  @NonNull
  public static MatchLeagueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, filling in the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MatchLeagueHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchLeagueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; root may be null.
    return ViewDataBinding.<MatchLeagueHeaderBinding>inflateInternal(inflater, R.layout.item_match_list_league_header, root, attachToRoot, component);
  }

  @NonNull
  public static MatchLeagueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MatchLeagueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root
    // view to a container.
    return ViewDataBinding.<MatchLeagueHeaderBinding>inflateInternal(inflater, R.layout.item_match_list_league_header, null, false, component);
  }

  @Deprecated
  public static MatchLeagueHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, and the cast assumes the view
    // came from item_match_list_league_header.
    return (MatchLeagueHeaderBinding)bind(component, view, R.layout.item_match_list_league_header);
  }

  /**
   * An implementation has to write tournamentInfo, because the getter reads that field directly.
   */
  public abstract void setTournamentInfo(@Nullable TournamentInfo tournamentInfo);

  @Nullable
  public TournamentInfo getTournamentInfo() {
    return tournamentInfo;
  }

  public abstract void setOnItemClickListener(@Nullable MatchListAdapter.OnItemClickListener onItemClickListener);

  @Nullable
  public MatchListAdapter.OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  protected MatchLeagueHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Holds the value last passed to setTournamentInfo, or null if none was set.
   */
  @Bindable
  protected TournamentInfo tournamentInfo;

  /**
   * Holds the listener last passed to setOnItemClickListener, or null if none was set.
   */
  @Bindable
  protected MatchListAdapter.OnItemClickListener onItemClickListener;
}
