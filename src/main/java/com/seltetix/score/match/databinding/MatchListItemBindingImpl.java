/*
 * Renders one match row from a MatchInfo and its home and away TeamInfo objects, and routes row
 * and follow-star taps to the adapter's listener. Setters and change callbacks only set bits in
 * mDirtyFlags. executeBindings later takes and clears those bits under the lock, reads the data,
 * and updates each group of views only when one of the bits that group depends on is set. The home
 * and away teams are re-registered as observed objects on each data pass, so a new MatchInfo with
 * different teams is followed. Taps reach onItemClick through two IndexedClickListener instances
 * created in the constructor.
 */
package com.seltetix.score.match.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltetix.score.main.biz.match.adapter.MatchListAdapter;
import com.seltetix.score.main.biz.match.model.MatchInfo;
import com.seltetix.score.main.biz.match.model.MatchStatus;
import com.seltetix.score.main.biz.match.model.TeamInfo;
import com.seltetix.score.main.utils.MatchBindingHelper;
import com.seltetix.score.match.BR;
import com.seltetix.score.match.R;
import com.seltetix.score.click.IndexedClickListener;

import java.util.List;

public class MatchListItemBindingImpl extends MatchListItemBinding implements IndexedClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsArray;

    static {
        includedLayouts = null;
        // The two guidelines are located by id into slots 24 and 25 of the 26-slot array that the
        // public constructor asks mapBindings to fill.
        viewIdsArray = new SparseIntArray();
        viewIdsArray.put(R.id.guide_item_match_list_center_vertical, 24);
        viewIdsArray.put(R.id.guide_bottom, 25);
    }

    /**
     * Bit meanings: 0x1 home team changed, 0x2 match info set or changed, 0x4 away team changed,
     * 0x10 listener set, 0x20 full invalidate. The field starts with all bits set until the
     * constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout11;
    @NonNull
    private final TextView timeLabel8;
    @NonNull
    private final TextView startTime4;
    @NonNull
    private final LinearLayout homeEvents2;
    @NonNull
    private final LinearLayout awayEvents2;
    @NonNull
    private final TextView descriptionText2;
    @NonNull
    private final TextView planView;
    @Nullable
    private final View.OnClickListener focusClickListener;
    @Nullable
    private final View.OnClickListener matchClickListener;

    public MatchListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedLayouts, viewIdsArray));
    }

    private MatchListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots: 0 for the home team, 1 for the match info and 2 for
        // the away team, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (Guideline) bindings[25]
                , (Guideline) bindings[24]
                , (ImageView) bindings[8]
                , (ImageView) bindings[13]
                , (ImageView) bindings[10]
                , (ImageView) bindings[16]
                , (ImageView) bindings[6]
                , (TextView) bindings[17]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[20]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[19]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
        );
        // Clears the tags that mapBindings used to locate each view.
        this.followStarIcon.setTag(null);
        this.awayLogo.setTag(null);
        this.homeLogo.setTag(null);
        this.statusLogo.setTag(null);
        this.numberIcon.setTag(null);
        // Slot 0 is the row's root ConstraintLayout. It receives the whole-row click listener and
        // the UI-type styling from MatchBindingHelper.matchItemUIType.
        this.rootLayout11 = (ConstraintLayout) bindings[0];
        this.rootLayout11.setTag(null);
        this.timeLabel8 = (TextView) bindings[18];
        this.timeLabel8.setTag(null);
        this.startTime4 = (TextView) bindings[2];
        this.startTime4.setTag(null);
        this.homeEvents2 = (LinearLayout) bindings[21];
        this.homeEvents2.setTag(null);
        this.awayEvents2 = (LinearLayout) bindings[22];
        this.awayEvents2.setTag(null);
        this.descriptionText2 = (TextView) bindings[23];
        this.descriptionText2.setTag(null);
        this.planView = (TextView) bindings[4];
        this.planView.setTag(null);
        this.bestOfText.setTag(null);
        this.homeEconomy.setTag(null);
        this.awayName.setTag(null);
        this.awayScore.setTag(null);
        this.awayEconomy.setTag(null);
        this.homeName.setTag(null);
        this.homeScore.setTag(null);
        this.tournamentName.setTag(null);
        this.matchScore.setTag(null);
        this.onlineCount.setTag(null);
        this.vipVideo.setTag(null);
        this.matchStatusText.setTag(null);
        setRootTag(root);
        // The numbers passed here are the sourceId values that onItemClick switches on. Both
        // listeners are attached to their views only when executeBindings sees bit 0x20.
        this.focusClickListener = new IndexedClickListener(this, 2);
        this.matchClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x20. Every view group's mask includes it, so the next pass rewrites all
            // views and also reattaches the click listeners, the one group gated by 0x20 alone.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id to the typed setters. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false without changing anything.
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

    @Override
    public void setOnItemClickListener(@Nullable MatchListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        synchronized (this) {
            // No view depends on bit 0x10, since the listener is read when a click arrives. A pass
            // triggered only by this bit therefore updates nothing.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
        super.requestRebind();
    }

    @Override
    public void setMatchInfo(@Nullable MatchInfo matchInfo) {
        // Moves observation slot 1 to the new object, so change events from the previous MatchInfo
        // stop reaching onFieldChange. With null, slot 1 watches nothing.
        updateRegistration(1, matchInfo);
        this.mMatchInfo = matchInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.matchInfo);
        super.requestRebind();
    }

    @Override
    public void setMatchStatus(@Nullable MatchStatus matchStatus) {
        this.mMatchStatus = matchStatus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change event by observation slot. Returning true tells the base class that the
        // event dirtied something and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeHome((TeamInfo) object, fieldId);
            case 1:
                return onChangeMatchInfo((MatchInfo) object, fieldId);
            case 2:
                return onChangeAway((TeamInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) dirties the views. A notification about a single
     * property returns false and causes no rebind; the same rule holds for the match info and away
     * handlers below.
     */
    private boolean onChangeHome(TeamInfo home, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMatchInfo(MatchInfo matchInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAway(TeamInfo away, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass marks bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatchInfo matchInfo = mMatchInfo;
        // Each local keeps its default (null or 0) unless its block runs. Views in a skipped group
        // are not touched, while views in a group that runs with null data receive those defaults.
        String timing = null;
        int tournamentTier = 0;
        Integer isBp = null;
        String mapName = null;
        int boxNum = 0;
        int scoreVisibility = 0;
        String homeScoreText = null;
        String homeTeamName = null;
        String homeLogoUrl = null;
        int hasPremium = 0;
        String tournamentTitle = null;
        String description = null;
        int peopleNum = 0;
        String bestOfLabel = null;
        int followVisibility = 0;
        int isLiveVideo = 0;
        Drawable followDrawable = null;
        long startTime = 0;
        int roundNum = 0;
        int isVideotape = 0;
        List<Integer> timer = null;
        int matchUIType = 0;
        int hasPlan = 0;
        int descriptionVisibility = 0;
        String awayTeamName = null;
        String awayScoreText = null;
        String awayLogoUrl = null;
        int gameId = 0;
        int statusId = 0;
        List<Integer> homeStats = null;
        List<Integer> awayStats = null;

        // Mask 0x27 (home, match info, away, invalidate) gates all data reading, so a pass with
        // only the listener bit 0x10 skips every block.
        if ((dirtyFlags & 0x27L) != 0) {
            TeamInfo home = null;
            Integer boxedRoundNum = null;
            Integer boxedStatusId = null;
            TeamInfo away = null;

            // With a null MatchInfo both teams stay null and gameId, round and status stay 0.
            if (matchInfo != null) {
                home = matchInfo.getHome();
                boxedRoundNum = matchInfo.getRound_num();
                away = matchInfo.getAway();
                gameId = matchInfo.getGame_id();
                boxedStatusId = matchInfo.getStatus_id();
            }
            // Re-registering on each data pass keeps slots 0 and 2 on the current MatchInfo's home
            // and away objects, or on nothing when they are null.
            updateRegistration(0, home);
            updateRegistration(2, away);

            if ((dirtyFlags & 0x23L) != 0) {
                int homeScoreValue = 0;
                if (home != null) {
                    homeScoreValue = home.getScore();
                    homeTeamName = home.getName();
                    homeLogoUrl = home.getLogo();
                }
                // With no home team the score text becomes "0", not an empty string.
                homeScoreText = String.valueOf(homeScoreValue);
            }

            if (home != null) {
                homeStats = home.getStats();
            }

            // safeUnbox turns a null round or status into 0, so a missing status behaves like any
            // status other than 2 or 3.
            roundNum = ViewDataBinding.safeUnbox(boxedRoundNum);
            statusId = ViewDataBinding.safeUnbox(boxedStatusId);

            if (away != null) {
                awayStats = away.getStats();
            }

            if ((dirtyFlags & 0x22L) != 0) {
                // Example: status 2 shows the follow star and both scores. Status 3 makes the star
                // and scores INVISIBLE, keeping their space. Any other status shows the star but
                // hides the scores.
                boolean hideFollow = statusId == 3;
                boolean showScore = statusId == 2;
                if ((dirtyFlags & 0x22L) != 0) {
                    if (hideFollow) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x22L) != 0) {
                    if (showScore) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                followVisibility = hideFollow ? View.INVISIBLE : View.VISIBLE;
                scoreVisibility = showScore ? View.VISIBLE : View.INVISIBLE;
            }

            if ((dirtyFlags & 0x26L) != 0) {
                int awayScoreValue = 0;
                if (away != null) {
                    awayTeamName = away.getName();
                    awayScoreValue = away.getScore();
                    awayLogoUrl = away.getLogo();
                }
                awayScoreText = String.valueOf(awayScoreValue);
            }

            // Values read only from MatchInfo itself refresh on bits 0x2 or 0x20. A change inside
            // a team object alone leaves them at their defaults, and the views that use them are
            // then not rewritten.
            if ((dirtyFlags & 0x22L) != 0) {
                int box = 0;
                Integer boxedHasPremium = null;
                Integer boxedMatchUIType = null;
                Integer boxedIsVideotape = null;
                Integer boxedHasPlan = null;
                Integer boxedIsFollow = null;
                Integer boxedIsLiveVideo = null;
                Integer boxedBoxNum = null;
                if (matchInfo != null) {
                    box = matchInfo.getBox();
                    startTime = matchInfo.getStart_time();
                    boxedHasPremium = matchInfo.getHas_premium();
                    boxedMatchUIType = matchInfo.getMatchUIType();
                    boxedIsVideotape = matchInfo.is_videotape();
                    boxedHasPlan = matchInfo.getHas_plan();
                    tournamentTitle = matchInfo.getTournamentName();
                    boxedIsFollow = matchInfo.is_follow();
                    timing = matchInfo.getTiming();
                    boxedIsLiveVideo = matchInfo.is_live_video();
                    description = matchInfo.getDescription();
                    timer = matchInfo.getTimer();
                    tournamentTier = matchInfo.getTournamentTier();
                    peopleNum = matchInfo.getPeople_num();
                    boxedBoxNum = matchInfo.getBox_num();
                    isBp = matchInfo.is_bp();
                    mapName = matchInfo.getMap_name();
                }
                String boxText = String.valueOf(box);
                hasPremium = ViewDataBinding.safeUnbox(boxedHasPremium);
                matchUIType = ViewDataBinding.safeUnbox(boxedMatchUIType);
                isVideotape = ViewDataBinding.safeUnbox(boxedIsVideotape);
                hasPlan = ViewDataBinding.safeUnbox(boxedHasPlan);
                int isFollow = ViewDataBinding.safeUnbox(boxedIsFollow);
                isLiveVideo = ViewDataBinding.safeUnbox(boxedIsLiveVideo);
                // A null or empty description hides its text with GONE, which removes its space,
                // unlike the score views which use INVISIBLE.
                boolean descriptionEmpty = TextUtils.isEmpty(description);
                boxNum = ViewDataBinding.safeUnbox(boxedBoxNum);
                if ((dirtyFlags & 0x22L) != 0) {
                    if (descriptionEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // For example, a box of 3 gives "BO3", and a null MatchInfo gives "BO0".
                bestOfLabel = "BO" + boxText;
                // Only the value 1 counts as followed and selects the light star. Null (unboxed to
                // 0) or any other value gives the gray star.
                boolean followed = isFollow == 1;
                descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0x22L) != 0) {
                    if (followed) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                int followStarRes;
                if (followed) {
                    followStarRes = R.drawable.ic_global_follow_star_light;
                } else {
                    followStarRes = R.drawable.ic_global_follow_star_gray;
                }
                // Resolves the chosen star drawable through the icon view's own context.
                followDrawable = ViewDataBinding.getDrawableFromResource(this.followStarIcon, followStarRes);
            }
        }
        // Listeners are set only on an invalidate pass; the constructor's invalidateAll makes sure
        // this happens on the first bind.
        if ((dirtyFlags & 0x20L) != 0) {
            this.followStarIcon.setOnClickListener(this.focusClickListener);
            this.rootLayout11.setOnClickListener(this.matchClickListener);
        }
        // This group uses only MatchInfo fields, so it runs for 0x2 and 0x20 but not for team-only
        // changes. setMatchScore receives the whole MatchInfo, which may be null.
        if ((dirtyFlags & 0x22L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.followStarIcon, followDrawable);
            this.followStarIcon.setVisibility(followVisibility);
            MatchBindingHelper.matchStatusLogo(this.statusLogo, gameId, statusId, isVideotape, isLiveVideo);
            MatchBindingHelper.setShowNumberIcon(this.numberIcon, peopleNum);
            MatchBindingHelper.matchItemUIType(this.rootLayout11, matchUIType);
            this.timeLabel8.setVisibility(scoreVisibility);
            MatchBindingHelper.matchStartTime(this.startTime4, startTime, matchUIType);
            TextViewBindingAdapter.setText(this.descriptionText2, description);
            this.descriptionText2.setVisibility(descriptionVisibility);
            MatchBindingHelper.showPlan(this.planView, hasPlan);
            TextViewBindingAdapter.setText(this.bestOfText, bestOfLabel);
            this.awayScore.setVisibility(scoreVisibility);
            this.homeScore.setVisibility(scoreVisibility);
            MatchBindingHelper.setTournamentColor(this.tournamentName, tournamentTitle, tournamentTier, matchUIType);
            MatchBindingHelper.setMatchScore(this.matchScore, matchInfo);
            MatchBindingHelper.setOnLineCount(this.onlineCount, peopleNum);
            MatchBindingHelper.showVipVideo(this.vipVideo, hasPremium);
            MatchBindingHelper.matchStatus(this.matchStatusText, gameId, statusId, boxNum, timer, timing, mapName, isBp);
        }
        // Away views also use gameId, statusId and roundNum, which are re-read on every data pass.
        // A change to the away team alone therefore still renders with current match values.
        if ((dirtyFlags & 0x26L) != 0) {
            MatchBindingHelper.loadImage(this.awayLogo, awayLogoUrl,
                    ViewDataBinding.getDrawableFromResource(this.awayLogo, R.drawable.ic_default_team_place_holder), 0);
            MatchBindingHelper.matchEvent(this.awayEvents2, gameId, false, statusId, awayStats, roundNum);
            TextViewBindingAdapter.setText(this.awayName, awayTeamName);
            TextViewBindingAdapter.setText(this.awayScore, awayScoreText);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // As for the away logo, a missing team hands loadImage a null URL together with the
            // shared placeholder drawable.
            MatchBindingHelper.loadImage(this.homeLogo, homeLogoUrl,
                    ViewDataBinding.getDrawableFromResource(this.homeLogo, R.drawable.ic_default_team_place_holder), 0);
            MatchBindingHelper.matchEvent(this.homeEvents2, gameId, true, statusId, homeStats, roundNum);
            TextViewBindingAdapter.setText(this.homeName, homeTeamName);
            TextViewBindingAdapter.setText(this.homeScore, homeScoreText);
        }
        // Each economy view gets both teams' stats, so it refreshes when either team, the match or
        // the whole binding is dirty. The boolean is false for the home view and true for the away
        // view.
        if ((dirtyFlags & 0x27L) != 0) {
            MatchBindingHelper.matchEconomy(this.homeEconomy, gameId, false, statusId, homeStats, awayStats);
            MatchBindingHelper.matchEconomy(this.awayEconomy, gameId, true, statusId, homeStats, awayStats);
        }
    }

    // 1: whole item clicked, 2: follow star clicked
    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean matchInfoNotNull = false;
        MatchInfo matchInfo = null;
        MatchListAdapter.OnItemClickListener listener = null;
        boolean listenerNotNull = false;
        String matchInfoGetId = null;
        long matchInfoGetStartTime = 0;
        int matchInfoGetGameId = 0;

        // A row tap passes the current MatchInfo to onMatchClick even when it is null. A star tap
        // needs both a listener and a MatchInfo, and passes its id, start time and game id instead
        // of the object. Any other source id does nothing.
        switch (sourceId) {
            case 1: {
                matchInfo = mMatchInfo;
                listener = mOnItemClickListener;

                listenerNotNull = (listener) != (null);
                if (listenerNotNull) {
                    listener.onMatchClick(matchInfo);
                }
                break;
            }
            case 2: {
                matchInfo = mMatchInfo;
                listener = mOnItemClickListener;

                listenerNotNull = (listener) != (null);
                matchInfoNotNull = (matchInfo) != (null);
                if (listenerNotNull && matchInfoNotNull) {
                    matchInfoGetId = matchInfo.getId();
                    matchInfoGetStartTime = matchInfo.getStart_time();
                    matchInfoGetGameId = matchInfo.getGame_id();

                    listener.onFocusClick(matchInfoGetId, matchInfoGetStartTime, matchInfoGetGameId);
                }
                break;
            }
        }
    }
}
