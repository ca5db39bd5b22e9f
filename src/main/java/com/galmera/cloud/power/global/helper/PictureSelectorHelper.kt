/*
 * A screen creates one helper, calls a start method and must pass its onActivityResult to
 * handleActivityResult. Both start methods only launch another activity and return at once. The
 * camera path remembers its target file in cameraFile, while the album path copies the chosen
 * content into a new cache file. Either way the file is uploaded on an IO thread, and the result
 * or an error toast comes back on the main thread.
 */
package com.galmera.cloud.power.global.helper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.T
import com.galmera.cloud.power.module.file.UploadFileHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 拍照或从相册选取一张图片：上传后把 {本地路径: 图片网址} 交给 [callback]
 */
class PictureSelectorHelper(private val activity: TDBaseActivity, private val callback: Consumer<Map<String, String>>) {

    /**
     * Set only when a capture starts; after reset a camera result finds no file and stops without
     * uploading.
     */
    private var cameraFile: File? = null

    fun reset() {
        cameraFile = null
    }

    /** The camera writes into a file of the cache, shared through the app's FileProvider. */
    fun startCameraToTakePictures() {
        activity.requestPermissionsResult(arrayOf(Manifest.permission.CAMERA)) { granted ->
            if (!granted) return@requestPermissionsResult T.showToast(activity, "请允许使用相机")
            val file = newFile().also { cameraFile = it }
            // getUriForFile throws unless a FileProvider is declared under this authority with a
            // path that covers cacheDir.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            // The write flag lets the camera app write the photo through the content URI.
            activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA)
        }
    }

    /** The picture is taken as chosen: this build has no cropper, so [crop] changes nothing. */
    fun startSinglePictureSelector(crop: Boolean) {
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled capture or pick stops here and uploads nothing.
        if (resultCode != Activity.RESULT_OK) return
        val file = when (requestCode) {
            REQUEST_CAMERA -> cameraFile
            // Copies the picked content into a cache file so the upload works from a file path; a
            // missing URI ends the handling.
            REQUEST_ALBUM -> data?.data?.let { uri ->
                newFile().also { file -> activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } }
            }
            else -> null
        } ?: return
        // On success the callback gets a one-entry map from local path to uploaded URL; on failure
        // a toast shows the error's message, or 上传失败 when it has none.
        activity.subscribe = UploadFileHelper.uploadImage(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.accept(mapOf(file.path to it.url)) }, { T.showToast(activity, it.message ?: "上传失败") })
    }

    /**
     * Named after the current millisecond, e.g. picture_1700000000000.jpg, so each call normally
     * gives a new file in cacheDir.
     */
    private fun newFile() = File(activity.cacheDir, "picture_${System.currentTimeMillis()}.jpg")

    companion object {
        // Two distinct codes let handleActivityResult tell a camera result from an album result;
        // any other code is ignored.
        private const val REQUEST_CAMERA = 0x3001
        private const val REQUEST_ALBUM = 0x3002
    }
}
