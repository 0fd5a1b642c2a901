/*
 * Creates files in the app's external pictures and downloads directories, and copies content-URI
 * data into temp files exposed through a FileProvider. copyUriToTempFile maps the MIME type to an
 * extension, creates the file through createTempFile and copies the source bytes in when
 * subscribed. It emits a content URI under the authority of the package name plus .provider, which
 * must match a provider declared for the app, or getUriForFile throws.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.io.IOException

class FileHelper(val application: Application) {

    /**
     * Throws IOException when getExternalFilesDir returns null; the file name is FCON_ followed by
     * digits chosen by File.createTempFile.
     */
    fun createTempFile(suffix: String = ".jpg"): File {
        val directory = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (directory != null) {
            return File.createTempFile("FCON_", suffix, directory)
        } else {
            throw IOException("error while getting directory")
        }
    }

    /**
     * Copies the content behind [uri] into a new temp file using the [ContentResolver]
     * and emits the FileProvider [Uri] of that file.
     */
    fun copyUriToTempFile(uri: Uri, mimeType: String): Single<Uri> {
        // Runs on whichever scheduler subscribes; an exception thrown inside this block is
        // delivered to the subscriber as onError by Single.create.
        return Single.create { emitter: SingleEmitter<Uri> ->
            val extension = getExtensionFromMimeType2(mimeType)
            if (extension != null) {
                val outputFile = createTempFile(".$extension")
                val contentUri =
                    FileProvider.getUriForFile(application, application.packageName + ".provider", outputFile)
                val inputStream = application.contentResolver.openInputStream(uri)
                if (inputStream != null) {
                    // The whole source is read into memory and then written; use closes the input
                    // stream.
                    inputStream.use { outputFile.writeBytes(it.readBytes()) }
                    emitter.onSuccess(contentUri)
                } else {
                    emitter.onError(Exception("file input stream is null"))
                }
            } else {
                emitter.onError(Exception("file AdapterHelper is null"))
            }
        }
    }

    /**
     * Resolves to Downloads/directory under the app's external files directory, which
     * getExternalFilesDir creates when needed.
     */
    fun getDownloadFile(directory: String, fileName: String): File {
        return File(
            application.getExternalFilesDir("${Environment.DIRECTORY_DOWNLOADS}/$directory"),
            fileName
        )
    }

    companion object {
        @JvmStatic
        fun getMimeType(fileName: String): String {
            // Looks up the text after the last dot; a name without a dot passes the whole name,
            // and an unknown extension yields an empty string.
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substringAfterLast(".")) ?: ""
        }

        private fun getExtensionFromMimeType2(mimeType: String): String? {
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        }
    }
}
