/*
 * Shows a list of permission items, lets the user toggle the optional ones, and asks the system
 * for the checked permissions that are not yet granted when the bottom button is tapped. The item
 * list lives in the companion object, and the adapter reads and flips the check flags on those
 * same shared objects that requestPermissions later filters. The callback passed to newInstance is
 * how control leaves this screen. It runs either straight away when nothing needs asking, or once
 * the system delivers a permission result.
 */
package com.evvalio.jiagallery.ui.splash

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.selsavex.android.helper.BaseQuickAdapter
import com.selsavex.android.helper.BaseViewHolder
import com.evvalio.jiagallery.BaseFragment
import com.evvalio.jiagallery.R
import com.evvalio.jiagallery.util.dp2px
import com.evvalio.jiagallery.utils.StatusBarUtils
import com.evvalio.jiagallery.utils.ToastUtil
import com.evvalio.jiagallery.widget.recycler.LinearItemDecoration
import kotlinx.android.synthetic.main.fragment_permission_request.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import kotlin.coroutines.CoroutineContext

class PermissionRequestFragment : BaseFragment(), EasyPermissions.PermissionCallbacks, CoroutineScope {

    fun initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val layoutParams = title_tv.layoutParams as ConstraintLayout.LayoutParams
            // Adds the status bar height to a 40dp margin so the title sits below the status bar
            // area.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context) + 40.dp2px().toInt()
        }
        recycler_view.setHasFixedSize(true)
        recycler_view.addItemDecoration(
            LinearItemDecoration(
                recycler_view.resources,
                R.color.transparent,
                R.dimen.padding_14,
                1
            )
        )
        // The adapter is given the companion's items list itself, so toggling a row changes the
        // state that requestPermissions reads.
        val adapter = object : BaseQuickAdapter<PermissionItem, BaseViewHolder>(
            R.layout.list_row_permission_item_layout, items
        ) {

            override fun convert(helper: BaseViewHolder?, item: PermissionItem?) {
                // A null item falls back to resource id -1 instead of a drawable.
                helper?.setImageResource(R.id.row_image, item?.iconRes ?: -1)
                helper?.setText(R.id.row_name, item?.title)
                helper?.setText(R.id.row_des, item?.description)
                helper?.setChecked(R.id.row_check, item?.check ?: false)
            }

            // If the row's checkbox can be found, it is updated in place to avoid a rebind. If
            // getViewByPosition returns null, the row is redrawn through convert by
            // notifyItemChanged.
            fun setItemChecked(pos: Int) {
                getViewByPosition(pos, R.id.row_check)?.let {
                    (it as? CheckBox)?.apply {
                        isChecked = getItem(pos)?.check ?: false
                    }
                } ?: notifyItemChanged(pos)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                // Only isCheckable items toggle; the others show a toast and stay as they are.
                // With the shipped list, only the last item is checkable, so the first three
                // always stay checked.
                if (it.isCheckable) {
                    it.check = !it.check
                    adapter.setItemChecked(position)
                } else {
                    ToastUtil.showToast("基础权限，不可取消")
                }
            }
        }
        adapter.bindToRecyclerView(recycler_view)
    }

    /**
     * 申请权限
     */
    private fun requestPermissions() {
        launch {
            try {
                // Example with the defaults: location is granted, storage and phone are not, and
                // the camera item is unchecked. The filter keeps 2 items, requestCount becomes 2,
                // and permissions is [WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE]. Checking the
                // camera item adds two permissions for one item.
                val list = items.filter {
                    it.check && !EasyPermissions.hasPermissions(
                        requireContext(), *it.permission
                    )
                }
                requestCount = list.size
                val permissions = list.flatMap { it.permission.toList() }
                if (requestCount > 0) {
                    EasyPermissions.requestPermissions(
                        this@PermissionRequestFragment,
                        "我们需要使用您选中的权限",
                        RC_PERMISSION,
                        *permissions.toTypedArray()
                    )
                } else {
                    // Nothing is left to ask for, so the callback runs at once and no system
                    // dialog is shown.
                    block(this@PermissionRequestFragment)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var requestCount = 0

    /**
     * Set only through newInstance; a fragment built any other way throws on first use. The
     * lambda is lost if the system recreates the fragment, so the splash puts a new one in its place.
     */
    lateinit private var block: (Fragment) -> Unit

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * block runs for any result, whatever the request code or grants, because both EasyPermissions
     * callbacks above are empty.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        block(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_permission_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The bottom button is the only trigger for the request flow.
        bottom_btn.setOnClickListener {
            requestPermissions()
        }
    }

    /**
     * Coroutines launched from this fragment run in mainScope, so the work in requestPermissions
     * happens on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    private val mainScope = MainScope()


    /**
     * permission is a vararg, so one row can stand for several runtime permissions that are
     * requested together.
     */
    class PermissionItem(val title: String, val description: String, @DrawableRes val iconRes: Int,
                         val isCheckable: Boolean, var check: Boolean, vararg val permission: String)

    companion object {
        private const val RC_PERMISSION = 124
        // Kept in the companion object, so the check states survive across fragment instances for
        // as long as the process lives.
        internal val items = mutableListOf(
            PermissionItem("位置权限", "查看或预约装修公司时，会获取您的当前位置", R.drawable.ic_location, false, true,
                Manifest.permission.ACCESS_FINE_LOCATION),
            PermissionItem("存储空间权限", "用于缓存常用数据在手机本地，方便写入、查询和删除。", R.drawable.ic_storage, false, true,
                Manifest.permission.WRITE_EXTERNAL_STORAGE),
            PermissionItem("电话权限", "在APP内可直接拨打客服电话或装修公司电话", R.drawable.ic_phone1, false, true,
                Manifest.permission.READ_PHONE_STATE),
            PermissionItem("相机、相册权限", "用于晒家和咨询客服时使用拍照、发送照片功能", R.drawable.ic_photograph, true, false,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        )

        fun newInstance(block: (Fragment) -> Unit): PermissionRequestFragment {
            val permissionRequestFragment = PermissionRequestFragment()
            permissionRequestFragment.block = block
            return permissionRequestFragment
        }
    }
}
