/*
 * An EditText that accepts images committed by the keyboard. It advertises PNG, GIF, JPEG and WebP
 * on every new input connection. Each commit is wrapped so it is checked against those types and
 * then passed to the registered KeyboardInputCallback.
 */
package com.dorvalin.freshconnect.utils.attachment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

class EditTextWithAttachmentListener : EditText{

    private var mimeTypes: Array<String> = arrayOf("image/png", "image/gif", "image/jpeg", "image/webp")
    private val inputConnectionCallback = object : InputConnectionCompat.OnCommitContentListener {
        override fun onCommitContent(
            inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
            // From API 25, read access to the content URI must be requested when the keyboard
            // grants it; if the request throws, the content is rejected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    return false
                }
            }

            // The content is supported when its description matches any one of the advertised MIME
            // types.
            var supported: Boolean = false
            (0..mimeTypes.size - 1).forEach { i ->
                if (inputContentInfo.description.hasMimeType(mimeTypes[i])) {
                    supported = true
                    return@forEach
                }
            }
            if (!supported) return false

            // If no listener is set yet, the content is still reported as accepted but goes
            // nowhere.
            keyBoardInputCallbackListener?.onInputContent(inputContentInfo)
            return true
        }

    }
    private var keyBoardInputCallbackListener: KeyboardInputCallback? = null

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val ic = super.onCreateInputConnection(outAttrs)
        // Without this call the keyboard is not told which content types it may commit.
        EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes)
        return InputConnectionCompat.createWrapper(ic, outAttrs, inputConnectionCallback)
    }

    fun setKeyBoardInputCallbackListener(keyBoardInputCallbackListener: KeyboardInputCallback) {
        this.keyBoardInputCallbackListener = keyBoardInputCallbackListener
    }

    interface KeyboardInputCallback {
        fun onInputContent(inputContentInfo: InputContentInfoCompat)
    }
}
