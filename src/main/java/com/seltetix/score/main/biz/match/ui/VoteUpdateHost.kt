package com.seltetix.score.main.biz.match.ui

import com.seltetix.score.main.biz.match.model.MatchDataInfo

/** The match data (match/data) the data tab's vote is drawn from. */
class VoteUpdateHost(val matchDate: MatchDataInfo)
