/*
 * Wraps each UserService request in a method that subscribes through maybeSubscribe, using the
 * context given to the constructor. The answer is written into one field that screens observe, and
 * no method returns a result. DataLiveData fields are read with jsObserve, as LoginActivity and
 * GoldDetailActivity do. MutableLiveData fields hold the whole DataResponse or NoDataResponse for
 * the observer to inspect.
 */
package com.seltetix.score.user.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.pellario.lib.common.base.vm.BaseViewModel
import com.pellario.lib.common.base.vm.DataResponse
import com.pellario.lib.common.base.vm.ListResponse
import com.pellario.lib.common.base.vm.NoDataResponse
import com.pellario.lib.rx.ext.DataLiveData
import com.pellario.lib.rx.ext.maybeSubscribe
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * context is passed to every maybeSubscribe call. Screens get this model through Koin's by
 * viewModel(), so each activity has its own instance and its own fields.
 */
class UserViewModel(private val context: Context, private val service: UserService) : BaseViewModel() {

    /**
     * Observed by LoginActivity, which stores the returned user with UserManager.
     */
    val quickLoginStatus = DataLiveData<LoginResponse>()
    val userInfoStatus = DataLiveData<UserInfoResponse>()
    val userLogOffResult = MutableLiveData<NoDataResponse>()
    val shareInfoStatus = DataLiveData<ShareInfoData>()
    val userSignResult = DataLiveData<UserSign>()
    val qrcodeInfo = DataLiveData<QrcodeInfo>()
    val verifyQrcodeToken = MutableLiveData<NoDataResponse>()
    val setNameStatus = MutableLiveData<DataResponse<Any>>()
    val changeNameStatus = MutableLiveData<DataResponse<Any>>()
    val changeAvatarStatus = DataLiveData<AvatarValue>()
    val bindOauthStatus = MutableLiveData<DataResponse<Any>>()
    val unbindOauthStatus = MutableLiveData<DataResponse<Any>>()
    val changePhoneStatus = MutableLiveData<DataResponse<Any>>()
    val changeEmailStatus = MutableLiveData<DataResponse<Any>>()
    val feedbackStatus = MutableLiveData<DataResponse<Any>>()
    val verifyPasswordStatus = MutableLiveData<DataResponse<SecretValue>>()
    val changePasswordStatus = MutableLiveData<DataResponse<Any>>()
    val setPasswordStatus = MutableLiveData<DataResponse<Any>>()
    val forgetPasswordStatus = MutableLiveData<DataResponse<Any>>()
    val perfectPasswordStatus = DataLiveData<LoginResponse>()
    val logoutStatus = MutableLiveData<DataResponse<Any>>()
    val goldRechargeTypeList = DataLiveData<GoldRechargeList>()
    val payOrderInfo = DataLiveData<PayOrder>()
    val memberInfo = DataLiveData<MemberInfo>()
    val goldDetail = DataLiveData<ListResponse<GoldDetail>>()
    /**
     * Private, unlike the other fields. The no-argument getFollowList() returns this same object
     * to observe, and the three-argument overload fills it.
     */
    private val followList = MutableLiveData<DataResponse<ListResponse<FollowData>>>()

    /** Exchanges the one-click sign-in token for the user. */
    fun requestQuickLogin(token: String) {
        service.quickLogin(token).maybeSubscribe(context) { quickLoginStatus.value = it }
    }

    fun requestUserInfo() {
        service.getUserInfo().maybeSubscribe(context) { userInfoStatus.value = it }
    }

    fun userLogOff() {
        // The result is a NoDataResponse, so observers get the status only.
        service.logOff().maybeSubscribe(context) { userLogOffResult.value = it }
    }

    /** Ends the session on the server; the caller logs out locally once it succeeded. */
    fun requestLogout() {
        service.logout().maybeSubscribe(context) { logoutStatus.value = it }
    }

    fun requestShareInfo() {
        service.getShareInfo().maybeSubscribe(context) { shareInfoStatus.value = it }
    }

    fun userSign() {
        // UserSign is Parcelable, so the answer can be passed on as SignGetGoldActivity's "sign"
        // route argument.
        service.sign().maybeSubscribe(context) { userSignResult.value = it }
    }

