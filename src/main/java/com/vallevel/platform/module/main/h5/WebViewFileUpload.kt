/*
 * Connects WebView file-input requests to the system content picker and returns the chosen Uris to
 * the page. Two chrome clients, one for the platform WebView and one for the smtt SDK WebView,
 * send both the legacy single-Uri openFileChooser calls and onShowFileChooser to openFileInput.
 * openFileInput stores the pending callback and launches an ACTION_GET_CONTENT chooser from the
 * activity. The host activity must forward its onActivityResult here, so that the stored callback
 * receives the picked Uris, or null on cancel, and is then cleared. Only one request is pending at
 * a time, because a new request first answers any older callback with null.
 */
package com.vallevel.platform.module.main.h5

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/**
 * The activity starts the picker, and its result must be relayed to onActivityResult.
 */
class WebViewFileUpload(val activity: AppCompatActivity) {

    /**
     * Pending callback from the legacy single-file path; it is set by openFileInput and cleared
     * once answered.
     */
    private var mFileUploadCallbackFirst: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris.
     */
    private var mFileUploadCallbackSecond: ValueCallback<Array<Uri>>? = null
    /**
     * Request code for the picker; onActivityResult ignores results that carry any other code.
     */
    private val REQUEST_CODE_FILE_PICKER = 51426
    /**
     * MIME type set on the picker intent; no shown code reassigns it.
     */
    private var mUploadableFileTypes = "image/*"

    fun initWebFileChromeClient(webView: WebView) {
        initWebFileChromeClient(webView, OpenFileChromeClient(this))
    }

    /**
     * Accepts a caller-built client, so a subclass of the open OpenFileChromeClient can be
     * installed instead of the default.
     */
    fun initWebFileChromeClient(webView: WebView, mOpenFileChromeClient: OpenFileChromeClient) {
        webView.webChromeClient = mOpenFileChromeClient
    }

    fun initWebFileChromeClient(webView: com.tencent.smtt.sdk.WebView) {
        initWebFileChromeClient(webView, X5OpenFileChromeClient(this))
    }

    fun initWebFileChromeClient(webView: com.tencent.smtt.sdk.WebView, mWebChromeClient: X5OpenFileChromeClient) {
        webView.webChromeClient = mWebChromeClient
    }


    /**
     * Each caller passes exactly one non-null callback. Any callback still pending is first
     * answered with null, so the page waiting on it is released before the slot is overwritten.
     */
    private fun openFileInput(fileUploadCallbackFirst: ValueCallback<Uri>?,
                              fileUploadCallbackSecond: ValueCallback<Array<Uri>>?,
                              allowMultiple: Boolean) {
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst!!.onReceiveValue(null)
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond!!.onReceiveValue(null)
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond

        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)

        // EXTRA_ALLOW_MULTIPLE exists only from API 18, so earlier pickers are always asked for a
        // single file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        }

        i.type = mUploadableFileTypes
        activity.startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_CODE_FILE_PICKER)
    }


    /**
     * The single-Uri callback takes precedence and receives data.data. The array callback receives
     * either dataString parsed as one Uri or every ClipData item. Any result other than RESULT_OK
     * answers the pending callback with null and clears it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (mFileUploadCallbackFirst != null) {
                        if (mFileUploadCallbackFirst != null) {
                            mFileUploadCallbackFirst!!.onReceiveValue(data.data)
                        }
                        mFileUploadCallbackFirst = null
                    } else if (mFileUploadCallbackSecond != null) {
                        val mutableListUri = mutableListOf<Uri>()
                        try {
                            // Take a multi-pick that returns no data Uri and a ClipData with
                            // itemCount 3: the loop below adds three Uris, so the page gets a
                            // three-element array.
                            if (data.dataString != null) {
                                val uri = Uri.parse(data.dataString)
                                mutableListUri.add(uri)
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    val clipData = data.clipData
                                    if (clipData != null) {
                                        for (i in 0 until clipData.itemCount) {
                                            val item = clipData.getItemAt(i)
                                            val uri = item.uri
                                            mutableListUri.add(uri)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                        // Exceptions above are swallowed, so the page gets the Uris gathered so
                        // far, which may be an empty array.
                        if (mFileUploadCallbackSecond != null) {
                            mFileUploadCallbackSecond!!.onReceiveValue(mutableListUri.toTypedArray())
                        }
                        mFileUploadCallbackSecond = null
                    }
                }
            } else {
                // On cancel, only one callback is answered, the single-Uri one first, so the page
                // can issue a new request.
                if (mFileUploadCallbackFirst != null) {
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst!!.onReceiveValue(null)
                    }
                    mFileUploadCallbackFirst = null
                } else {
                    if (mFileUploadCallbackSecond != null) {
                        if (mFileUploadCallbackSecond != null) {
                            mFileUploadCallbackSecond!!.onReceiveValue(null)
                        }
                        mFileUploadCallbackSecond = null
                    }
                }
            }
        }
    }

    open class OpenFileChromeClient(private val webViewFileUpload: WebViewFileUpload) : WebChromeClient() {


        /**
         * Both shorter forms go to the three-argument form, which ignores acceptType and capture
         * and always requests one file.
         */
        fun openFileChooser(callback: ValueCallback<Uri>) {
            this.openFileChooser(callback, null, null)
        }

        fun openFileChooser(callback: ValueCallback<Uri>, acceptType: String?) {
            this.openFileChooser(callback, acceptType, null)
        }

        /**
         * Returning true promises the WebView that filePathCallback will be invoked. Below
         * Lollipop, false is returned and no picker opens. MODE_OPEN_MULTIPLE yields multiple =
         * true and therefore EXTRA_ALLOW_MULTIPLE = true.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            var multiple = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                multiple = fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
                webViewFileUpload.openFileInput(null, filePathCallback, multiple)
                return true
            }
            return false
        }

        override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
            webViewFileUpload.openFileInput(uploadMsg, null, false)
        }
    }

    /**
     * Mirrors OpenFileChromeClient for the smtt SDK WebView, whose callback and parameter types
     * are separate classes.
     */
    open class X5OpenFileChromeClient( private val webViewFileUpload: WebViewFileUpload) : com.tencent.smtt.sdk.WebChromeClient() {

        fun openFileChooser(callback: ValueCallback<Uri>) {
            this.openFileChooser(callback, null, null)
        }

        fun openFileChooser(callback: ValueCallback<Uri>, acceptType: String?) {
            this.openFileChooser(callback, acceptType, null)
        }

        override fun onShowFileChooser(webView: com.tencent.smtt.sdk.WebView?, filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>, fileChooserParams: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams): Boolean {
            var multiple = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                multiple = fileChooserParams.mode == com.tencent.smtt.sdk.WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
                // The SDK callback is cast to the platform ValueCallback type so that it can
                // occupy the same pending slot.
                webViewFileUpload.openFileInput(null, filePathCallback as ValueCallback<Array<Uri>>, multiple)
                return true
            }
            return false
        }


        /**
         * acceptType and capture are not passed on, so this path always opens a single-file
         * picker.
         */
        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String? = null, capture: String? = null) {
            webViewFileUpload.openFileInput(uploadMsg, null, false)
        }
    }


}
