/*
 * Overrides nothing in WebChromeClient, so each callback keeps its default behavior.
 */
package com.seltetix.score.main.biz.match.adapter

import android.webkit.WebChromeClient

class ConvertWebChromeClient : WebChromeClient()
