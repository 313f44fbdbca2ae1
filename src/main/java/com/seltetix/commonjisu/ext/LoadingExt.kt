package com.seltetix.commonjisu.ext

import com.pellario.lib.toolkit.base.fragment.BaseFragment

/** Shows the fragment's loading dialog (its mProgressDialog), if it has one and it is not showing. */
fun showLoadingDialog(fragment: BaseFragment) {
    fragment.showLoading()
}
