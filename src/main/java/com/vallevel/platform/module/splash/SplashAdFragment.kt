/*
 * Shows a downloaded splash ad image while RxHelper.countdown(3) runs, then opens MainActivity and
 * finishes the host activity. onViewCreated reads the image path and navigation JSON from the
 * arguments. An empty path goes straight to the main screen. The skip button, countdown completion
 * and onDestroyView all dispose the countdown held in disposable before leaving.
 */
package com.vallevel.platform.module.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.vallevel.platform.R
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.rx.RxHelper
import com.vallevel.platform.v2.ui.common.TkAppFragment

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SplashAdFragment : TkAppFragment() {

    /**
     * Local path of the ad image; it stays empty when no argument is set.
     */
    private var filePath: String = ""
    /**
     * Navigation JSON passed to MainActivity.lunchPush when the image is tapped; defaults to "{}"
     * when the argument is missing.
     */
    private var navParams = ""

    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.tk_fragment_splash_ad

    /**
     * Disposing first stops onNext from calling requireView once the view is gone, which would
     * throw IllegalStateException.
     */
    override fun onDestroyView() {
        disposableRxCountdown()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            filePath = this.getString(FILE_ARGS_DATA, "")
            navParams = getString(NAV_PARAMS, "{}")
        }
        // No downloaded image means no ad, so the countdown never starts.
        if (filePath.isEmpty()) {
            startMainMethod()
        } else {
            GlideUtil.load(requireContext(), filePath, requireView().findViewById<ImageView>(R.id.ad_img),
                RequestOptions().centerCrop().dontAnimate().skipMemoryCache(false))
            StatusBarUtil.setMargin(requireContext(), requireView().findViewById<Button>(R.id.btn_skip_ad))
            requireView().findViewById<Button>(R.id.btn_skip_ad).setOnClickListener {
                startMainMethod()
            }
            requireView().findViewById<ImageView>(R.id.ad_img).setOnClickListener {
                // A tap on the ad launches through lunchPush with the navigation payload rather
                // than the plain MainActivity intent.
                MainActivity.lunchPush(requireContext(), navParams)
                requireActivity().finish()
                requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            // Each onNext value is shown on the skip button through tk_splash_skip_count, and
            // onComplete moves on to the main screen.
            RxHelper.countdown(3).subscribe(object : Observer<Int> {
                override fun onComplete() {
                    startMainMethod()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: Int) {
                    val button = requireView().findViewById<Button>(R.id.btn_skip_ad)
                    button.text = getString(R.string.tk_splash_skip_count, t.toString())
                }

                override fun onError(e: Throwable) {
                }

            })

        }

    }

    /**
     * This does nothing before onSubscribe or after an earlier dispose, so both startMainMethod
     * and onDestroyView can call it.
     */
    private fun disposableRxCountdown() {
        disposable?.run {
            if (!this.isDisposed) {
                this.dispose()
            }
        }
    }

    private fun startMainMethod() {
        // Cancelling first keeps a pending onComplete from starting MainActivity a second time
        // after the skip button is pressed.
        disposableRxCountdown()
        requireActivity().startActivity(Intent(requireContext(), MainActivity::class.java))
        requireActivity().finish()
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }


    companion object {
        const val FILE_ARGS_DATA = "com.vallevel.platform.module.splash.file_data"
        const val NAV_PARAMS = "com.vallevel.platform.module.splash.nav_params"
        /**
         * The keys must match those read in onViewCreated.
         */
        fun getArgs(filePath: String, navParams: String): Bundle {
            val bundle = Bundle()
            bundle.putString(FILE_ARGS_DATA, filePath)
            bundle.putString(NAV_PARAMS, navParams)
            return bundle
        }

        /**
         * The arguments bundle is empty, so filePath stays empty and the fragment forwards
         * straight to MainActivity.
         */
        fun newInstance(): SplashAdFragment {
            val args = Bundle()

            val fragment = SplashAdFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(mainView: View) {

    }

}
