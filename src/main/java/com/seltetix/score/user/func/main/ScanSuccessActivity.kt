/*
 * Confirms a QR-code login started on another device. Route extras fill type, token and qr_id. The
 * type picks tablet or browser artwork and text. The confirm button sends qr_id and token to the
 * view model, and the observer set up in initData shows the reply message and closes the screen.
 * Cancel closes without sending anything.
 */
package com.seltetix.score.user.func.main

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.seltetix.commonjisu.activity.MultiLanguageActivity
import com.seltetix.score.startup.R
import com.seltetix.score.user.vm.UserViewModel
import com.pellario.lib.rx.ext.click
import com.pellario.lib.rx.ext.buildCornerDp
import com.pellario.lib.rx.ext.buildSolid
import com.pellario.lib.rx.ext.toast
import org.koin.androidx.viewmodel.ext.android.getViewModel

@Route(path = "/user/scuess")
class ScanSuccessActivity : MultiLanguageActivity() {

    /**
     * Only these two type values change the image and text. Any other value, including the default
     * 0, leaves the layout as inflated.
     */
    private val typePad = 1
    private val typeWeb = 3

    override fun getContentLayoutId() = R.layout.ac_scan_success

    @Autowired(name = "type")
    @JvmField
    var type: Int? = 0

    @Autowired(name = "token")
    @JvmField
    var token: String? = ""

    @Autowired(name = "qr_id")
    @JvmField
    var qrId: String? = ""

    /**
     * Resolved through Koin on first access.
     */
    private val viewModel by lazy {
        getViewModel<UserViewModel>()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Closes the screen after every emitted reply, whatever its message says.
        viewModel.verifyQrcodeToken.observe(this, Observer {
            toast(it.msg)
            finish()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        title = "扫码登录"
        // Injection has to run before the when below reads type; without it type still holds its
        // initial 0.
        ARouter.getInstance().inject(this)

        when (type) {
            // pad
            typePad -> {
                findViewById<ImageView>(R.id.iv_scan_success).setImageResource(R.drawable.icon_scan_success_by_pad)
                findViewById<TextView>(R.id.tv_scan_success).text = "正在尝试平板设备登录"
            }
            // web
            typeWeb -> {
                findViewById<ImageView>(R.id.iv_scan_success).setImageResource(R.drawable.icon_scan_success_by_web)
                findViewById<TextView>(R.id.tv_scan_success).text = "正在尝试电脑浏览器登录"
            }
        }

        findViewById<TextView>(R.id.tv_scan_success_sure).apply {
            background = GradientDrawable().buildCornerDp(20f).buildSolid(color = ContextCompat.getColor(this@ScanSuccessActivity,R.color.colorPrimary))
            click {
                // Null extras are sent as empty strings.
                viewModel.verifyQrCodeToken(qrId ?: "", token ?: "")
            }
        }
        findViewById<TextView>(R.id.tv_scan_success_cancel).click {
            finish()
        }
    }
}
