/*
 * Shows a list of matches in a RecyclerView, turning each MatchListMultiEntity into one of several
 * row kinds chosen by its type number. getItemViewType picks the number, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder checks the holder's class and
 * hands it the matching field of the entity. When data is empty the adapter reports one row of
 * type 0, a placeholder built from the adjustable empty text and image. The click listener and
 * empty-state resources are mutable fields read at bind time, so changing them affects only rows
 * bound afterwards.
 */
package com.seltetix.score.main.biz.match.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.seltetix.score.main.R
import com.seltetix.score.main.biz.match.model.MatchInfo
import com.seltetix.score.main.biz.match.model.MatchSliderResponse
import com.seltetix.score.main.biz.match.model.TournamentInfo
import com.seltetix.score.match.databinding.MatchListItemBinding
import com.seltetix.score.match.databinding.MatchListHeaderBinding
import com.seltetix.score.match.databinding.MatchLeagueHeaderBinding
import com.seltetix.score.match.databinding.MatchOddsItemBinding
import com.seltetix.score.match.databinding.MatchSliderBinding

/**
 * data is kept as given and read by index on every call. The adapter never calls notify methods
 * itself, so a caller who changes the list contents must notify it.
 */
class MatchListAdapter(
    val data: List<MatchListMultiEntity>,
    val gameId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setOnItemClickListener runs, so rows bound before that receive a null
     * listener.
     */
    private var clickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    /**
     * Resource IDs for the placeholder row, resolved only when an EmptyViewHolder is bound.
     */
    private var tempEmptyText = R.string.load_state_today_no_game
    private var tempEmptyImage =
        R.drawable.ic_load_state_empty_default

    /**
     * Replaces only the text and keeps the current image. Nothing is re-bound here, so a
     * placeholder already on screen keeps its old text until it is bound again.
     */
    fun setEmptyText(tempEmptyText: Int) {
        this.tempEmptyText = tempEmptyText
    }

    fun setEmptyTextWithImage(tempEmptyText: Int, tempEmptyImage: Int) {
        this.tempEmptyText = tempEmptyText
        this.tempEmptyImage = tempEmptyImage
    }

    /**
     * Throws on an empty list, so every caller either checks data.isEmpty first or runs only for
     * holders that exist when data has entries.
     */
    private fun getItem(position: Int) = data[position]

    /**
     * 区分数据
     */
    override fun getItemViewType(position: Int): Int {
        // The emptiness check must come first: getItemCount reports one row for an empty list, and
        // reading data[0] would then throw. Type 0 maps to the placeholder layout.
        return if (data.isEmpty()) 0 else getItem(position).type
    }

    /**
     * 返回具有空数据项目的列表，使其至少有 1 个要显示的项目
     */
    override fun getItemCount(): Int {
        // For example, an empty list gives 1 row, the placeholder, and a list of 3 entities gives
        // 3 rows.
        return if (data.isEmpty()) 1 else data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0, 1 and any number not listed all inflate include_empty. 2 is the date header, 3
        // a match row, 4 an odds row, 5 a league header and 10 the slider. So an entity with type
        // 7 shows as the placeholder.
        return when (viewType) {
            0 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.include_empty, parent, false)
                EmptyViewHolder(itemView)
            }

            1 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.include_empty, parent, false)
                EmptyViewHolder(itemView)
            }

            2 -> {
                val binding: MatchListHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_match_list_header,
                    parent,
                    false,
                )
                MatchHeaderViewHolder(binding)
            }

            3 -> {
                val binding: MatchListItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_match_list,
                    parent,
                    false,
                )
                MatchViewHolder(binding)
            }

            4 -> {
                val binding: MatchOddsItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_match_list_odds,
                    parent,
                    false,
                )
                MatchOddsViewHolder(binding)
            }

            5 -> {
                val binding: MatchLeagueHeaderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_match_list_league_header,
                    parent,
                    false,
                )
                MatchTournamentHeaderHolder(binding)
            }

            10 -> {
                val binding: MatchSliderBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_match_list_slider,
                    parent,
                    false,
                )
                MatchBannerHolder(binding)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.include_empty, parent, false)
                EmptyViewHolder(itemView)
            }
        }
    }

    /**
     * Dispatch goes by holder class, not view type. The EmptyViewHolder branch never reads data,
     * which lets the single placeholder row bind when the list is empty. It also runs for type 1
     * and unknown types, which show the empty text and image instead of entity content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            holder.bindData(tempEmptyText, tempEmptyImage)
        }
        if (holder is NetworkErrorViewHolder) {
        }
        if (holder is MatchHeaderViewHolder) {
            holder.bindData(getItem(position).matchHeader)
        }
        if (holder is MatchViewHolder) {
            holder.bindData(getItem(position).matchInfo, clickListener)
        }
        if (holder is MatchBannerHolder) {
            holder.bindData(getItem(position).bannerInfo, gameId)
        }
        if (holder is MatchOddsViewHolder) {
            holder.bindData(getItem(position).matchInfo, clickListener)
        }
        if (holder is MatchTournamentHeaderHolder) {
            holder.bindData(getItem(position).tournament, clickListener)
        }
    }


    class EmptyViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up on every bind. tempText must be a valid string resource ID, or
         * getString throws.
         */
        fun bindData(tempText: Int, tempImage: Int) {
            val emptyImage =
                view.findViewById<ImageView>(R.id.iv_empty)
            emptyImage.setImageResource(tempImage)

            val emptyText =
                view.findViewById<TextView>(R.id.tv_empty)
            emptyText.text = view.context.getString(tempText)
        }
    }

    class NetworkErrorViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData() {
        }
    }

    class MatchHeaderViewHolder(
        private val binding: MatchListHeaderBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(date: String?) {
            binding.title = date
            // Applies the new values right away, not on the next frame, so a recycled row is
            // measured with this item's content and not the previous one's.
            binding.executePendingBindings()
        }
    }

    class MatchTournamentHeaderHolder(
        private val binding: MatchLeagueHeaderBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Each bind passes the adapter's current listener, so a listener set later reaches this
         * row only when it is bound again.
         */
        fun bindData(info: TournamentInfo?, listener: OnItemClickListener?) {
            binding.tournamentInfo = info
            binding.onItemClickListener = listener
            binding.executePendingBindings()
        }
    }

    class MatchViewHolder(
        private val binding: MatchListItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(info: MatchInfo?, listener: OnItemClickListener?) {
            binding.matchInfo = info
            binding.onItemClickListener = listener
            binding.executePendingBindings()
        }
    }

    class MatchOddsViewHolder(
        private val binding: MatchOddsItemBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(info: MatchInfo?, listener: OnItemClickListener?) {
            binding.matchInfo = info
            binding.onItemClickListener = listener
            binding.executePendingBindings()
        }
    }

    class MatchBannerHolder(
        private val binding: MatchSliderBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The slider binding receives only the response, which may be null when the entity has no
         * bannerInfo.
         */
        fun bindData(response: MatchSliderResponse?, gameId: Int) {
            binding.sliderResponse = response
            binding.executePendingBindings()
        }
    }

    /**
     * One instance is handed to the league header, match and odds holders on every bind. Arguments
     * are nullable because the holders pass through the entity's nullable fields.
     */
    interface OnItemClickListener {
        /**
         * 点击联赛行
         */
        fun onTournamentClick(match: TournamentInfo?)

        /**
         * 点击比赛数据条目
         */
        fun onMatchClick(match: MatchInfo?)

        /**
         * 点击关注
         */
        fun onFocusClick(matchId: String?, startTime: Long?, gameId: Int)
    }
}
