/*
 * Runs an in-app update flow: it fetches an update model, checks its version and text, shows a
 * dialog, downloads the package through the system DownloadManager and hands the finished file to
 * the installer. downloadApk registers a completion receiver once, enqueues at most one download
 * and keeps its id in downId. A coroutine on the main thread polls that id every half second to
 * drive a progress dialog. openDownloadedFile clears downId and the progress flag before
 * installing. All of this state lives in the fields of one singleton, so only one download is
 * tracked at a time.
 */
package com.melbeno.ptu.adapter.update

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.melbeno.ptu.BaseApplication
import com.melbeno.ptu.R
import com.melbeno.ptu.model.UpdateAppModel
import com.melbeno.ptu.utility.LogUtil
import com.godimage.account.utils.update.DownloadReceiver
import common.widget.dialog.update.view.UpdateDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

object UpdateUtils {
    private val IS_TEST=true
    private var isChecked = false

    //下载apk的downId，为null表示当前没有下载任务
    private var downId: Long? = null

    /**
     * Keeps registerDownloadReceiver to one registration on the application context; nothing sets
     * it back to false.
     */
    private var isRegisterReceiver = false

    /**
     * Keeps the progress loop running; it is set true when the dialog opens and set false by
     * openDownloadedFile, which ends the loop at its next check.
     */
    private var isShowDownProgress = false
    /**
     * Maps the channel meta-data value to a channel name for getChannelName; keys not listed here
     * give an empty name.
     */
    private val hashMap = hashMapOf<String, String>(
        "1" to "360", //360应用市场
        "2" to "qq", //应用宝
        "3" to "aliapp", //阿里应用商店
        "4" to "xiaomi", //小米商店
        "5" to "meizu", //魅族商店
        "6" to "oppo", //oppo商店
        "7" to "lenovo", //联想商店
        "8" to "huawei", //华为商店
        "9" to "baidu", //百度商店
        "10" to "91", //91商店
        "11" to "android", //谷歌商店
        "12" to "google", //谷歌play
        "12" to "vivo", //vivo商店
        "12" to "samsung", //三星商店

        "baidu" to "baidu", //百度推广
        "xiaomi" to "xiaomi" //小米推广
    )
    private lateinit var channel: String
    var updateAppMode: UpdateAppModel? = null

    /** =================================私有的方法================================*/
    private fun registerDownloadReceiver() {
        if (!isRegisterReceiver) {
            val broadcastReceiver = DownloadReceiver()
            val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            BaseApplication.getContext().registerReceiver(broadcastReceiver, intentFilter)
            isRegisterReceiver = true
        }
    }

    private fun launchProgressCoroutine() {
        GlobalScope.launch(Dispatchers.Main) {
            progressCoroutine()
        }
    }

    /**
     * updateDesc must be a JSON array of strings, joined one per line, so ["Fix A","Fix B"]
     * becomes "Fix A\nFix B". Text that is not a valid array is caught silently and no dialog
     * appears.
     */
    private fun showUpdateDialog(
        activity: FragmentActivity,
        updateDesc: String,
        forceUpdate: Boolean,
        downUri: String,
        version:String?=null
    ) {
        try {
            val jsdesc = JSONArray(updateDesc)
            val sb = StringBuilder()
            for (i in 0 until jsdesc.length()) {
                sb.append(jsdesc.getString(i))
                // The newline goes only between entries, so the text has no trailing newline.
                if (i!=jsdesc.length()-1){
                    sb.append("\n")
                }
            }
            UpdateDialog(activity).apply {
                showUpdate(sb.toString(), forceUpdate, ConfirmCallback(downUri,version))
            }
        } catch (e: JSONException) {
        }
    }

    /** =================================具体的代码实现==================================== */
    /**
     * 通过回调方式返回更新信息（对外）
     * @param callback (hasUpdate, updateInfo): hasUpdate表示是否有更新，updateInfo为UpdateAppModel.DataBean
     */
    @JvmStatic
    fun checkUpdateWithCallback(callback: (Boolean, UpdateAppModel.DataBean?) -> Unit) {
        // Always reports no update and makes no request.
        callback(false,null)
    }



    /**
     * False when no download is tracked; otherwise true only for the tracked id.
     */
    fun isCurrentDownloadId(id: Long): Boolean {
      return  downId?.let{
           it==id
        }?:false
    }

    /**
     * 通过downloadManager下载安装包
     */
    @JvmStatic
    fun downloadApk(uriPath: String, version: String? = null) {
        // If the download service cannot be obtained, nothing happens, not even the receiver
        // registration.
        getDownloadManager()?.let {
            registerDownloadReceiver()
            // A repeated call enqueues nothing new, but it still opens a progress dialog for the
            // existing download.
            if (downId == null){ //施加一层保护
                downId = it.enqueue(buildDownloadRequest(uriPath, version))
            }
            launchProgressCoroutine()
        }
    }

