/*
 * Shows child fragments inside a container id supplied by the subclass, with each fragment keyed
 * by a string tag. A lookup checks the child FragmentManager first and then a local cache map. A
 * tag with no fragment yet is created through createNewFragmentForTag, which by default treats the
 * tag as an ARouter path, and is then added. showFragmentAndHideOther hides the previously shown
 * tag, shows the new one and records it in mShowingFragmentTag. That field is saved to and
 * restored from the instance state, and it also directs back presses and activity results to the
 * matching child.
 */
package com.pellario.lib.common.base.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.toolkit.base.fragment.BaseFragment
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

abstract class NestedFragment : LazyLoadFragment() {

    /**
     * Tag-to-fragment cache, also filled when a fragment is found in the FragmentManager; an entry
     * leaves only when a fragment is shown with remove set to true.
     */
    private val mFragments = HashMap<String, Fragment>()

    /**
     * Updated only by showFragmentAndHideOther and the restore in onCreate; calling showFragment
     * directly leaves it unchanged.
     */
    var mShowingFragmentTag: String? = null

    fun showFragment(tag: String, show: Boolean) {
        showFragment(tag, show, false)
    }

    abstract fun getContentContainerId(): Int

    fun showFragmentAndHideOther(tag: String) {
        hideShowingFragment(tag)

        showFragment(tag, true)
        mShowingFragmentTag = tag
    }

    /**
     * Hides the previous fragment only when a different tag is showing, so showing the same tag
     * again keeps it visible.
     */
    private fun hideShowingFragment(tag: String) {
        if (null != mShowingFragmentTag && !android.text.TextUtils.equals(tag, mShowingFragmentTag)) {
            showFragment(mShowingFragmentTag!!, false)
        }
    }

    // The tag doubles as the ARouter path of the fragment.
    open fun createNewFragmentForTag(tag: String): Fragment? {
        return ARouter.getInstance().build(tag).navigation() as? Fragment
    }

    /**
     * The FragmentManager's instance wins; the map answers only when the manager has no fragment
     * with that tag.
     */
    fun findFragmentByTag(fm: FragmentManager, tag: String): Fragment? {
        var fragment = fm.findFragmentByTag(tag)
        if (null == fragment) {
            return mFragments[tag]
        } else if (!mFragments.containsKey(tag)) {
            mFragments[tag] = fragment
        }
        return fragment
    }

    fun showFragment(@NonNull tag: String, show: Boolean, remove: Boolean) {
        val fm = childFragmentManager
        var fragment = findFragmentByTag(fm, tag)
        // Hiding a tag that was never created returns early without opening a transaction.
        if (!show && null == fragment) {
            return
        }
        val ft = fm.beginTransaction()
        var isShow = false
        if (show) {
            if (null == fragment) {
                fragment = createNewFragmentForTag(tag)
                if (null != fragment) {
                    mFragments[tag] = fragment
                    ft.add(getContentContainerId(), fragment, tag)
                }
            } else {
                // True only for a fragment that already existed and was visible. For example, a
                // second showFragment for the same tag calls prepareFetchData(true), but a freshly
                // added or previously hidden fragment does not.
                isShow = !fragment.isHidden
                ft.show(fragment)
            }

            if (null != fragment) {
                fragment.userVisibleHint = true
                if (isShow && fragment is LazyLoadFragment) {
                    fragment.prepareFetchData(true)
                }
            }
        } else {
            if (null != fragment) {
                if (remove) {
                    ft.remove(fragment)
                    mFragments.remove(tag)
                } else {
                    ft.hide(fragment)
                }
                fragment.userVisibleHint = false
            }
        }
        // The commit is allowed even after state is saved, and the pending transactions are then
        // run at once, so the next lookup sees the added or removed fragment.
        ft.commitAllowingStateLoss()
        fm.executePendingTransactions()
    }

    override fun handleBackPressed(): Boolean {
        return if (null != mShowingFragmentTag) {
            val fragment = findFragmentByTag(childFragmentManager, mShowingFragmentTag!!) as? BaseFragment
            // Falls back to super only when no fragment is found under the tag or it is not a
            // BaseFragment.
            fragment?.handleBackPressed() ?: super.handleBackPressed()
        } else {
            super.handleBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (null != mShowingFragmentTag) {
            val fragment = findFragmentByTag(childFragmentManager, mShowingFragmentTag!!)
            if (null != fragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.run {
            val savedTag = getString(KEY_SHOW_TAG)
            // A missing or empty saved tag leaves the field as it was.
            if (!TextUtils.isEmpty(savedTag)) {
                mShowingFragmentTag = savedTag
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null tag is stored as null, which onCreate then ignores.
        outState.putString(KEY_SHOW_TAG, mShowingFragmentTag)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val KEY_SHOW_TAG = "key_show_tag"
        const val TAG = " NestedFragment"
    }


}
