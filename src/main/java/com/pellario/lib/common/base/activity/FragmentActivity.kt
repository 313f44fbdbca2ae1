/*
 * Hosts fragments in one container, keyed by string tags that also serve as ARouter paths for
 * creating new fragments. Only one fragment is meant to be visible at a time:
 * showFragmentAndHideOther hides the current one, shows or adds the requested one, then records
 * its tag. That tag is saved and restored across recreation, and it routes activity results and
 * back presses to the visible fragment. Fragments are looked up in the FragmentManager first and
 * then in a local cache.
 */
package com.pellario.lib.common.base.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.pellario.lib.base.activity.BaseMultipleStateActivity as LoadStateActivity
import com.pellario.lib.toolkit.base.fragment.BaseFragment
import com.pellario.lib.toolkit.base.fragment.LazyLoadFragment

abstract class FragmentActivity : LoadStateActivity() {
    companion object {
        const val TAG = " FragmentActivity"
        const val KEY_SHOW_TAG = "key_show_tag"
    }

    /**
     * Set by showFragmentAndHideOther and restored in onCreate; null means no fragment has been
     * shown yet.
     */
    var mShowingFragmentTag: String? = null
    /**
     * Fallback lookup used only when the FragmentManager has no fragment under the tag; an entry
     * is dropped only when removeCache is set.
     */
    private val mFragments = HashMap<String, Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tag is restored before super.onCreate, so it is already set during the base class's
        // creation steps.
        if (savedInstanceState != null) {
            val showingTag = savedInstanceState.getString(KEY_SHOW_TAG)
            if (!TextUtils.isEmpty(showingTag)) {
                mShowingFragmentTag = showingTag
            }
        }
        super.onCreate(savedInstanceState)

    }

    abstract fun getContentContainerId(): Int

    /**
     * The cast fails if the route does not yield a Fragment.
     */
    open fun createNewFragmentForTag(tag: String): Fragment {
        return ARouter.getInstance().build(tag).navigation() as Fragment
    }

    /**
     * Prefers the manager's instance and copies it into the cache if it is missing there.
     */
    fun findFragmentByTag(fm: FragmentManager, tag: String): Fragment? {
        var fragment = fm.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = mFragments[tag]
        } else if (!mFragments.containsKey(tag)) {
            mFragments[tag] = fragment
        }
        return fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to the fragment currently shown.
        if (mShowingFragmentTag != null) {
            val f = findFragmentByTag(supportFragmentManager, mShowingFragmentTag!!)
            f?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        if (mShowingFragmentTag != null) {
            val f = findFragmentByTag(supportFragmentManager, mShowingFragmentTag!!)
            // If the shown fragment handles the back press, default back handling is skipped.
            if (f != null && (f as BaseFragment).handleBackPressed()) return
        }
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null tag is stored too; onCreate ignores it when restoring.
        outState.putString(KEY_SHOW_TAG, mShowingFragmentTag)
        super.onSaveInstanceState(outState)
    }

    private fun hideShowingFragment(newFragmentTag: String) {
        if (mShowingFragmentTag == null) {
            return
        }
        // The tag is compared first so a fragment is not hidden and then shown again in the same
        // call.
        if (!TextUtils.equals(newFragmentTag, mShowingFragmentTag)) {
            showFragment(mShowingFragmentTag!!, false)
        }
    }

    fun showFragment(tag: String, show: Boolean) {
        showFragment(tag, show, false)
    }

    fun showFragmentAndHideOther(tag: String) {
        hideShowingFragment(tag)
        showFragment(tag, true)
        mShowingFragmentTag = tag
    }

    open fun showFragment(@NonNull tag: String, show: Boolean, removeCache: Boolean) {
        val fm = supportFragmentManager
        var f = findFragmentByTag(fm, tag)

        // Hiding a tag that has no fragment does nothing.
        if (!show && f == null) {
            return
        }

        val transaction = fm!!.beginTransaction()

        if (show) {
            val wasVisible: Boolean
            if (f == null) {
                wasVisible = false
                f = createNewFragmentForTag(tag)
                if (f != null) {
                    mFragments[tag] = f
                    transaction.add(getContentContainerId(), f, tag)
                }
            } else {
                // Records whether an existing fragment was already on screen before this show.
                wasVisible = !f.isHidden
                transaction.show(f)
            }
            if (f != null) {
                f.userVisibleHint = true
                // Only a LazyLoadFragment that was already visible gets prepareFetchData(true)
                // here; newly added or previously hidden ones do not.
                if (wasVisible && f is LazyLoadFragment) {
                    (f as LazyLoadFragment).prepareFetchData(true)
                }
                if (mToolbar != null) {
                    mToolbar!!.setTitle((f as BaseFragment).getTitle(this))
                }
            }
        } else if (f != null) {
            // Removing also drops the cache entry, so the next show creates a new fragment.
            if (removeCache) {
                transaction.remove(f)
                mFragments.remove(tag)
            } else {
                transaction.hide(f)
            }
            f.userVisibleHint = false

        }

        transaction.commitAllowingStateLoss()

        // Runs the commit at once, so later lookups in the same flow see the change.
        fm.executePendingTransactions()
    }
}
