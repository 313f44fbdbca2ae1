/*
 * Overrides nothing in WebViewClient, so each callback keeps its default behavior.
 */
package com.seltetix.score.main.biz.match.adapter

import android.webkit.WebViewClient

class ConvertWebViewClient : WebViewClient()
