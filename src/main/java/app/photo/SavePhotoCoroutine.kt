/*
 * Downloads the image at imageUrl on the IO dispatcher and hands the decoded bitmap, or null, to
 * the activity's bridge. Back on the caller's context, it either requests storage permission or
 * writes the bitmap as a PNG under Pictures/wzrl. It then registers the file with the media store
 * and shows a toast. savePhoto is a suspend function, so it must be called from a coroutine.
 */
package app.photo

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telreno.h5_url.activity.WebActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePhotoCoroutine(private val activity: WebActivity, private val imageUrl: String) {

    suspend fun savePhoto() {
        //耗时的方法，请开启新的线程
        val bitmap = withContext(Dispatchers.IO) {
            val bridge = activity.bridge
            var bitmap: Bitmap? = null
            try {
                val url = URL(imageUrl)
                val con = url.openConnection() as HttpURLConnection
                // 2000000 / 1000 gives 2000 ms; the connect timeout below uses the same value.
                con.setReadTimeout(2000000 / 1000)
                con.setConnectTimeout(2000000 / 1000)
                // Getting the stream sends the request, and an error status makes it throw
                // IOException into the catch below.
                val inputStream = con.inputStream
                // An error status, a URL that can't be fetched or an IOException leaves bitmap null,
                // and bridge.bitmap is still assigned that null.
                if (con.responseCode == 200) {
                    bitmap = BitmapFactory.decodeStream(inputStream)
                }
                inputStream.close()
                con.disconnect()
            } catch (e: IOException) {
                Log.d("TAG", "LoadPicture - error: " + e.toString())
            }
            bridge.bitmap = bitmap
            bitmap
        }

        // The image helper must have been set up before saving
        activity.helper
        // activity must be non-null here, or the !! throws NullPointerException.
        val context = activity.activity!!
        // Only READ_EXTERNAL_STORAGE is checked below. If it is missing, the list is requested
        // with code 200 and this call saves nothing, even though the bitmap was downloaded.
        var mPermissionList = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            mPermissionList = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        //没有该权限，弹框提示用户授权
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) ActivityCompat.requestPermissions(context, mPermissionList, 200)
        else if (bitmap != null) {
            // The millisecond timestamp gives each save its own name, such as wzrl_<millis>.png.
            val IMG_NAME: String =
                "wzrl_" + System.currentTimeMillis() + ".png"
            val localFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                        + "/wzrl/" + IMG_NAME
            )
            //相片的完整路径
            if (!localFile.exists()) {
                // This creates Pictures/wzrl on the first save; the results of mkdirs and
                // createNewFile are ignored.
                localFile.getParentFile().mkdirs();
                localFile.createNewFile();
            }
            val fileOutputStream = FileOutputStream(localFile)
            // Bitmap.compress ignores the quality value of 100 for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            // Above Android 10 the file is scanned into the gallery. Otherwise its path is
            // inserted directly as a MediaStore row with type image/png.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // 参2：表示要扫描的文件的完整路径；
                // 参3：表示文件类型(一般为image, video, audio, application, text)
                // The static call connects, scans and then disconnects by itself.
                MediaScannerConnection.scanFile(context, arrayOf(localFile.absolutePath), arrayOf("image/*"), null)
            } else {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, localFile.absolutePath)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
            }
            val toast: Toast =
                Toast.makeText(context, "二维码已成功保存到相册！", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
        // This runs in every case, including after a permission request or a failed download, and
        // then logs null.
        Log.d(activity.tag, "savePhoto: 拿到BitMap；$bitmap")
    }
}