    /**
     * Resolves the app's label resource; any failure is printed and the label stays empty.
     */
    private fun getAppLabel(): String {
        var appLabel = ""
        try {
            val stringId =
                BaseApplication.getContext().packageManager.getPackageInfo(
                    BaseApplication.getContext().packageName,
                    0
                ).applicationInfo!!.labelRes
            appLabel = BaseApplication.getContext().resources.getString(stringId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appLabel
    }

    private fun getChannelName(): String {
        val channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        LogUtil.log(channel)
        return hashMap.get(channel) ?: ""
    }

    /**
     * The file goes in the app-specific external Downloads folder and is named by the app label
     * alone. Any old file with that name is deleted first, so the new download takes its place.
     */
    private fun buildDownloadRequest(uriPath: String, version: String? = null): DownloadManager.Request {
        val uri = Uri.parse(uriPath)
        val appLabel = getAppLabel()
        val downloadFolder = BaseApplication.getContext()
            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val apkFilename = "${appLabel}"

        val apkFile = File(downloadFolder, apkFilename)
        if (apkFile.exists()) {
            apkFile.delete()
        }

        val request = DownloadManager.Request(uri)
            .setTitle(apkFilename)
            .setDestinationUri(Uri.fromFile(apkFile))

        return request
    }

    private fun getDownloadManager(): DownloadManager? {
        return BaseApplication.getContext()
            .getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
    }

    /**
     * The model is kept in updateAppMode as soon as isUpdate is positive, before the checks below.
     * The method then stops quietly on an unparsable version, a version of 103 or lower, or
     * missing text or URL. For example, "104" passes, "103" stops and "1.0.4" fails to parse and
     * stops.
     */
    private suspend fun checkUpdate() {
        val updateModel = fetchUpdateModel() ?: return
        val updateInfo = updateModel.data

        if (updateInfo.isUpdate > 0) {
            updateAppMode = updateModel
            val lastVersion = updateInfo.lastVersion

            val version = try {
                Integer.parseInt(lastVersion)
            } catch (e: Exception) {
                return // 解析版本号失败，放弃更新
            }

            if (version <= 103) {
                return // 当前版本已是最新，无需更新
            }

            val updateDesc = updateInfo.updateDesc
            val downloadUrl = updateInfo.updateUrl

            if (updateDesc.isNullOrEmpty() || downloadUrl.isNullOrEmpty()) {
                return // 更新信息不完整，无法继续更新
            }

            // 切换到主线程，展示更新提示
            withContext(Dispatchers.Main) {
                val activity = ActivityUtils.getTopActivity()
                if (activity is FragmentActivity) {
                    showUpdateDialog(activity, updateDesc, false, downloadUrl, updateModel.data.lastVersion)
                }
            }
        }
    }

    /**
     * Applies the same isUpdate and version rules as checkUpdate but skips the text and URL checks
     * and shows no UI; a non-numeric version gives false.
     */
    suspend fun hasUpdate(): Boolean {
        val updateModel = fetchUpdateModel()

        if (updateModel != null) {
            val updateInfo = updateModel.data
            if (updateInfo.isUpdate > 0) {
                val lastVersion = updateInfo.lastVersion

                try {
                    val version = lastVersion.toInt()
                    if (version > 103) {
                        return true
                    }
                } catch (e: NumberFormatException) {
                }
            }
        }
        return false
    }

    private suspend fun fetchUpdateModel(): UpdateAppModel? {
        // requestUpdateModel runs on the main dispatcher, and the caller suspends until it
        // returns.
        val model = withContext(Dispatchers.Main) {
            requestUpdateModel()
        }
        return model
    }

    /**
     * The app names no address to ask for a newer version, so there is no answer to give.
     */
    private fun requestUpdateModel(): UpdateAppModel? = null

    /**
     * Shows the download progress (dialog_update) over the top screen until the download ends or
     * is no longer followed; "download in background" closes it and the download goes on.
     */
    private suspend fun progressCoroutine() {
        // With no top activity no dialog is shown, but the download carries on.
        val activity = ActivityUtils.getTopActivity() ?: return
        val dialog = Dialog(activity, R.style.transparentFrameWindowStyle)
        dialog.setContentView(R.layout.dialog_update)
        val bar = dialog.findViewById<ProgressBar>(R.id.progress_bar)!!
        dialog.findViewById<View>(R.id.backstage_down)!!.setOnClickListener { dialog.dismiss() }
        isShowDownProgress = true
        dialog.show()
        // Checks every 500 ms. The loop ends when the flag is cleared, the user closes the dialog,
        // the download fails or cannot be found, or the percentage reaches 100.
        while (isShowDownProgress && dialog.isShowing) {
            val percent = downloadPercent() ?: break
            bar.progress = percent
            if (percent >= 100) break
            delay(500)
        }
        // Covers the exits where the dialog is still open; after the user has closed it, this call
        // changes nothing.
        dialog.dismiss()
    }

    /** Percent done of the current download; null when there is none or it failed. */
    private fun downloadPercent(): Int? {
        val id = downId ?: return null
        // cursor.use closes the cursor on every return path below.
        val cursor = getDownloadManager()?.query(DownloadManager.Query().setFilterById(id)) ?: return null
        cursor.use {
            if (!it.moveToFirst()) return null
            val status = it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            if (status == DownloadManager.STATUS_FAILED) return null
            if (status == DownloadManager.STATUS_SUCCESSFUL) return 100
            val total = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val done = it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            // Multiplying before dividing keeps integer precision. For example, 5,000,000 of
            // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25. A total that is not yet known
            // (≤ 0) shows 0.
            return if (total > 0) (done * 100 / total).toInt() else 0
        }
    }

    /**
     * Clearing downId lets a later downloadApk enqueue again, and clearing the flag stops the
     * progress loop. The file is looked up by the parameter, not by the cleared field, and nothing
     * is installed when the manager or the file URI is missing.
     */
    fun openDownloadedFile(downId: Long) {
        this.downId = null
        isShowDownProgress = false

        val downloadManager  = getDownloadManager()
        downloadManager?.getUriForDownloadedFile(downId)?.let {
            AppUtils.installApp(it)
        }
    }

    @JvmStatic
    fun noOp(){

    }
}
