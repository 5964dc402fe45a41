/*
 * Shows a phone-number login dialog with an agreement checkbox, a policy line with tappable links
 * and a close control. The constructor builds the views once, and show() fills the policy text,
 * focuses the phone field and opens the dialog. Taps go to onClick, which closes the dialog,
 * toggles the checkbox or calls login(). login() checks the number, then either posts a
 * LoginCheatEvent and closes, or asks for consent through TcMiniLoginProtocolDialog and tries
 * again.
 */
package com.evvalio.jiagallery.ui.login.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selsavex.zixun.ui.login.dialog.TcMiniLoginProtocolDialog
import com.evvalio.jiagallery.MainApplication
import com.evvalio.jiagallery.R
import com.evvalio.jiagallery.home.fragment.home.events.LoginCheatEvent
import com.evvalio.jiagallery.utils.CtClickableSpan
import com.evvalio.jiagallery.utils.KeyboardUtils
import com.evvalio.jiagallery.utils.ToastUtil
import com.evvalio.jiagallery.utils.ViewUtils

import org.greenrobot.eventbus.EventBus

class MiniLoginMobileDialog constructor(
        val context: Context,
        var privacyText: String? = null,
        var ctUrl: String? = null,
        var mLoginSource: String? = null
) : View.OnClickListener {
    /**
     * Set by init() so that the views and Dialog are built only once.
     */
    private var viewCreated = false
    private var mView: View? = null
    private var tv_login: TextView? = null
    private var tv_policy: TextView? = null
    private var cb_check: CheckBox? = null
    private var et_phone: EditText? = null
    private var dialog: Dialog? = null
    private var cancelable = true
    /**
     * The number must be exactly 11 digits with an allowed three-digit prefix; for example
     * 13812345678 matches.
     */
    val PHONE_REG = "^(13[0-9]|14[0,1,4-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[0-3,5-9])\\d{8}$"//检验手机号正则

    private fun init() {
        // A second call returns early, so the views and Dialog are never rebuilt.
        if (viewCreated)
            return
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_mini_login_only_phone, null)
        tv_policy = mView?.findViewById(R.id.tv_policy)
        cb_check = mView?.findViewById(R.id.cb_check)
        et_phone = mView?.findViewById(R.id.et_phone)
        tv_login = mView?.findViewById(R.id.tv_login)
        mView?.findViewById<View>(R.id.tv_login)?.setOnClickListener(this)
        mView?.findViewById<View>(R.id.ll_check)?.setOnClickListener(this)
        mView?.findViewById<View>(R.id.iv_close)?.setOnClickListener(this)
        dialog = Dialog(context, R.style.AlertDialogStyle)
        if (mView != null && dialog != null)
            dialog!!.setContentView(mView!!)
        // The layout params are set after setContentView, so the content spans the full screen
        // width and sizes its height to fit.
        val width = ViewUtils.getScreenWidth()
        mView?.layoutParams =FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        viewCreated = true
    }

    private fun initData() {
        // If privacyText contains one of three carrier keywords, ctUrl is replaced with that
        // carrier's agreement address; otherwise the constructor value is kept.
        if (privacyText != null && privacyText!!.contains("移动")) {
            ctUrl = "https://wap.cmpassport.com/resources/html/contract.html"
        } else if (privacyText != null && privacyText!!.contains("电信")) {
            ctUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
        } else if (privacyText != null && privacyText!!.contains("联通")) {
            ctUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
        }
        // cancelable starts true and nothing here changes it, so tapping the outer area closes the
        // dialog the same way as the close icon.
        if (cancelable) {
            mView?.findViewById<View>(R.id.view_other)?.setOnClickListener(this)
        }
        tv_policy?.text = miniPrivacyAgreementConfig
        tv_policy?.movementMethod = LinkMovementMethod.getInstance()
        tv_policy?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        et_phone?.isFocusable = true
        et_phone?.isFocusableInTouchMode = true
        et_phone?.requestFocus()
        // This cast relies on show() having checked that context is an Activity.
        KeyboardUtils.showKeyboard(context as Activity, et_phone)
    }

    fun show() {
        // These checks must run before initData(), which casts context to Activity, and they skip
        // a finishing Activity.
        if (context !is Activity) return
        if (context.isFinishing) return
        initData()
        dialog?.show()
    }

    /**
     * 同意并登录
     */
    var agreeAndLoginListener: (() -> Unit)? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close, R.id.view_other ->  {
                KeyboardUtils.hideKeyboard(et_phone)
                dialog?.dismiss()
            }

            R.id.tv_login -> login()
            // The whole row toggles the checkbox, not just the box itself.
            R.id.ll_check -> cb_check?.isChecked = !cb_check!!.isChecked
        }
    }

    /**
     * Checks are in order: an empty or non-matching number shows a toast and stops, even if the
     * box is unchecked.
     */
    private fun login() {
        val number = et_phone?.text?.toString() ?: ""
        if (!checkPhoneNumberValid(number)) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }
        if (cb_check?.isChecked == true) {
            // The login button is disabled before the request and is not re-enabled here.
            tv_login?.isEnabled = false
            loginRequest()
        } else {
            KeyboardUtils.hideKeyboard(et_phone)
            shake()
            val dialog = TcMiniLoginProtocolDialog(context, privacyText, "")
            // After agreeing, the box is checked and login() runs again, so this time it takes the
            // checked branch.
            dialog.setAgreeAndLoginListener {
                cb_check?.isChecked = true
                login()
            }
            dialog.show()
        }
    }

    /**
     * Leaves the number in MainApplication.mobileTemp and sends a LoginCheatEvent with
     * mLoginSource, then closes the dialog.
     */
    private fun loginRequest() {
        val number = et_phone?.text.toString()
        MainApplication.getInstance().mobileTemp = number
        EventBus.getDefault().post(LoginCheatEvent().apply { loginSource = mLoginSource })
        KeyboardUtils.hideKeyboard(et_phone)
        dialog?.dismiss()
    }

    private fun shake() {
        val shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake)
        mView?.findViewById<View>(R.id.ct_auth_privacy_layout)?.startAnimation(shakeAnim)
    }

    private fun checkPhoneNumberValid(number: String): Boolean {
        if (number.isNotEmpty()) {
            return number.matches(Regex(PHONE_REG))
        }
        return false
    }

    /**
     * Builds the policy line again on each read. Each bracketed title gets a colour span across
     * its brackets and a clickable span inside them. For example, in "同意《隐私政策》", s2 is 2 and e2 is
     * 8: the colour covers 2 to 8 and the link covers 3 to 7. A title that is missing gives index
     * -1, so its spans are skipped.
     */
    private val miniPrivacyAgreementConfig: SpannableStringBuilder
        get() {
            val s1 = privacyText?.indexOf("《齐家用户协议》") ?: -1
            val e1 = s1 + "《齐家用户协议》".length

            val s2 = privacyText?.indexOf("《隐私政策》") ?: -1
            val e2 = s2 + "《隐私政策》".length

            val colorMain = ContextCompat.getColor(this.context, R.color.color_333333)
            val spannableTitle = SpannableStringBuilder(privacyText ?: "")
            if (s1 >= 0) spannableTitle.setSpan(ForegroundColorSpan(colorMain), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (s2 >= 0) spannableTitle.setSpan(ForegroundColorSpan(colorMain), s2, e2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val span1 = CtClickableSpan(context, "https://m.vendor.example/page/app/user_agreement.html", "《齐家用户协议》".replace("《", "").replace("》", ""))
            if (s1 >= 0) spannableTitle.setSpan(span1, s1 + 1, e1 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val span2 = CtClickableSpan(context, "https://m.vendor.example/page/agreement/privacy.html", "《隐私政策》".replace("《", "").replace("》", ""))
            if (s2 >= 0) spannableTitle.setSpan(span2, s2 + 1, e2 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableTitle
        }

    /**
     * Declared after all the property initializers, so fields such as viewCreated and cancelable
     * are already set when init() runs.
     */
    init {
        init()
    }
}
