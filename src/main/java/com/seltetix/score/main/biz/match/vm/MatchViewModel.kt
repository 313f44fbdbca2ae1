package com.seltetix.score.main.biz.match.vm

import android.content.Context
import com.pellario.lib.common.base.vm.BaseViewModel

/** Loads the match screens' data through MatchService. */
class MatchViewModel(private val context: Context, private val service: MatchService) : BaseViewModel()
