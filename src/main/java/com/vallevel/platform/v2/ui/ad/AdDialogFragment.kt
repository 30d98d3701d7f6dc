/*
 * Full-screen dialog that shows one advertisement image and, when tapped, opens an H5 page, a
 * channel or a product detail, depending on the ad's jump type. Builder stores a MainADInfo as
 * JSON in the arguments, and onCreate decodes it back. The image loads through ImageLoader with a
 * listener that posts the drawable, or null on failure, to a LiveData observed with the view
 * lifecycle. A null result dismisses the dialog. On dismissal, the hosting activity is notified if
 * it implements DismissCallback.
 */
package com.vallevel.platform.v2.ui.ad

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.vallevel.platform.R
import com.vallevel.platform.module.main.h5.CustomH5Activity
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.v2.repo.entity.MainADInfo
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.imageloader.ImageLoader

class AdDialogFragment : DialogFragment() {

    companion object {

        /**
         * Arguments key under which Builder stores the JSON-encoded ad and onCreate reads it back.
         */
        private const val KEY_AD_INFO = "com.vallevel:adInfo"

    }

    private var adInfo = MainADInfo()

    private val mResourceLiveData = MutableLiveData<Drawable?>()
    /**
     * It is observed through viewLifecycleOwner, so it fires only while the fragment's view exists
     * and requireView can reach iv_ad.
     */
    private val mResourceObserver = object : Observer<Drawable?> {

        override fun onChanged(drawable: Drawable?) {
            if (drawable == null) {
                dismiss()
                return
            }

            requireView().findViewById<ImageView>(R.id.iv_ad).setImageDrawable(drawable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments, a missing key and a null decode result all end in a default
        // MainADInfo, so adInfo is never null.
        adInfo = JsonUtil.decode(arguments?.getString(KEY_AD_INFO, "{}") ?: "{}",
                MainADInfo::class.java) ?: MainADInfo()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FullScreenDialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.main_ad_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_ad).setOnClickListener {
            // Any jumpType other than "0", "1" or "2" opens nothing, but the dialog is still
            // dismissed below.
            when (adInfo.jumpType) {
                "0" -> CustomH5Activity.lunch(requireContext(), ParamsUtil.getH5ParamsUrl(adInfo.jumpParams))
                "1" -> IntentUtil.lunchChannel(requireContext(), adInfo.jumpParams)
                "2" -> IntentUtil.lunchProductDetail(requireContext(), adInfo.jumpParams)
            }

            dismiss()
        }

        val requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {

                mResourceLiveData.postValue(null)


                // Returning true tells Glide the event is handled, so Glide does not update the
                // target itself. The observer sets the image on success and dismisses the dialog
                // on failure.
                return true
            }

            override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
            ): Boolean {
                mResourceLiveData.postValue(resource)
                return true
            }

        }

        ImageLoader.with(view.findViewById<ImageView>(R.id.iv_ad).context)
                .loadImage(adInfo.imageUrl, DrawableImageViewTarget(view.findViewById(R.id.iv_ad)), null, requestListener)
    }

    override fun onResume() {
        super.onResume()

        // An ad without an image URL is closed as soon as the dialog resumes, whatever the loader
        // reports.
        if (adInfo.imageUrl.isEmpty()) {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // LiveData hands its latest value to a newly active observer, so a load result posted
        // before this registration is not lost.
        mResourceLiveData.observe(viewLifecycleOwner, mResourceObserver)
    }

    /**
     * The host is notified before the base class handles the dismissal. Hosts that do not
     * implement DismissCallback are skipped.
     */
    override fun onDismiss(dialog: DialogInterface) {

        (activity as? DismissCallback)?.onDismiss(this)

        super.onDismiss(dialog)
    }

    override fun dismiss() {
        // Every close path goes through here: the close button, a tap on the ad, a failed load and
        // an empty URL. Using dismissAllowingStateLoss means closing after the activity has saved
        // its state does not throw.
        dismissAllowingStateLoss()
    }

    /**
     * Title-less dialog in the FootMarkDialog style. On Lollipop and later it turns off the
     * translucent status bar and lets the window draw the system bar backgrounds.
     */
    private class FullScreenDialog(context: Context) : AppCompatDialog(context, R.style.FootMarkDialog) {

        init {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            window?.let { window ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }
                // This runs in onCreate, after super has set up the window, so the dialog fills
                // the screen instead of wrapping its content.
                window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            }

        }

    }

    class Builder {

        private var adInfo = MainADInfo()

        /**
         * Passing null resets the ad to a default MainADInfo, the same fallback onCreate uses.
         */
        fun setAdInfo(adInfo: MainADInfo?): Builder {
            this.adInfo = adInfo ?: MainADInfo()
            return this
        }

        fun buildArguments(): Bundle {
            val args = Bundle()
            args.putString(KEY_AD_INFO, JsonUtil.encode(adInfo))
            return args
        }

        fun build(): AdDialogFragment {
            return AdDialogFragment().apply {
                arguments = buildArguments()
            }
        }

    }


    interface DismissCallback {

        fun onDismiss(dialogFragment: DialogFragment)

    }

}
