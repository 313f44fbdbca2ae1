/*
 * Shows a searchable, alphabetically sectioned list of every Country and returns the picked
 * country's code to the caller. initData creates the indexer and fills the list through
 * refreshList, and the search field's watcher rebuilds it through doSearch and processData.
 * processData groups countries under section titles in a flat list of RegionItem rows, sorted by
 * LabelComparator, for RegionAdapter to bind. Section names go through mCachedSectionGroup, which
 * both the IO-dispatcher load and the main-thread search can reach. The result stays
 * RESULT_CANCELED unless a country row is tapped, which sets RESULT_OK with EXTRA_REGION_CODE.
 */
package com.seltetix.score.user.func.region

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.seltetix.commonjisu.activity.MultipleLanActivity
import com.seltetix.commonjisu.enums.Country
import com.seltetix.commonjisu.language.LanguageManager
import com.seltetix.commonjisu.utils.AlphabeticIndexCompat
import com.seltetix.commonjisu.crypto.FuzzyMatcher
import com.seltetix.score.startup.R
import com.seltetix.commonjisu.crypto.KeyboardUtils
import com.pellario.lib.toolkit.utils.TraceUtils

import kotlinx.android.synthetic.main.activity_region.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.Collator
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.TreeMap

@Route(path = "/user/select_region")
class RegionActivity : MultipleLanActivity() {
    /**
     * Read and written only inside getAndUpdateCachedSection under its own lock, because
     * refreshList groups on an IO thread while the search watcher groups on the main thread.
     */
    private val mCachedSectionGroup: HashMap<CharSequence, Country> = HashMap()
    /**
     * Must be set before processData runs; initData assigns it before the first refreshList call.
     */
    private lateinit var mIndexer: AlphabeticIndexCompat

	private val mAdapter = RegionAdapter()

    override fun getContentLayoutId() = R.layout.activity_region

