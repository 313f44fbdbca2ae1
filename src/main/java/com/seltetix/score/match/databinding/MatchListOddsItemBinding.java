/*
 * Binds one match row with odds in a list, turning a MatchInfo and its home and away TeamInfo into
 * texts, logos, icons and a follow star. The views come from this class and from
 * MatchOddsItemBinding. Setters and observer callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and refreshes only the view groups
 * whose masks they hit. Clicks on the row and on the star go through IndexedClickListener to
 * onItemClick, which reads the current match and listener and calls the adapter's
 * OnItemClickListener.
 */
package com.seltetix.score.match.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltetix.score.main.biz.match.adapter.MatchListAdapter;
import com.seltetix.score.main.biz.match.model.MatchInfo;
import com.seltetix.score.main.biz.match.model.MatchListOddsItem;
import com.seltetix.score.main.biz.match.model.MatchStatus;
import com.seltetix.score.main.biz.match.model.TeamInfo;
import com.seltetix.score.match.BR;
import com.seltetix.score.res.R;
import com.seltetix.score.click.IndexedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛列表赔率条目的数据绑定
 */
public class MatchListOddsItemBinding extends MatchOddsItemBinding implements IndexedClickListener.Callback {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Views with IDs
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with these IDs land in slots 19–31 of the array built by mapBindings. The private
        // constructor reads those slots as the odds rows' home, away, lock and pankou views and as
        // the center view.
        sViewsWithIds.put(R.id.view_center, 19);
        sViewsWithIds.put(R.id.tv_match_list_odds_win_home, 20);
        sViewsWithIds.put(R.id.tv_match_list_odds_win_away, 21);
        sViewsWithIds.put(R.id.iv_match_list_odds_win_lock, 22);
        sViewsWithIds.put(R.id.tv_match_list_odds_win_pankou, 23);
        sViewsWithIds.put(R.id.tv_match_list_odds_score_home, 24);
        sViewsWithIds.put(R.id.tv_match_list_odds_score_away, 25);
        sViewsWithIds.put(R.id.iv_match_list_odds_score_lock, 26);
        sViewsWithIds.put(R.id.tv_match_list_odds_score_pankou, 27);
        sViewsWithIds.put(R.id.tv_match_list_odds_total_home, 28);
        sViewsWithIds.put(R.id.tv_match_list_odds_total_away, 29);
        sViewsWithIds.put(R.id.iv_match_list_odds_total_lock, 30);
        sViewsWithIds.put(R.id.tv_match_list_odds_total_pankou, 31);
    }

    // Dirty flags
    private long mDirtyFlags = -1L;
    /**
     * rootLayout takes the whole-row click and is the target of the list-odds and UI-type helpers
     * in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final TextView homeScoreText;
    @NonNull
    private final TextView awayScoreText;
    @NonNull
    private final TextView homeNameText;
    @NonNull
    private final TextView awayNameText;
    @NonNull
    private final TextView startTimeText;
    @NonNull
    private final TextView planText;
    /**
     * Attached to rootLayout with source id 1, so a tap anywhere on the row ends in onMatchClick.
     */
    @Nullable
    private final View.OnClickListener onMatchClickListener;


    /**
     * Maps the inflated tree into a 32-slot array, indices 0–31 as read by the private
     * constructor. sIncludes is null, so no included bound layouts are expected.
     */
    public MatchListOddsItemBinding(@Nullable DataBindingComponent edc, @NonNull View view) {
        this(edc, view, ViewDataBinding.mapBindings(edc, view, 32, sIncludes, sViewsWithIds));
    }

    /**
     * Bits in mDirtyFlags are 0x1 home team, 0x2 match, 0x4 away team, 0x10 click listener and
     * 0x20 full refresh. updateRegistration(1, …) moves observation of local field 1 to the new
     * match, so its later changes arrive through onFieldChange case 1. Passing null removes the
     * old observer. Bit 0x2 hits the 0x26, 0x23 and 0x22 masks, so a new match redraws both teams
     * and every match-level view. Only the listener block is skipped.
     */
    @Override
    public void setMatchInfo(@Nullable MatchInfo matchInfo) {
        updateRegistration(1, matchInfo);
        this.matchInfo = matchInfo;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.matchInfo);
        super.requestRebind();
    }


    /**
     * Attached to oddsIcon1, which shows the follow star, with source id 2, so a tap there ends in
     * onFocusClick.
     */
    @Nullable
    private final View.OnClickListener onFocusClickListener;

    /**
     * Any set bit counts as pending work, so a listener change alone (0x10) still reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 0x20 is the full-refresh bit. Every block in executeBindings() tests a mask that contains it, and the
     * click listeners are attached only under it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Unknown ids return false so the caller can tell the variable is not part of this layout. A
     * value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.matchInfo == variableId) {
            setMatchInfo((MatchInfo) variable);
        } else if (BR.matchStatus == variableId) {
            setMatchStatus((MatchStatus) variable);
        } else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((MatchListAdapter.OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The 3 passed up is the count of observable local fields: 0 home team, 1 match and 2 away
     * team, matching the cases in onFieldChange. The slot casts are positional, so their order
     * must follow the superclass constructor's parameter list.
     */
    private MatchListOddsItemBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 3
              , (android.widget.ImageView) bindings[8]
              , (android.widget.ImageView) bindings[18]
              , (android.widget.ImageView) bindings[6]
              , (android.widget.ImageView) bindings[13]
              , (android.widget.ImageView) bindings[12]
              , (android.widget.ImageView) bindings[26]
              , (android.widget.ImageView) bindings[30]
              , (android.widget.ImageView) bindings[22]
              , (android.widget.TextView) bindings[9]
              , (android.widget.TextView) bindings[1]
              , (android.widget.TextView) bindings[7]
              , (android.widget.TextView) bindings[5]
              , (android.widget.TextView) bindings[3]
              , (android.widget.TextView) bindings[17]
              , (android.widget.TextView) bindings[16]
              , (android.widget.TextView) bindings[25]
              , (android.widget.TextView) bindings[24]
              , (android.widget.TextView) bindings[27]
              , (android.widget.TextView) bindings[29]
              , (android.widget.TextView) bindings[28]
              , (android.widget.TextView) bindings[31]
              , (android.widget.TextView) bindings[21]
              , (android.widget.TextView) bindings[20]
              , (android.widget.TextView) bindings[23]
              , (android.view.View) bindings[19]
        );
        // The tags used to locate bound views are cleared once mapping is done.
        this.oddsIcon1.setTag(null);
        this.oddsIcon2.setTag(null);
        this.oddsIcon3.setTag(null);
        this.oddsIcon4.setTag(null);
        this.oddsIcon5.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.homeScoreText = (android.widget.TextView) bindings[10];
        this.homeScoreText.setTag(null);
        this.awayScoreText = (android.widget.TextView) bindings[11];
        this.awayScoreText.setTag(null);
        this.homeNameText = (android.widget.TextView) bindings[14];
        this.homeNameText.setTag(null);
        this.awayNameText = (android.widget.TextView) bindings[15];
        this.awayNameText.setTag(null);
        this.startTimeText = (android.widget.TextView) bindings[2];
        this.startTimeText.setTag(null);
        this.planText = (android.widget.TextView) bindings[4];
        this.planText.setTag(null);
        this.oddsText1.setTag(null);
        this.oddsText2.setTag(null);
        this.oddsText3.setTag(null);
        this.oddsText4.setTag(null);
        this.oddsText5.setTag(null);
        this.oddsText6.setTag(null);
        this.oddsText7.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        onFocusClickListener = new IndexedClickListener(this, 2);
        // Each listener carries the source id that onItemClick switches on: 2 for the follow star
        // and 1 for the whole row.
        onMatchClickListener = new IndexedClickListener(this, 1);
        // Leaves only the full-refresh bit, so the first executeBindings runs every block and
        // attaches both listeners.
        invalidateAll();
    }

    /**
     * Only stores the value. It sets no dirty bit and requests no rebind, and executeBindings
     * never reads matchStatus.
     */
    @Override
    public void setMatchStatus(@Nullable MatchStatus matchStatus) {
        this.matchStatus = matchStatus;
    }

    /**
     * No block in executeBindings tests 0x10, so this causes no view work. The new listener still
     * takes effect because onItemClick reads the field at click time.
     */
    @Override
    public void setOnItemClickListener(@Nullable MatchListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
        super.requestRebind();
    }

    /**
     * Routes change notices from observed objects by local field id. The return value tells the
     * library whether a rebind is needed, and ids outside 0–2 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeHomeTeamInfo((TeamInfo) object, fieldId);
            case 1:
                return onChangeMatchInfo((MatchInfo) object, fieldId);
            case 2:
                return onChangeAwayTeamInfo((TeamInfo) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notice (BR._all) marks the match dirty. A notice for a single property
     * returns false and redraws nothing.
     */
    private boolean onChangeMatchInfo(MatchInfo matchInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 reaches only the 0x27 and 0x26 masks, so an away-team change redraws just the away
     * logo, score and name.
     */
    private boolean onChangeAwayTeamInfo(TeamInfo teamInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 reaches only the 0x27 and 0x23 masks, so a home-team change redraws just the home
     * logo, score and name.
     */
    private boolean onChangeHomeTeamInfo(TeamInfo teamInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the lock, so a setter that runs during binding marks
        // fresh work for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MatchInfo matchInfo = this.matchInfo;
        TeamInfo awayTeamInfo = null;
        TeamInfo homeTeamInfo = null;
        long matchStartTime = 0;

        List<Integer> timer = null;
        int vip = 0;
        String homeName = null;
        int boxNum = 0;
        String awayScore = null;
        int videotape = 0;
        int matchType = 0;
        int status = 0;
        int boxOnlineCount = 0;
        String awayUrl = null;
        int liveVideo = 0;
        String bestOf = null;
        String homeUrl = null;
        String tournamentTitle = null;
        int peopleNum = 0;
        int plan = 0;
        String awayName = null;
        String mapName = null;
        Integer isBp = null;
        int followVisibility = 0;

        String stage = null;
        ArrayList<MatchListOddsItem> numer = null;
        String homeScore = null;
        int gameId = 0;
        Drawable oddsIcon1Android_drawableIcGlobalFollowStarGray = null;
        int tournamentLevel = 0;
        Integer matchInfoIs_follow = null;

        // Any of the match, home, away or full-refresh bits means at least one data read below. A
        // listener-only change skips all reads.
        if ((dirtyFlags & 0x27L) != 0) {
            // The away block runs on a match change, an away change or a full refresh.
            if ((dirtyFlags & 0x26L) != 0) {
                if (matchInfo != null) {
                    // read matchInfo.away
                    awayTeamInfo = matchInfo.getAway();
                }

                // Re-registers local field 2 on the current away team, or removes it when the team
                // is null. After a new match is set, the old away team no longer triggers rebinds.
                updateRegistration(2, awayTeamInfo);

                int awayScoreValue = 0;
                if (awayTeamInfo != null) {
                    // read matchInfo.away.name
                    awayName = awayTeamInfo.getName();
                    // read matchInfo.away.score
                    awayScoreValue = awayTeamInfo.getScore();
                    // read matchInfo.away.logo
                    awayUrl = awayTeamInfo.getLogo();
                }
                // A missing away team gives score 0, shown as "0".
                awayScore = String.valueOf(awayScoreValue);
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (matchInfo != null) {
                    // read matchInfo.home
                    homeTeamInfo = matchInfo.getHome();
                }

                // Same as for away: local field 0 now follows the current home team.
                updateRegistration(0, homeTeamInfo);

                int homeScoreValue = 0;
                if (homeTeamInfo != null) {
                    // read matchInfo.home.score
                    homeScoreValue = homeTeamInfo.getScore();
                    // read matchInfo.home.name
                    homeName = homeTeamInfo.getName();
                    // read matchInfo.home.logo
                    homeUrl = homeTeamInfo.getLogo();
                }
                // A missing home team gives score 0, shown as "0".
                homeScore = String.valueOf(homeScoreValue);
            }
            // Match-level reads run only on a match change or a full refresh, never on a team
            // change alone. With a null match every value keeps its default of 0 or null.
            if ((dirtyFlags & 0x22L) != 0) {
                if (matchInfo != null) {
                    // read matchInfo.box
                    boxNum = matchInfo.getBox();
                    // read matchInfo.start_time
                    matchStartTime = matchInfo.getStart_time();
                    // read matchInfo.has_premium
                    vip = ViewDataBinding.safeUnbox(matchInfo.getHas_premium());
                    // read matchInfo.matchUIType
                    matchType = ViewDataBinding.safeUnbox(matchInfo.getMatchUIType());
                    // read matchInfo.is_videotape
                    videotape = ViewDataBinding.safeUnbox(matchInfo.is_videotape());
                    // read matchInfo.has_plan
                    plan = ViewDataBinding.safeUnbox(matchInfo.getHas_plan());
                    // read matchInfo.game_id
                    gameId = matchInfo.getGame_id();
                    // read matchInfo.tournamentName
                    tournamentTitle = matchInfo.getTournamentName();
                    // read matchInfo.is_follow
                    matchInfoIs_follow = matchInfo.is_follow();
                    // read matchInfo.timing
                    stage = matchInfo.getTiming();
                    // read matchInfo.is_live_video
                    liveVideo = ViewDataBinding.safeUnbox(matchInfo.is_live_video());
                    // read matchInfo.timer
                    timer = matchInfo.getTimer();
                    // read matchInfo.tournamentTier
                    tournamentLevel = matchInfo.getTournamentTier();
                    // read matchInfo.status_id
                    status = ViewDataBinding.safeUnbox(matchInfo.getStatus_id());
                    // read matchInfo.numer
                    numer = matchInfo.getNumer();
                    // read matchInfo.people_num
                    peopleNum = matchInfo.getPeople_num();
                    // read matchInfo.box_num
                    boxOnlineCount = ViewDataBinding.safeUnbox(matchInfo.getBox_num());
                    // read matchInfo.is_bp
                    isBp = matchInfo.is_bp();
                    // read matchInfo.map_name
                    mapName = matchInfo.getMap_name();
                }

                // Builds the best-of label, e.g. box 3 gives "BO3" and a null match gives "BO0".
                String boxInfoText = String.valueOf(boxNum);
                // safeUnbox turns a null is_follow into 0, so an unknown follow state shows the
                // gray star.
                boolean oddsIcon1MatchInfoIsFollow = ViewDataBinding.safeUnbox(matchInfoIs_follow) == 1;
                boolean statusEqual3 = status == 3;

                if ((dirtyFlags & 0x22L) != 0) {
                    if (oddsIcon1MatchInfoIsFollow) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x22L) != 0) {
                    if (statusEqual3) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // read "BO" + String.valueOf(boxNum)
                bestOf = "BO" + boxInfoText;
                // read is_follow == 1 ? @drawable/ic_global_follow_star_light : @drawable/ic_global_follow_star_gray
                oddsIcon1Android_drawableIcGlobalFollowStarGray = ViewDataBinding.getDrawableFromResource(oddsIcon1, oddsIcon1MatchInfoIsFollow ? R.drawable.ic_global_follow_star_light : R.drawable.ic_global_follow_star_gray);
                // the follow star is hidden while status_id == 3
                followVisibility = statusEqual3 ? View.INVISIBLE : View.VISIBLE;
            }
        }
        // The listener instances are fixed at construction, so attaching them once per full
        // refresh is enough.
        if ((dirtyFlags & 0x20L) != 0) {

            oddsIcon1.setOnClickListener(onFocusClickListener);

            this.rootLayout.setOnClickListener(onMatchClickListener);
        }
        // These views use values read in the 0x22 block above, which runs under the same mask.
        // Moving a call out of this gate would bind defaults.
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.oddsIcon1, oddsIcon1Android_drawableIcGlobalFollowStarGray);

            // INVISIBLE keeps the star's space in the layout when status_id is 3, unlike GONE.
            this.oddsIcon1.setVisibility(followVisibility);

            com.seltetix.score.main.utils.MatchBindingHelper.matchStatusLogo(this.oddsIcon2, gameId, status, videotape, liveVideo);

            com.seltetix.score.main.utils.MatchBindingHelper.setShowNumberIcon(this.oddsIcon3, peopleNum);

            // rootLayout gets both the numer odds list and the UI type, so both helpers act on the
            // same root view.
            com.seltetix.score.main.utils.MatchBindingHelper.matchListOdds(this.rootLayout, numer);

            com.seltetix.score.main.utils.MatchBindingHelper.matchItemUIType(this.rootLayout, matchType);

            // The whole matchInfo is passed here and may be null.
            com.seltetix.score.main.utils.MatchBindingHelper.setOddsSingleScoreColor(this.homeScoreText, true, matchInfo);

            com.seltetix.score.main.utils.MatchBindingHelper.setOddsSingleScoreColor(this.awayScoreText, false, matchInfo);

            com.seltetix.score.main.utils.MatchBindingHelper.matchStartTime(this.startTimeText, matchStartTime, matchType);

            com.seltetix.score.main.utils.MatchBindingHelper.showPlan(this.planText, plan);

            // oddsText1 shows the best-of label built above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oddsText1, bestOf);

            com.seltetix.score.main.utils.MatchBindingHelper.setTournamentColor(this.oddsText2, tournamentTitle, tournamentLevel, matchType);

            com.seltetix.score.main.utils.MatchBindingHelper.setOnLineCount(this.oddsText3, peopleNum);

            com.seltetix.score.main.utils.MatchBindingHelper.showVipVideo(this.oddsText4, vip);

            com.seltetix.score.main.utils.MatchBindingHelper.matchStatus(this.oddsText5, gameId, status, boxOnlineCount, timer, stage, mapName, isBp);

            com.seltetix.score.main.utils.MatchBindingHelper.setOddsSingleScore(this.oddsText6, matchInfo, false);

            com.seltetix.score.main.utils.MatchBindingHelper.setOddsSingleScore(this.oddsText7, matchInfo, true);
        }
        // Away views refresh on a match change, an away change or a full refresh. The placeholder
        // drawable is looked up again on each pass.
        if ((dirtyFlags & 0x26L) != 0) {

            com.seltetix.score.main.utils.MatchBindingHelper.loadImage(oddsIcon4,
                    awayUrl, ViewDataBinding.getDrawableFromResource(oddsIcon4, R.drawable.ic_default_team_place_holder), 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayScoreText, awayScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayNameText, awayName);
        }
        // Home views refresh on a match change, a home change or a full refresh, mirroring the
        // away block.
        if ((dirtyFlags & 0x23L) != 0) {


            com.seltetix.score.main.utils.MatchBindingHelper.loadImage(oddsIcon5, homeUrl,
                    ViewDataBinding.getDrawableFromResource(oddsIcon5, R.drawable.ic_default_team_place_holder), 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeScoreText, homeScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeNameText, homeName);
        }
    }

    /**
     * Reads the match and listener at click time, so a click uses the latest values set. Source 1
     * forwards the match even when it is null. Source 2 needs a non-null match because it passes
     * its id, start time and game id. Other ids do nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                MatchInfo matchInfo = this.matchInfo;
                MatchListAdapter.OnItemClickListener onItemClickListener = this.onItemClickListener;
                boolean listenerNotNull = onItemClickListener != null;
                if (listenerNotNull) {
                    onItemClickListener.onMatchClick(matchInfo);
                }
                break;
            }
            case 2: {
                MatchInfo matchInfo = this.matchInfo;
                MatchListAdapter.OnItemClickListener onItemClickListener = this.onItemClickListener;
                boolean listenerNotNull = onItemClickListener != null;
                if (listenerNotNull && matchInfo != null) {
                    String matchId = matchInfo.getId();
                    long startTime = matchInfo.getStart_time();
                    int gameId = matchInfo.getGame_id();
                    onItemClickListener.onFocusClick(matchId, startTime, gameId);
                }
                break;
            }
        }
    }
}
