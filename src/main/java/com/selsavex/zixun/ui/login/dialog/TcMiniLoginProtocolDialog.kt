/*
 * Builds a dialog that asks the user to accept agreement terms before logging in. The layout is
 * inflated once, at construction, and the text is rebuilt on every show, along with its colored
 * and clickable titles and the carrier link. Close, outside-area and disagree taps only dismiss,
 * while agree runs the stored callback and then dismisses. privacyText and ctUrl are read at show
 * time, so set them before calling show.
 */
package com.selsavex.zixun.ui.login.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evvalio.jiagallery.R
import com.evvalio.jiagallery.utils.CtClickableSpan
import com.evvalio.jiagallery.utils.ViewUtils

class TcMiniLoginProtocolDialog(
    val context: Context,
    var privacyText: String? = null,
    var ctUrl: String? = null
) : View.OnClickListener {

    /**
     * Invoked with no arguments on agree. If it is null, agree only dismisses.
     */
    private var agreeAndLoginListener: (() -> Unit)? = null
    private var cancelable = false
    private var mView: View? = null

    private var tvContent: TextView? = null
    private var dialog: Dialog? = null
    private var viewCreated = false

    /**
     * init runs before cancelable is set. cancelable is read only in initData during show, so the
     * outside area still becomes tappable.
     */
    init {
        init()
        cancelable = true
    }

    fun getAgreeAndLoginListener(): (() -> Unit)? =  agreeAndLoginListener

    fun setAgreeAndLoginListener(onAgreeAndLoginListener: (() -> Unit)?) {
        this.agreeAndLoginListener = onAgreeAndLoginListener
    }

    /**
     * The viewCreated guard builds the view and dialog at most once. Inflating with no parent
     * gives no layout params, so they are set here to the full screen size.
     */
    private fun init() {
        if (viewCreated) return
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_tc_mini_login_protocol_d, null)
        tvContent = mView?.findViewById(R.id.tv_content)
        mView?.findViewById<View>(R.id.tv_disagree)?.setOnClickListener(this)
        mView?.findViewById<View>(R.id.iv_close)?.setOnClickListener(this)
        mView?.findViewById<View>(R.id.tv_agree_and_login)?.setOnClickListener(this)
        dialog = Dialog(context, R.style.AlertDialogStyle)
        mView?.let {
            dialog?.setContentView(it)
        }
        val width: Int = ViewUtils.getScreenWidth()
        val height: Int = ViewUtils.getScreenHeight()
        mView?.layoutParams = FrameLayout.LayoutParams(width, height)
        viewCreated = true
    }

    /**
     * Runs on every show, so later changes to privacyText or ctUrl take effect. When no carrier
     * name matches, ctUrl keeps its previous value.
     */
    private fun initData() {
        // Pick the carrier's own agreement page based on the operator named in the text
        if (privacyText?.contains("移动") == true) {
            ctUrl = "https://wap.cmpassport.com/resources/html/contract.html"
        } else if (privacyText?.contains("电信") == true) {
            ctUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
        } else if (privacyText?.contains("联通") == true) {
            ctUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
        }
        // The outside area closes the dialog only when cancelable is true, and the constructor
        // always sets it true.
        if (cancelable) {
            mView?.findViewById<View>(R.id.view_other)?.setOnClickListener(this)
        }
        tvContent?.text = getMiniPrivacyAgreementConfig()
        // LinkMovementMethod lets the clickable spans receive taps. The transparent highlight
        // hides the tint on press.
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
        tvContent?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
    }

    fun show() {
        // Showing a Dialog needs a live activity. Any other context, or a finishing activity,
        // returns before the text is built.
        if (context !is Activity || context.isFinishing) {
            return
        }
        initData()
        dialog?.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close, R.id.view_other, R.id.tv_disagree -> {
                dialog?.dismiss()
            }
            // The callback runs before dismiss, so it runs while the dialog is still showing.
            R.id.tv_agree_and_login -> {
                agreeAndLoginListener?.invoke()
                dialog?.dismiss()
            }
        }
    }

    /**
     * Colors each full bracketed title, brackets included, and makes only the text inside the
     * brackets clickable. For example, a privacy title at index 2 is colored over 2..8 and linked
     * over 3..7. The carrier span uses the first opening and first closing bracket anywhere in the
     * text.
     */
    private fun getMiniPrivacyAgreementConfig(): SpannableStringBuilder {
        var carrierStart = 0
        var carrierEnd = 0
        // With no carrier URL, carrierStart stays 0 and the first bracketed span is skipped.
        if (!ctUrl.isNullOrEmpty()) {
            carrierStart = privacyText?.indexOf("《") ?: 0
            carrierEnd = (privacyText?.indexOf("》") ?: 0) + 1
        }

        // End offsets: start index plus the length of the bracketed title
        val userAgreementStart = privacyText?.indexOf("《齐家用户协议》") ?: -1
        val privacyPolicyStart = privacyText?.indexOf("《隐私政策》") ?: -1
        val userAgreementEnd = userAgreementStart + 8
        val privacyPolicyEnd = privacyPolicyStart + 6
        val color = ContextCompat.getColor(context, R.color.color_333333)
        val ssb = SpannableStringBuilder(privacyText ?: "")
        // carrierStart > 0 also skips a title at offset 0 and a missing one (-1).
        if (carrierStart > 0) {
            ssb.setSpan(ForegroundColorSpan(color), carrierStart, carrierEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (userAgreementStart >= 0) {
            ssb.setSpan(ForegroundColorSpan(color), userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (privacyPolicyStart >= 0) {
            ssb.setSpan(ForegroundColorSpan(color), privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Built even when ctUrl is null, but attached only when carrierStart > 0.
        val ctClickableSpan = CtClickableSpan(context, ctUrl, "服务与隐私协议")
        if (carrierStart > 0) {
            ssb.setSpan(ctClickableSpan, carrierStart + 1, carrierEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (userAgreementStart >= 0) {
            ssb.setSpan(CtClickableSpan(context, "https://m.company.example/page/app/user_agreement.html", "齐家用户协议"), userAgreementStart + 1, userAgreementEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (privacyPolicyStart >= 0) {
            ssb.setSpan(CtClickableSpan(context, "https://m.company.example/page/agreement/privacy.html", "隐私政策"), privacyPolicyStart + 1, privacyPolicyEnd - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
}