	override fun initData(bundle: Bundle?) {
        // Set first so that leaving without picking a row reports a cancel.
        setResult(Activity.RESULT_CANCELED)

        mIndexer = AlphabeticIndexCompat(this)

        refreshList(getAllRegion())

		// Returning false leaves the touch to the list, so scrolling still works while focus moves
		// off the search field and the keyboard closes.
		rlv_region_list.setOnTouchListener { _, _ ->
            layout_region_container.requestFocus()
            KeyboardUtils.hideKeyboard(this, et_region_search)
            false
		}
		mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as RegionItem
            // Section headers are not choices, so tapping them does nothing.
            if (item.itemType == TYPE_TITLE) return@setOnItemClickListener

            val region = item.region ?: return@setOnItemClickListener

            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_REGION_CODE, region.code))
            finish()
		}
	}

	override fun initView(bundle: Bundle?) {
		rlv_region_list.setHasFixedSize(true)
		rlv_region_list.addItemDecoration(DividerItemDecoration())
		rlv_region_list.adapter = mAdapter

		et_region_search.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(editable: Editable?) {
				// Unlike refreshList, this regrouping runs on the main thread, between the two
				// trace sections. An empty field brings back the full list.
				if (editable == null) return

                TraceUtils.beginSection("RegionActivity search country")
                val regionList = if (editable.isEmpty()) {
                    processData(getAllRegion())
                } else {
                    processData(doSearch(editable.toString()))
                }
                mAdapter.setNewData(regionList)
                TraceUtils.endSection("RegionActivity search country")
			}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
	}

	// private functions

    private fun getAllRegion(): ArrayList<Country> {
        return Country.values().toMutableList() as ArrayList<Country>
    }

    private fun refreshList(regionList: ArrayList<Country>) {
        // Grouping runs on the IO dispatcher because it resolves a string for every country; the
        // list is filled on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val dataList = withContext(Dispatchers.IO) {
                processData(regionList)
            }
            mAdapter.setNewData(dataList)
        }
    }

    /**
     * Keeps a country when either matcher accepts its localized name against the lowercased query.
     * The result keeps declaration order and processData sorts it into sections.
     */
    private fun doSearch(query: String): ArrayList<Country> {
        val result = ArrayList<Country>()

        val lowCaseQuery = query.toLowerCase()
        val allRegion = getAllRegion()
        val fuzzyMatcher = FuzzyMatcher.create()
        for (region in allRegion) {
            val regionName = getString(region.resId)
            if (fuzzyMatcher.containsFuzzy(regionName, lowCaseQuery, fuzzyMatcher) || fuzzyMatcher.matchesQuery(regionName, lowCaseQuery)) {
                result.add(region)
            }
        }

        return result
    }

    /**
     * Builds title and content rows from the countries. For Albania, Algeria and Belgium with
     * sections A and B, the rows are A, Albania, Algeria, B, Belgium. Sections follow
     * LabelComparator order, and countries keep their input order within a section.
     */
    private fun processData(regionList: ArrayList<Country>): List<RegionItem>  {
        val isChinese = LanguageManager.lazyInstance.isChinese(this)

        val sectionMap = TreeMap<String, ArrayList<Country>>(LabelComparator())
        for (region in regionList) {
            val sectionName = getAndUpdateCachedSection(region, isChinese)

            var section = sectionMap[sectionName]
            if (section == null) {
                section = ArrayList()
                sectionMap[sectionName] = section
            }
            section.add(region)
        }

        val list = ArrayList<RegionItem>()
        for (sectionKey in sectionMap.keys) {
            val sectionItem = sectionMap[sectionKey] ?: continue
            // The title row carries no region, which is how the click listener and convert tell it
            // apart from a content row.
            list.add(RegionItem(TYPE_TITLE, sectionKey, null))
            for (region in sectionItem) {
                list.add(RegionItem(TYPE_CONTENT, sectionKey, region))
            }
        }

        return list
    }

    /**
     * Resolves the localized name. If the cache has no entry under that name, it computes the
     * section name, stores the region under it and returns it. Otherwise it returns the localized
     * name unchanged.
     */
    private fun getAndUpdateCachedSection(region: Country, isChinese: Boolean): String {
        var name = getString(region.resId)
        synchronized(mCachedSectionGroup) {
            if (mCachedSectionGroup[name] == null) {
                name = mIndexer.computeSectionName(name, isChinese)
                mCachedSectionGroup[name] = region
            }
        }
        return name
    }

	// inner class
	//-----------------------inner class----------------------------
    inner class RegionItem : MultiItemEntity {

        private val kind: Int

        /**
         * Only the three-argument constructor sets this, so reading it on an item built with the
         * one-argument constructor throws.
         */
        lateinit var sectionName: String

        var region: Country? = null

        constructor(kind: Int) : super() {
            this.kind = kind
        }

        constructor(kind: Int, sectionName: String, region: Country?) : this(kind) {
            this.sectionName = sectionName
            this.region = region
        }

        /**
         * Tells the adapter which layout registered in RegionAdapter's init to use for this row.
         */
        override fun getItemType() = kind
		fun getItemKind() = kind
	}

    companion object {
        /**
         * The caller receives this code in its activity result once the picker finishes.
         */
        const val REQUEST_CODE = 1111
        const val EXTRA_REGION_CODE = "extra_region_code"

        private const val TAG = "RegionActivity"

        private const val TYPE_TITLE = 1
        private const val TYPE_CONTENT = 2

        private const val INVALID_CHAR = 65535.toChar()

        fun launch(activity: Activity) {
            ARouter.getInstance().build("/user/select_region")
                .navigation(activity, REQUEST_CODE)
        }
    }

    inner class LabelComparator : Comparator<String> {
        private val collator = Collator.getInstance()

        /**
         * Titles that begin with a letter or digit sort before all others, so "A" comes before
         * "#". An empty title counts as not starting with a letter. Two titles of the same kind
         * fall back to the default-locale Collator.
         */
        override fun compare(titleA: String, titleB: String): Int {
            val aIsLetter = titleA.isNotEmpty() && Character.isLetterOrDigit(titleA.codePointAt(0))
            val bIsLetter = titleB.isNotEmpty() && Character.isLetterOrDigit(titleB.codePointAt(0))

            return when {
                aIsLetter && !bIsLetter -> -1
                !aIsLetter && bIsLetter -> 1
                else -> collator.compare(titleA, titleB)
            }
        }
    }

	inner class DividerItemDecoration : RecyclerView.ItemDecoration() {
		// a 1px line: a plain colour drawable has no height of its own
		private val divider: Drawable = GradientDrawable().apply { setColor(resources.getColor(R.color.divideLineGray)); setSize(0, 1) }

		/**
		 * Reserves the divider's 1px height below every child so the line has room.
		 */
		override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
			outRect.set(0, 0, 0, divider.intrinsicHeight)
		}

		/**
		 * Spans the list's width inside its horizontal padding and draws at each visible child's
		 * bottom edge.
		 */
		override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
			val left = parent.paddingLeft
			val right = parent.width - parent.paddingRight
			var childCount = parent.childCount
			for (i in 0 until childCount) {
				val child = parent.getChildAt(i)
				val top = child.bottom
				val bottom = top + divider.intrinsicHeight
				divider.setBounds(left, bottom, right, top)
				divider.draw(canvas)
			}
		}
	}

	inner class RegionAdapter : BaseMultiItemQuickAdapter<RegionItem, BaseViewHolder>(null) {

		/**
		 * Each item type needs its layout registered here before convert can bind it.
		 */
		init {
			addItemType(TYPE_TITLE, R.layout.item_region_title)
			addItemType(TYPE_CONTENT, R.layout.item_region_context)
		}

		/**
		 * Title rows show the section name. Content rows show the localized country name and its
		 * code. A content row with no region is left unbound.
		 */
		override fun convert(helper: BaseViewHolder, item: RegionItem) {
			when (helper.itemViewType) {
				TYPE_TITLE -> {
					helper.setText(R.id.tv_item_region_title, item.sectionName)
				}
				TYPE_CONTENT -> {
					item.region ?: return
                    val region = item.region!!
					helper.setText(R.id.tv_item_region_name, mContext.getString(region.resId)) // 国家名
					helper.setText(R.id.tv_item_region_code, region.code)
				}
			}
		}

	}
}
