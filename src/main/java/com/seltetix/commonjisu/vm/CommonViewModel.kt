/*
 * Sends follow, block, push-setting and block-list requests to the service and subscribes to each
 * through maybeSubscribe with the held context. Each callback stores its response in a matching
 * LiveData for observers. The calls share no state and need no order, and setPushSetting's
 * response is not kept.
 */
package com.seltetix.commonjisu.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse
import com.pellario.lib.common.base.vm.NoDataResponse
import com.pellario.lib.rx.ext.DataLiveData
import com.pellario.lib.rx.ext.ListLiveData
import com.pellario.lib.rx.ext.maybeSubscribe

class CommonViewModel(private val context: Context, private val service: CommonService) :
    BaseViewModel() {

    /**
     * Holds the whole ListResponse wrapper rather than only the inner list, so observers receive
     * it as returned.
     */
    val pushSettingResult = DataLiveData<ListResponse<List<Int>>>()
    val blockList = ListLiveData<BlockUser>()

    val blockUserResult = MutableLiveData<NoDataResponse>()
    val followObserver = MutableLiveData<DataResponse<FollowResponse>>()

    fun requestatchFollow(id: String){
        service.follow(id).maybeSubscribe(context){
            followObserver.value = it
        }
    }

    /**
     * 拉黑
     */
    fun blockUser(uid: String = "", type: Int) {
        service.blockChatUser(uid, type).maybeSubscribe(context) {
            blockUserResult.value = it
        }
    }

    /**
     * 获取推送设置
     */
    fun getPushSetting() {
        service.getPushSetting().maybeSubscribe(context) {
            pushSettingResult.value = it
        }
    }

    fun setPushSetting(gameId: Int, pushType: Int, status: Int) {
        service.setPushSetting(gameId, pushType, status).maybeSubscribe(context) {
            // 结果不做处理
        }
    }

    fun getBlockList(page: Int) {
        service.getBlockList(page).maybeSubscribe(context) {
            // Each call assigns only the requested page's response to blockList.
            blockList.value = it
        }
    }
}
