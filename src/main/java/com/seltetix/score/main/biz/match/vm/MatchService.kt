package com.seltetix.score.main.biz.match.vm

/** The match endpoints of the REST backend. */
interface MatchService
