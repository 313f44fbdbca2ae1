/*
 * Keeps the root LinearLayout, the logo ImageView and the title TextView of the league header and
 * redraws them from tournamentInfo. Setters store a value, set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views whose inputs changed. A click on the root layout goes through an IndexedClickListener
 * created with index 1 back to onItemClick, which hands the current tournamentInfo to the
 * listener. mDirtyFlags is shared state, and every read or write of it happens inside
 * synchronized(this).
 */
package com.seltetix.score.match.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltetix.score.main.utils.MatchBindingHelper;
import com.seltetix.score.match.BR;

public class MatchLeagueHeaderBindingImpl extends MatchLeagueHeaderBinding implements com.seltetix.score.click.IndexedClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
            private final android.widget.ImageView logoView;
    @NonNull
            private final android.widget.TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * mapBindings collects 3 views from root, and the private constructor reads them by index: 0
     * rootLayout, 1 logoView, 2 titleView.
     */
    public MatchLeagueHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MatchLeagueHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means no observable fields are tracked, which is why onFieldChange just
        // returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoView = (android.widget.ImageView) bindings[1];
        this.logoView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.seltetix.score.click.IndexedClickListener(this, 1);
        // Makes the first executeBindings pass apply the full-invalidate bit, so it both attaches
        // the click listener and fills the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x4, and 0x4 also meets the 0x5
                // mask in executeBindings, so the logo and title are redrawn as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare. A value of the wrong type fails in
        // the cast.
        if (BR.tournamentInfo == variableId) {
            setTournamentInfo((com.seltetix.score.main.biz.match.model.TournamentInfo) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((com.seltetix.score.main.biz.match.adapter.MatchListAdapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTournamentInfo(@Nullable com.seltetix.score.main.biz.match.model.TournamentInfo TournamentInfo) {
        this.tournamentInfo = TournamentInfo;
        synchronized(this) {
            // Bit 0x1 marks tournamentInfo, and executeBindings redraws the logo and title when it
            // is set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tournamentInfo);
        super.requestRebind();
    }
    @Override
    public void setOnItemClickListener(@Nullable com.seltetix.score.main.biz.match.adapter.MatchListAdapter.OnItemClickListener OnItemClickListener) {
        this.onItemClickListener = OnItemClickListener;
        synchronized(this) {
            // Bit 0x2 marks the listener, but executeBindings tests only 0x5 and 0x4, because
            // onItemClick reads the listener when the click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during binding sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tournamentInfoTitle_full = null;
        java.lang.String tournamentInfoLogo = null;
        com.seltetix.score.main.biz.match.model.TournamentInfo tournamentInfo = this.tournamentInfo;

        // Passes on a tournamentInfo change (0x1) or a full invalidate (0x4). For example, after
        // invalidateAll the flags are 0x4, and 0x4 & 0x5 = 0x4, so the strings are read.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null tournamentInfo leaves both strings null, so loadTournamentLogo and
                // setText receive null.
                if (tournamentInfo != null) {
                    // read tournamentInfo.logo
                    tournamentInfoLogo = tournamentInfo.getLogo();
                    // read tournamentInfo.title_full
                    tournamentInfoTitle_full = tournamentInfo.getTitle_full();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on the full-invalidate pass, since clickListener never changes after
            // construction.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            MatchBindingHelper.loadTournamentLogo(this.logoView, tournamentInfoLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, tournamentInfoTitle_full);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // Fields are read when the click happens, so the latest values are used even if no rebind
        // has run yet. position is not used.
        com.seltetix.score.main.biz.match.model.TournamentInfo tournamentInfo = this.tournamentInfo;
        com.seltetix.score.main.biz.match.adapter.MatchListAdapter.OnItemClickListener onItemClickListener = this.onItemClickListener;
        // onItemClickListener != null
        boolean onItemClickListenerJavaLangObjectNull = false;



        onItemClickListenerJavaLangObjectNull = (onItemClickListener) != (null);
        if (onItemClickListenerJavaLangObjectNull) {



            // tournamentInfo may be null here and is passed on as it is.
            onItemClickListener.onTournamentClick(tournamentInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tournamentInfo
        flag 1 (0x2L): onItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
