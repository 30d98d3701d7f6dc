/*
 * Plays a product video on a loop, with a close button that finishes the host activity.
 * newInstance puts the URL in the arguments. onViewCreated passes it to getOptionBuilder, applies
 * the options to the coverVideo view and starts playback. onPause, onResume and onDestroyView then
 * pause, resume and release the player, looking the view up by id each time.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.widgets.video.ProductBackVideo

class ProductVideoBackPlayerFragment : Fragment() {

    companion object {
        var TAG = ProductVideoBackPlayerFragment::class.java.simpleName.toString()
        var PRODUCT_VIDEO_BACK_URL = "PRODUCT_VIDEO_BACK_URL"

        /**
         * Keeps url in the arguments bundle rather than in a field, so a fragment the system
         * recreates can still read it in onViewCreated.
         */
        fun newInstance(url: String): ProductVideoBackPlayerFragment {
            val fragment = ProductVideoBackPlayerFragment()
            val bundle = Bundle()
            bundle.putString(PRODUCT_VIDEO_BACK_URL, url)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * getOptionBuilder changes and returns this one instance, so settings from earlier calls stay
     * in place.
     */
    private var gsyVideoOptionBuilder = GSYVideoOptionBuilder()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tk_fragment_product_video_back,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       // Without arguments, no video is configured or started, but the close button is still
       // wired.
       arguments?.let {

           // If the key is missing, an empty string is passed to the player as the URL.
           getOptionBuilder(it.getString(PRODUCT_VIDEO_BACK_URL,""))
                .build(requireView().findViewById(R.id.coverVideo))

            requireView().findViewById<ProductBackVideo>(R.id.coverVideo).startPlayLogic()
        }

        StatusBarUtil.setPaddingSmart(context, requireView().findViewById(R.id.closeImage));
        requireView().findViewById<ImageView>(R.id.closeImage).setOnClickListener {
            activity?.finish()
        }
    }


    /**
     * requireContext throws IllegalStateException if this is called while the fragment is
     * detached.
     */
    fun  getOptionBuilder(url: String): GSYVideoOptionBuilder {
        return gsyVideoOptionBuilder
            .setIsTouchWiget(false)
            .setCacheWithPlay(true)
            .setUrl(url)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setLooping(true)
            .setPlayTag(TAG)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setBottomProgressBarDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.custom_video_progress))
            .setVideoAllCallBack(object : GSYSampleCallBack() {

            })
    }

    override fun onPause() {
        requireView().findViewById<ProductBackVideo>(R.id.coverVideo).currentPlayer.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        requireView().findViewById<ProductBackVideo>(R.id.coverVideo).currentPlayer.onVideoResume(false)
        super.onResume()
    }

    override fun onDestroyView() {
        // Runs before super, while requireView still returns the fragment's view.
        requireView().findViewById<ProductBackVideo>(R.id.coverVideo).currentPlayer.release()
        super.onDestroyView()

    }

}
