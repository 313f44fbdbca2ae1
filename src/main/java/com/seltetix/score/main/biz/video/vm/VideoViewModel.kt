/*
 * Fetches video info by id through VideoService and publishes it in the videoInfo LiveData. A
 * successful response's data string is AES-decrypted, then parsed by Gson into VideoData.
 */
package com.seltetix.score.main.biz.video.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.seltetix.score.main.biz.video.model.VideoData
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.rx.ext.maybeSubscribe
import com.pellario.lib.toolkit.utils.AesCipherUtils

/**
 * Context is passed to maybeSubscribe along with the request.
 */
class VideoViewModel(private val context: Context, private val service: VideoService) : BaseViewModel() {
    val videoInfo = MutableLiveData<VideoData>()

    fun getVideoInfo(id: String) {
        service.getVideoInfo(id).maybeSubscribe(context) {
            // A non-zero code leaves videoInfo unchanged, so observers keep the previous value.
            if (it.code == 0) {
                // Null or empty data posts null rather than skipping, so observers can clear the
                // display.
                if (it.data.isNullOrEmpty()) {
                    videoInfo.value = null
                } else {
                    // The key and IV are fixed in code; the plaintext must be JSON that matches
                    // VideoData.
                    val videoData = AesCipherUtils.decrypt(it.data!!, "YOUR_AES_KEY", "0000000000000000".toByteArray())
                    val videoDataList = Gson().fromJson(videoData, VideoData::class.java)
                    videoInfo.value = videoDataList
                }
            }
        }
    }
}
