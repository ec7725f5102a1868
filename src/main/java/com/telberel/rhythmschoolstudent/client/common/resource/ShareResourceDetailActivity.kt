/*
 * Shows one shared file and lets the user download it or, once it is on the device, open it. The
 * FileInfo arrives as an intent extra and fills the icon, the name-and-size label and the button
 * text. A click first checks storage permission, then opens the local copy or starts a download.
 * The download shows a progress dialog, saves the body through FileUtils and refreshes the button
 * label. The in-flight call is kept in a field so that onDestroy can cancel it.
 */
package com.telberel.rhythmschoolstudent.client.common.resource

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.telberel.rhythmschoolstudent.R
import com.telberel.rhythmschoolstudent.ResourceIds
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity
import com.telberel.rhythmschoolstudent.utils.FileIconHelper
import com.telberel.rhythmschoolstudent.utils.FileUtils
import com.telberel.rhythmschoolstudent.utils.PermissionUtils
import com.telberel.rhythmschoolstudent.utils.PermissionUtils.PermissionResult
import com.telberel.rhythmschoolstudent.util.ToastUtils
import com.telberel.server_api.ApiUtils
import com.telberel.server_api.api.ResourceApi
import com.telberel.server_api.domain.FileInfo
import com.litesuits.common.utils.FileUtil
import com.litesuits.common.io.FilenameUtils
import com.yanzhenjie.permission.Permission
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShareResourceDetailActivity:BaseActivity() {


    /**
     * Holds only the most recent download request, so that onDestroy has something to cancel; it
     * stays null until a download starts.
     */
    private var downloadCall:Call<ResponseBody>? = null
    private val resourceApi: ResourceApi by lazy {
        ApiUtils.createService(ResourceApi::class.java)
    }

    /**
     * Set only by init; if the extra is missing or of the wrong type, it stays unassigned.
     */
    private lateinit var fileInfo:FileInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_share_resource_detail)

        val toolbar = findViewById<Toolbar>(ResourceIds.ViewIds.toolbar)

        if (null != toolbar){
            setSupportActionBar(toolbar)
        }

        init()
    }

    private fun init() {

        try {
            // A missing extra gives null, and casting null or another type throws; the catch shows
            // a toast and skips showFileInfo.
            fileInfo = intent.getSerializableExtra("file_info") as FileInfo
        }catch (e:Exception){
            ToastUtils.info("文件信息不合法")
            return
        }

        showFileInfo()

    }

    private fun showFileInfo() {

        updateButtonLabel()

        // The icon is chosen from the file name's extension alone, not from the file contents.
        findViewById<ImageView>(ResourceIds.ViewIds.ivFileIcon).setImageResource(FileIconHelper.getIconResId(FilenameUtils.getExtension(fileInfo.getName())))

        val size = FileUtil.formatFileSize(fileInfo.getSize())

        val tvFileName = findViewById<TextView>(ResourceIds.ViewIds.tvFileName)
        tvFileName.setText("${fileInfo.getName()} ($size)")

    }

    /**
     * The label depends only on whether FileUtils finds a local file by this name, so it must be
     * re-run after a download for the button to switch to opening the file.
     */
    private fun updateButtonLabel(){

        val btnDownloadFile = findViewById<Button>(ResourceIds.ViewIds.btnDownloadFile)

        if (FileUtils.fileExists(fileInfo.getName())){
            btnDownloadFile.text = "打开文件"
        }else{
            btnDownloadFile.text = "下载"
        }

    }

    /**
     * Permission is checked before the file-existence test, so even opening an already-downloaded
     * file needs storage access.
     */
    fun downloadClick(view: View){

        if (PermissionUtils.hasPermissions(Permission.STORAGE)) {

            if (FileUtils.fileExists(fileInfo.getName())){

                FileUtils.openFile(this,fileInfo)

            }else{

                startDownload(fileInfo)

            }

        }else{

            requestStoragePermission()

        }

    }

    private fun requestStoragePermission(){

        val request = PermissionUtils.PermissionRequest()
        request.setPermissions(Permission.STORAGE)
        request.setMessage("请允许我们访问存储权限，方便您下载和上传文件")

        // The subscription is handed to addDisposable rather than kept here; only
        // permissionCallback reacts to the result.
        addDisposable(PermissionUtils.requestPermissionsRx(this,request)
            .subscribe(permissionCallback))


    }

    // Tell the user when storage access is refused; the next click asks again
    private val permissionCallback = Consumer<PermissionResult> { t ->
        if (!t.isGranted){
            ToastUtils.info("未获得存储权限，无法下载文件")
        }
    }

    /**
     * Callers pass the activity's own fileInfo; the guard also covers a file saved since the label
     * was last set.
     */
    private fun startDownload(fileInfo: FileInfo) {

        // Returns without a dialog or request when the file is already present or the id is empty,
        // since there is nothing to fetch.
        if (FileUtils.fileExists(fileInfo.getName()) || TextUtils.isEmpty(fileInfo.getId()))return

        val progressDialog = ProgressDialog(this)
        progressDialog.setTitle("正在下载" + fileInfo.getName())

        progressDialog.show()

        downloadCall = resourceApi.downloadResource(fileInfo.getId())
        // Both callbacks dismiss the dialog, so it closes on success, on an HTTP error status and
        // on a network failure alike.
        downloadCall?.enqueue(object :Callback<ResponseBody>{
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful()){
                    FileUtils.downloadFile(response.body(),fileInfo)
                    // Re-reads file existence so the button text changes once the body has been
                    // written.
                    updateButtonLabel()
                }else{
                    //Download fail
                    ToastUtils.showError(getString(R.string.file_download_failure))
                }
                progressDialog.dismiss()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                //Download fail
                ToastUtils.showError(getString(R.string.file_download_failure))
                progressDialog.dismiss()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()

        downloadCall?.cancel()

    }

    companion object {

        /**
         * Stores the FileInfo under "file_info", the same key init reads it back with.
         */
        fun start(context: Context, fileInfo: FileInfo) {

            val intent = Intent(context,ShareResourceDetailActivity::class.java)
            intent.putExtra("file_info",fileInfo)
            context.startActivity(intent)

        }

    }

}
