/*
 * Fetches the server's system configuration and stores what it returns: the asset and CDN urls,
 * the decrypted MQTT settings and a decrypted list of base urls. When a fetch comes back with a
 * non-zero code, it moves Retrofit's global domain through that list and tries again. getConfig
 * drives this cycle and calls itself after each domain change. changeBaseUrl advances
 * currentBaseIndex, while errorUrlTime and maxGetConfig set how many failed responses are allowed
 * before the failure callback runs. Three smaller calls put the server time and the update info
 * into live data, or register a push id.
 */
package com.seltetix.score.main.biz.system.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.seltetix.commonjisu.consts.AppConfig
import com.seltetix.commonjisu.consts.AppConstants
import com.seltetix.commonjisu.crypto.PrefsHelper
import com.seltetix.commonjisu.crypto.BaseUrlStore
import com.seltetix.commonjisu.crypto.MqttPreferences
import com.seltetix.score.main.biz.system.model.ConfigData
import com.seltetix.score.main.biz.system.model.UpdateInfoData
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.datetime.CacheManager
import com.pellario.lib.rx.ext.DataLiveData
import com.pellario.lib.rx.ext.maybeSubscribe
import com.pellario.lib.toolkit.utils.AesCipherUtils
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

class SystemViewModel constructor(
    private val context: Context,
    private val service: SystemService
) : BaseViewModel() {

    val configData: DataLiveData<ConfigData> = DataLiveData()
    /**
     * Set only from the responses of getSystemTime and getUpdateInfo, in that order of fields.
     */
    val systemTimeData = MutableLiveData<Long>()
    val updateInfoData = MutableLiveData<UpdateInfoData>()

    // Moves to the next url in the list, falling back to the default base url after the last one
    private fun changeBaseUrl(domains: String) {
        // The list is parsed again on every call, so the index only makes sense against the same
        // JSON that moved it. Example: with three urls, index -1 becomes 0 and arr[0] is used; at
        // index 2, which is lastIndex, the index resets to -1 and the default base url is used.
        val arr = Gson().fromJson(domains, ArrayList<String>().javaClass)
        val url =
            if (currentBaseIndex < arr.lastIndex) {
                arr[++currentBaseIndex]
            } else {
                currentBaseIndex = -1
                AppConfig.getBaseUrl()
            }
        // The chosen url is saved and also set as the global domain, so later Retrofit requests go
        // to it.
        PrefsHelper.prefs(context).edit().putString("sp_p_base_url_new", url).apply()
        RetrofitUrlManager.getInstance().setGlobalDomain(url)
    }

    //当前base url的从数组中使用的index
    var currentBaseIndex = -1
    /**
     * Counts responses with a non-zero code since the last initConfig. Retries pass needInitConfig
     * as false, so the count keeps growing across them.
     */
    private var errorUrlTime = 0
    private var maxGetConfig = 2

    private fun initConfig() {
        errorUrlTime = 0
        maxGetConfig = 2
        currentBaseIndex = -1
    }

    /**
     * Pass needInitConfig as true to reset the counters and the index. The recursive retries
     * inside this method always pass false.
     */
    fun getConfig(
        successAction: (() -> Unit)? = null,
        failTimeMaxAction: (() -> Unit)? = null,
        needInitConfig: Boolean
    ) {
        if (needInitConfig) {
            initConfig()
        }
        service.getSystemConfig().maybeSubscribe(context) {
            val sp = PrefsHelper.getInstance(context)
            if (it.code == 0) {
                it.data?.let { data ->
                    CacheManager.get(context).put("ACACHE_AD_DATA", data.ad)
                    if (!data.base_url.isNullOrEmpty()) {
                        AppConstants.setCdnUrl(data.base_url)
                    }

                    if (!data.match_url.isNullOrEmpty()) {
                        AppConstants.setAssetUrl(data.match_url)
                    }

                    if (!data.mqtt.isNullOrEmpty()) {
                        val mqtt = data.mqtt
                        val key = "YOUR_MQTT_AES_KEY"
                        val desStr = AesCipherUtils.decrypt(
                            mqtt,
                            key,
                            "0000000000000000".toByteArray()
                        )
                        MqttPreferences.saveMqttValues(context, desStr)
                    }
                    // A missing show count is stored as 0.
                    sp.setShowNumber(data.show_numer ?: 0)

                    if (!data.domains.isNullOrEmpty()) {
                        val domains = data.domains
                        val key = "YOUR_DOMAINS_AES_KEY"
                        val desStr = AesCipherUtils.decrypt(
                            domains,
                            key,
                            "0000000000000000".toByteArray()
                        )
                        BaseUrlStore.saveBaseUrls(context, desStr)
                        val arr = Gson().fromJson(desStr, ArrayList<String>().javaClass)

                        // Example: three decrypted urls raise the limit to 5, so failTimeMaxAction
                        // runs on the sixth failed response.
                        maxGetConfig = 2 + arr.size

                        // A fresh index sends the first successful fetch to the first listed url
                        // and fetches again from there. After that the index is 0 or more, so the
                        // repeated fetch takes the else branch and success fires.
                        if (currentBaseIndex == -1 && arr.isNotEmpty()) {
                            changeBaseUrl(desStr)
                            getConfig(successAction, failTimeMaxAction, false)
                        } else {
                            AppConfig.setDebug(true)
                            successAction?.invoke()
                        }
                    } else {
                        AppConfig.setDebug(true)
                        successAction?.invoke()
                    }
                }
            } else {
                errorUrlTime += 1
                // If no domains have been received, the limit stays at 2, so the third failure
                // stops the retries.
                if (errorUrlTime > maxGetConfig) {
                    failTimeMaxAction?.invoke()
                } else {
                    val baseUrls = BaseUrlStore.loadBaseUrls(context)
                    // With no saved urls, retries go to the alternate url; otherwise changeBaseUrl
                    // walks through the saved list.
                    if (baseUrls.isNullOrEmpty()) {
                        RetrofitUrlManager.getInstance().setGlobalDomain(AppConfig.getAlternateUrl())
                    } else {
                        changeBaseUrl(baseUrls)
                    }
                    getConfig(successAction, failTimeMaxAction, false)
                }
            }
        }
    }

    fun getSystemTime() {
        service.getSystemTime().maybeSubscribe(context) {
            systemTimeData.value = it.data.timestamp
        }
    }

    fun getUpdateInfo() {
        service.getSystemUpdate().maybeSubscribe(context) {
            updateInfoData.value = it.data.info
        }
    }

    fun pushRegisterId(jiGuangId: String) {
        // The response is ignored.
        service.pushRegisterId(jiGuangId).maybeSubscribe(context) {
        }
    }
}
