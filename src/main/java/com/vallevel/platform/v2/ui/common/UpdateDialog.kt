/*
 * The UpdateInfo travels as a Gson JSON string in the arguments, so the dialog must come from
 * Builder.build, and onCreate parses it back before any view code runs. Whether the update is
 * forced is read from updateType. That flag decides cancelability, the visibility of the ignore
 * button and whether the dialog stays open once installing starts. The download view model reports
 * a progress percentage and a DownloadManager status through LiveData. The status observer
 * switches the main button from downloading to installing, or back to its start state on failure.
 */
package com.vallevel.platform.v2.ui.common

import android.app.DownloadManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.vallevel.platform.R
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.lifecycle.DownloadManagerViewModel
import com.vallevel.platform.v2.utils.SharedPrefs

/**
 * The new-version prompt. "立即更新" downloads the APK (DownloadManagerViewModel, progress shown
 * in the dialog) and hands it to AppInstallActivity. A forced update (update type 2) cannot be
 * closed; a suggested one (type 1) can be closed, and "忽略此版本" stores the version name as true
 * in SharedPrefs "app-prefs", which the callers check before prompting again.
 */
class UpdateDialog : DialogFragment() {

    companion object {
        private const val KEY_UPDATE_INFO = "com.vallevel.platform:updateInfo"
        /**
         * Compared against updateType as a Long; any other value, including 1, counts as not
         * forced.
         */
        private const val UPDATE_TYPE_FORCE = 2L
    }

    class Builder {
        private var updateInfo: Common.UpdateInfo? = null

        fun setUpdateInfo(updateInfo: Common.UpdateInfo?): Builder {
            this.updateInfo = updateInfo
            return this
        }

        fun build(): UpdateDialog {
            // Failing here ensures that every dialog carries JSON in its arguments for onCreate to
            // parse.
            val info = updateInfo ?: throw IllegalArgumentException("UpdateInfo must be set")
            return UpdateDialog().apply {
                arguments = Bundle().apply { putString(KEY_UPDATE_INFO, Gson().toJson(info)) }
            }
        }
    }

    private lateinit var mUpdateInfo: Common.UpdateInfo
    private lateinit var mDownloadViewModel: DownloadManagerViewModel

    private val isForce: Boolean get() = mUpdateInfo.updateType == UPDATE_TYPE_FORCE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BaseTkDialogTheme)
        // requireArguments throws if the dialog was not created by the Builder.
        mUpdateInfo = Gson().fromJson(requireArguments().getString(KEY_UPDATE_INFO), Common.UpdateInfo::class.java)
        // A forced update cannot be closed with the back key; onStart also blocks outside touches
        // for every update.
        isCancelable = !isForce
        // The view model is scoped to this fragment, so the download state survives a
        // configuration change but not the dialog's removal.
        mDownloadViewModel = ViewModelProvider(this).get(DownloadManagerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_update_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty when the server sent no version info; ignoring then stores nothing, because only a
        // non-empty name is written.
        val versionName = mUpdateInfo.newVersionInfo?.versionName ?: ""
        view.findViewById<TextView>(R.id.tv_update_version).text = getString(R.string.tk_update_version_format, versionName)
        view.findViewById<TextView>(R.id.tv_update_content).text =
                mUpdateInfo.updateContent.joinToString("\n") { it.remark }
        val progressBar = view.findViewById<ProgressBar>(R.id.pb_update_progress)
        val updateButton = view.findViewById<Button>(R.id.btn_update_now)
        val ignoreButton = view.findViewById<Button>(R.id.btn_update_ignore)

        ignoreButton.visibility = if (isForce) View.GONE else View.VISIBLE
        ignoreButton.setOnClickListener {
            if (versionName.isNotEmpty()) {
                SharedPrefs(requireContext()).putBoolean(versionName, true)
            }
            dismiss()
        }
        updateButton.setOnClickListener {
            val apkUrl = mUpdateInfo.newVersionInfo?.apkPath ?: ""
            // A negative result from startDownload means no download was started; the toast
            // appears and the buttons stay enabled for another try.
            if (mDownloadViewModel.startDownload(apkUrl) < 0) {
                Toast.makeText(requireContext(), R.string.tk_update_download_failed, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Both buttons are locked while downloading, so a second download cannot start and a
            // running one cannot be ignored; the failure branch unlocks them.
            updateButton.isEnabled = false
            ignoreButton.isEnabled = false
            progressBar.visibility = View.VISIBLE
            progressBar.progress = 0
        }

        mDownloadViewModel.progressLiveData.observe(viewLifecycleOwner, Observer { percent ->
            if (percent != null && !percent.isNaN() && !percent.isInfinite()) {
                progressBar.progress = percent.toInt()
                updateButton.text = getString(R.string.tk_update_downloading_format, percent.toInt())
            }
        })
        mDownloadViewModel.statusLiveData.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    progressBar.progress = 100
                    updateButton.setText(R.string.tk_update_install)
                    updateButton.isEnabled = true
                    // After success the button reruns the install step, so a user who left the
                    // installer can start it again. Installing is also started at once.
                    updateButton.setOnClickListener { installDownloaded() }
                    installDownloaded()
                }
                DownloadManager.STATUS_FAILED -> {
                    // Restores the pre-download layout so the user can retry or, for a suggested
                    // update, ignore it.
                    Toast.makeText(requireContext(), R.string.tk_update_download_failed, Toast.LENGTH_SHORT).show()
                    progressBar.visibility = View.GONE
                    updateButton.setText(R.string.tk_update_now)
                    updateButton.isEnabled = true
                    ignoreButton.isEnabled = true
                }
            }
        })
    }

    private fun installDownloaded() {
        // Each call observes the view model's file LiveData. An existing file goes to
        // AppInstallActivity, and a missing one only shows the failure toast.
        mDownloadViewModel.getDownloadedFile().observe(viewLifecycleOwner, Observer { file ->
            if (file != null && file.exists()) {
                startActivity(AppInstallActivity.intentFor(requireContext(), file))
                // A forced update keeps the dialog open and still not cancellable behind the
                // installer.
                if (!isForce) {
                    dismissAllowingStateLoss()
                }
            } else {
                Toast.makeText(requireContext(), R.string.tk_update_download_failed, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The width is four fifths of the screen, so on a 1080-pixel-wide screen the dialog is 864
        // pixels wide.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setLayout(
                resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
