/*
 * Top-level Kotlin extension helpers for Android: code gated by SDK level, dp/sp to pixel
 * conversion, trimming repeated suffixes, two-decimal division, launching activities with a
 * configured Intent, setting view-holder child state, and measuring and hit-testing views. The
 * functions are independent and share no state. The unit conversions read display metrics from
 * MainApplication.getInstance(), so the application instance must exist before they are called.
 */
package com.evvalio.jiagallery.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.selsavex.android.helper.BaseViewHolder
import com.evvalio.jiagallery.MainApplication
import java.math.BigDecimal

fun View.getCtx(): Context {

    return context;
}


fun supportLollipop(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        block()
}

fun supportVersion(version: Int = Build.VERSION_CODES.KITKAT, block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= version)
        block()
}

/**
 * Exactly one of block or fallback runs, chosen by comparing the device SDK level with version.
 */
fun supportVersion(version: Int = Build.VERSION_CODES.KITKAT, block: () -> Unit, fallback: () -> Unit) {
    if (Build.VERSION.SDK_INT >= version)
        block()
    else
        fallback()
}

/**
 * Converts using the display metrics' font scaling, so the result follows the user's text size
 * setting.
 */
fun Int.sp2px(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this.toFloat(),
            MainApplication.getInstance().resources.displayMetrics)
}

/**
 * Multiplies by the screen density; at density 2.0, 8.dp2px() returns 16f.
 */
fun Int.dp2px(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            MainApplication.getInstance().resources.displayMetrics)
}

/**
 * 去除字符串结尾的指代字符
 */
fun String.replaceEndStr(endStr: String): String {
    // Every string ends with "", so without this check the loop below would never end.
    if (endStr.isEmpty()) return this
    val strBuilder = StringBuilder(this)
    // Strips every trailing repeat, not just one: "a,,".replaceEndStr(",") gives "a".
    while (strBuilder.endsWith(endStr)) {
        strBuilder.replace(strBuilder.length - endStr.length, strBuilder.length, "")
    }
    return strBuilder.toString()
}


/**
 * 去除字符构建的结尾指代字符
 */
fun SpannableStringBuilder.replaceEndStr(endStr: String): String {
    if (endStr.isEmpty()) return this.toString()
    // Unlike the String version, this edits the receiver in place and keeps the spans on the
    // remaining text.
    while (this.endsWith(endStr)) {
        this.replace(this.length - endStr.length, this.length, "")
    }
    return this.toString()
}

/**
 * Rounds half up to two decimals: 2.divKeep2(3) gives 0.67. A zero divisor yields 0f instead of an
 * ArithmeticException.
 */
fun Int.divKeep2(d: Int): Float {
    return if (d != 0) {
        BigDecimal(this).divide(BigDecimal(d), 2, BigDecimal.ROUND_HALF_UP).toFloat()
    } else 0f
}

/**
 * The block configures the Intent (extras, flags) before the activity is launched.
 */
fun Activity.startActivity(cls: Class<*>, block: Intent.() -> Unit) {
    with(Intent(this, cls)) {
        block()
        this@startActivity.startActivity(this)
    }
}

fun Context.startActivity(cls: Class<*>, block: Intent.() -> Unit) {
    with(Intent(this, cls)) {
        block()
        this@startActivity.startActivity(this)
    }
}

fun Fragment.startActivity(cls: Class<*>, block: Intent.() -> Unit) {
    with(Intent(context, cls)) {
        block()
        startActivity(this)
    }
}

fun BaseViewHolder.setEnable(@IdRes viewId: Int, enable: Boolean) {
    // The safe call skips the update when getView returns null.
    getView<View>(viewId)?.isEnabled = enable
}

fun BaseViewHolder.setSelected(@IdRes viewId: Int, selected: Boolean) {
    getView<View>(viewId)?.isSelected = selected
}

/**
 * Returns the holder so calls can be chained.
 */
fun BaseViewHolder.setAdapter(@IdRes viewId: Int, adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>): BaseViewHolder {
    val recyclerView = getView<RecyclerView>(viewId)
    recyclerView.adapter = adapter
    return this
}

fun View.getPreMeasureHeight(): Int {
    // UNSPECIFIED specs place no limit on the size, so measure() reports the view's desired size
    // and overwrites its previous measured width and height.
    var widthSpec = View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.UNSPECIFIED)
    var heightSpec = View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.UNSPECIFIED)
    this.measure(widthSpec, heightSpec);
    return this.measuredHeight;
}

fun View.getPreMeasureWidth(): Int {
    var widthSpec = View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.UNSPECIFIED)
    var heightSpec = View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.UNSPECIFIED)
    this.measure(widthSpec, heightSpec);
    return this.measuredWidth;
}
/**
 * x and y must be screen coordinates. The rectangle uses the measured size, not the laid-out size.
 */
fun View.isTouchedInside(x: Int, y: Int): Boolean{
    val viewLocation = IntArray(2)
    this.getLocationOnScreen(viewLocation)

    val rect = Rect(viewLocation[0],
            viewLocation[1],
            viewLocation[0] + this.measuredWidth,
            viewLocation[1] + this.measuredHeight)

    return rect.contains(x, y)
}

fun View.getMeasuredWidthAfterFillContent(): Int {
    this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    return this.measuredWidth
}

fun View.leftMargin(): Int {
    // The layout params must be MarginLayoutParams; otherwise the cast throws ClassCastException.
    var param = this.layoutParams as ViewGroup.MarginLayoutParams
    return param.leftMargin
}

fun Float.dp2px(): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            MainApplication.getInstance().resources.displayMetrics)
}

fun TextView.setTextGradient(startColor:Int, endColor:Int){
    // Posting defers the work until after layout, so height is known; the gradient runs from top
    // to bottom and is clamped beyond those edges.
    post {
        val paint = this.paint
        paint.shader = LinearGradient(0f, 0f, 0f, this.height.toFloat(),
                startColor, endColor, Shader.TileMode.CLAMP)
        this.invalidate()
    }
}