    fun getQrcodeInfo(qrId: String) {
        service.getQrcodeInfo(qrId).maybeSubscribe(context) { qrcodeInfo.value = it }
    }

    /** Confirms the login that the scanned code (qrId) stands for, with the code's token. */
    fun verifyQrCodeToken(qrId: String, token: String) {
        service.verifyQrcodeToken(qrId, token).maybeSubscribe(context) { verifyQrcodeToken.value = it }
    }

    fun requestSetName(name: String, secret: String) {
        service.setName(name, secret).maybeSubscribe(context) { setNameStatus.value = it }
    }

    fun requestChangeName(name: String) {
        service.changeName(name).maybeSubscribe(context) { changeNameStatus.value = it }
    }

    /** Uploads the picked picture (a local file path). */
    fun requestSetAvatar(path: String) {
        // OkHttp reads the file only when it writes the body, so a missing path fails the request
        // rather than this call.
        val file = File(path)
        val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // Sent as image/jpeg under the form name "file" with the file's own name, e.g. path
        // /a/b/pic.jpg gives the filename pic.jpg.
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        service.setAvatar(part).maybeSubscribe(context) { changeAvatarStatus.value = it }
    }

    fun requestBindOauth(type: Int, accessToken: String, openId: String) {
        service.bindOauth(type, accessToken, openId).maybeSubscribe(context) { bindOauthStatus.value = it }
    }

    fun requestUnbindOauth(type: Int) {
        service.unbindOauth(type).maybeSubscribe(context) { unbindOauthStatus.value = it }
    }

    /** Binds or changes the phone number ([areaCode] as "+86"). */
    fun requestChangePhone(areaCode: String, phone: String) {
        service.changePhone(areaCode, phone).maybeSubscribe(context) { changePhoneStatus.value = it }
    }

    /** Binds or changes the email address. */
    fun requestChangeEmail(email: String) {
        service.changeEmail(email).maybeSubscribe(context) { changeEmailStatus.value = it }
    }

    fun sendFeedback(content: String) {
        service.feedback(content).maybeSubscribe(context) { feedbackStatus.value = it }
    }

    fun requestVerifyPassword(password: String) {
        // The SecretValue in the answer holds the secret that the password requests below take.
        service.verifyPassword(password).maybeSubscribe(context) { verifyPasswordStatus.value = it }
    }

    fun requestChangePassword(password: String, secret: String) {
        service.changePassword(password, secret).maybeSubscribe(context) { changePasswordStatus.value = it }
    }

    fun requestSetPassword(password: String, secret: String) {
        service.setPassword(password, secret).maybeSubscribe(context) { setPasswordStatus.value = it }
    }

    fun requestForgetPassword(password: String, secret: String) {
        service.forgetPassword(password, secret).maybeSubscribe(context) { forgetPasswordStatus.value = it }
    }

    fun requestPerfectPassword(
        type: Int, source: Int, password: String, accessToken: String?, openId: String?, secret: String
    ) {
        // Like requestQuickLogin's, its answer is a LoginResponse for a signed-in user.
        service.perfectPassword(type, source, password, accessToken, openId, secret)
            .maybeSubscribe(context) { perfectPasswordStatus.value = it }
    }

    fun getFollowList() = followList

    fun getFollowList(type: Int, gameId: Int, page: Int) {
        service.getFollowList(type, gameId, page).maybeSubscribe(context) { followList.value = it }
    }

    fun getGoldRechargeList() {
        service.getGoldRechargeList().maybeSubscribe(context) { goldRechargeTypeList.value = it }
    }

    /** An order for a membership (ptype 1, number = group id) or gold (ptype 2, number = amount). */
    fun getPayOrderInfo(type: Int, ptype: Int, number: Int, price: Int) {
        // For example, a year membership sends ptype 1 with number 3, and 500 gold sends ptype 2
        // with number 500; price is the chosen offer's price field.
        service.getPayOrder(type, ptype, number, price).maybeSubscribe(context) { payOrderInfo.value = it }
    }

    fun getMemberInfo() {
        service.getMemberInfo().maybeSubscribe(context) { memberInfo.value = it }
    }

    fun getGoldDetail(page: Int) {
        // Each page replaces the field's value; GoldDetailActivity appends every delivered page to
        // its own list.
        service.getGoldDetail(page).maybeSubscribe(context) { goldDetail.value = it }
    }
}
