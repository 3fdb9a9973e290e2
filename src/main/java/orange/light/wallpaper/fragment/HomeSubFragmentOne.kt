/*
 * Shows a pager of animated wallpapers loaded from a JSON asset, and downloads a chosen one after
 * a full-screen ad. Items go from the asset through Gson into a ShowAdapter, which calls back
 * onDownload or onSetShow. Both set curPath and then show the ad, and onAdClosed reads curPath to
 * decide whether to download. Page changes, lifecycle pauses and OpMain1VideoEvent messages all
 * set the adapter's current position. initData must run before any callback or event, since
 * adapter and data are set only there.
 */
package orange.light.wallpaper.fragment

import android.Manifest
import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import b.c.a.i0
import c.a.a.e.c_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orange.light.wallpaper.R
import com.quexin.pickmedialib.MediaUtils
import com.quexin.pickmedialib.permission.PermissionHelper
import com.rxjava.rxlife.h
import f.f.i.p
import java.io.File
import orange.light.wallpaper.App
import orange.light.wallpaper.ad.AdFragment
import orange.light.wallpaper.adapter.ShowAdapter
import orange.light.wallpaper.data.AssetReader
import orange.light.wallpaper.entity.DongTaiBiZhiModel
import orange.light.wallpaper.entity.OpMain1VideoEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * 动漫动态
 */
class HomeSubFragmentOne : AdFragment(), ShowAdapter.PlaybackListener {
    /**
     * Set on every pause and cleared only once playback resumes on a visible page, so a resume
     * while the page is hidden leaves it set for a later resume.
     */
    private var paused: Boolean = false
    private lateinit var adapter: ShowAdapter
    private lateinit var data: ArrayList<DongTaiBiZhiModel>
    private lateinit var curPath: String
    /**
     * Looked up again on each access through requireView, so reading it before the view exists or
     * after it is destroyed throws.
     */
    private val vvp_main1: ViewPager get() = requireView().findViewById<ViewPager>(R.id.vvp_main1)!!

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_one
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            if (isPageVisible()) {
                adapter.resumeCurrentVideo()
                paused = false
            }
        }
    }

    override fun initData() {
        val json = AssetReader.readAsset(context, "json/动漫动态.json")
        val list: ArrayList<DongTaiBiZhiModel> = Gson().fromJson(json, object : TypeToken<ArrayList<DongTaiBiZhiModel>>() {}.type)
        data = list

        adapter = ShowAdapter(list)
        adapter.setListener(this)
        vvp_main1.adapter = adapter
        // Keeps up to four pages on each side of the current one alive.
        vvp_main1.offscreenPageLimit = 4
        vvp_main1
                .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Tells the adapter which page is now shown, so it tracks the visible
                        // item.
                        adapter.setCurrentPosition(position)
                    }
                })
    }

    override fun onDownload(path: String) {
        curPath = path
        checkPermissionAndDownload()
    }

    override fun onSetShow(path: String) {
        // Clearing the path makes onAdClosed skip the download, so this route only shows the ad.
        curPath = ""
        showFullScreenAd()
    }

    override fun onShare(path: String?) {

    }

    override fun onCollectionChanged() {
        super.onCollectionChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 检查 权限，下载壁纸
     */
    private fun checkPermissionAndDownload() {
        // With the permission already held the ad is shown straight away; otherwise it is shown
        // only from the granted callback.
        if (i0.f(
                        mActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
        ) {
            showFullScreenAd()
        } else {
            PermissionHelper.request(
                    mActivity,
                    "下载壁纸",
                    object : PermissionHelper.Callback {
                        override fun onGranted() {
                            showFullScreenAd()
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        vvp_main1
                .post(object : Runnable {
                    override fun run() {
                        if (!TextUtils.isEmpty(curPath)) {
                            // Keeps the part of the path from the last "/" onward and appends it
                            // to the download directory; a path without "/" makes lastIndexOf
                            // return -1 and substring throw.
                            val lastFilePath = "${App.getInstance().downloadPath}${curPath.substring(curPath.lastIndexOf("/"))}"
                            // A file of the same name in the download directory counts as already
                            // downloaded, so no request starts.
                            if (File(lastFilePath).exists()) {
                                showTip(vvp_main1, "已下载！")
                                return
                            }
                            // This progress dialog is dismissed in both the success and the
                            // failure callback below.
                            showProgress("正在下载...")
                            p.m(curPath)
                                    .c(lastFilePath)
                                    .g(h.c(this@HomeSubFragmentOne))
                                    .a(
                                            c_2<String> { s ->
                                                dismissProgress()
                                                showTip(vvp_main1, "下载成功~")
                                                MediaUtils.refreshMedia(
                                                        mActivity, lastFilePath
                                                )
                                            }
                                            , c_2<Throwable> { throwable ->
                                        dismissProgress()
                                        throwable.printStackTrace()
                                        showFailTip(vvp_main1, "下载失败！")
                                    })
                        }
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doOpMain1VideoEvent(event: OpMain1VideoEvent) {
        // Type 0 makes the visible page current again, 1 passes -1, which matches no page, and 2
        // rebinds all items; any other type is ignored.
        when (event.type) {
            0 -> {
                adapter.setCurrentPosition(vvp_main1.currentItem)
            }
            1 -> {
                adapter.setCurrentPosition(-1)
            }
            2 -> {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
