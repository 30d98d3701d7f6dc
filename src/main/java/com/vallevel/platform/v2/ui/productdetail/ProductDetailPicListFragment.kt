/*
 * Shows a product's description images as a vertical list of full-width pictures, with a
 * full-screen viewer and download actions. The fragment reads an item id from its arguments and,
 * in onStart, asks an activity-scoped view model for the picture URLs. The view model's LiveData
 * then drives the list adapter, a progress dialog and toast messages. Tapping a row opens the
 * image watcher at that index, and the watcher's decoration layout sends single-image or all-image
 * download requests back to the view model. The view model is fetched in onActivityCreated before
 * onStart uses it, and the watcher is built in onViewCreated before clicks or back presses can
 * reach it.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.R
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.SimpleLoader
import com.vallevel.platform.v2.ui.common.AppFragment
import com.vallevel.platform.v2.utils.OSSUtils
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.DecorationLayout

/**
 * 【页面】商品详情
 *
 * 这个Fragment负责显示商品的描述图片
 */
class ProductDetailPicListFragment : AppFragment() {

    companion object {
        private const val KEY_ITEM_ID = "com.vallevel.platform:itemId"

        /**
         * Stores the id under KEY_ITEM_ID, the same key onStart reads it back from.
         */
        fun argumentsFor(itemId: String): Bundle = bundleOf(KEY_ITEM_ID to itemId)

        fun instanceFor(itemId: String): ProductDetailPicListFragment {
            val args = argumentsFor(itemId)
            val fragment = ProductDetailPicListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onActivityCreated; onStart and the observers depend on that having happened
     * first.
     */
    lateinit var mViewModel: ProductDetailPicListViewModel
    /**
     * Set to null in onDestroyView so the fragment drops the old view hierarchy, which is why
     * every use goes through a safe call.
     */
    var recyclerView: RecyclerView? = null

    /**
     * Each emission builds a new adapter instead of updating the existing one. A null list is
     * ignored, and the footer is only added when there is at least one image.
     */
    private val mImageListObserver = object : Observer<List<String>> {
        override fun onChanged(t: List<String>?) {
            val imageUrls = t ?: return
            val adapter = ImageListNewAdapter(imageUrls).apply {
                // The footer comes after the image rows, so a clicked position equals the index
                // into the URL list used by showImageWatcher.
                setOnItemClickListener { _, _, position -> showImageWatcher(position) }
            }
            recyclerView?.adapter = adapter
            if (imageUrls.isNotEmpty()) {
                val newView =
                    LayoutInflater.from(requireContext()).inflate(R.layout.tk_recycler_item_footer_view, null, false)
                adapter.addFooterView(newView)
            }
        }
    }

    class ImageListNewAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.tk_product_detail_des_image,
        data
    ) {
        override fun convert(helper: BaseViewHolder, item: String) {
            // Asks OSSUtils for a version of the URL sized to the screen width, passing 70 through
            // as its third argument.
            val itemResourceUrl = OSSUtils.resizeImageByWidth(
                item,
                ScreenUtils.getScreenWidth(), 70
            )

            val imageView = helper.getView<ImageView>(R.id.img)
            loadImageView(itemResourceUrl, imageView)
        }

        private fun loadImageView(imgUrl: String, imageView: ImageView) {
            GlideUtil.load(mContext, imgUrl, null, buildImageTarget(imageView))
        }

        private fun buildImageTarget(imageView: ImageView): DrawableImageViewTarget {
            return object : DrawableImageViewTarget(imageView) {
                /**
                 * Resizes the row to the full app width and scales the height to keep the image's
                 * aspect ratio.
                 */
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)

                    val height = resource.intrinsicHeight
                    val width = resource.intrinsicWidth

                    val screenWidth = ScreenUtils.getAppScreenWidth()
                    // Example: screen width 1080 and an image of 540x800 give 1080 / 540 * 800 =
                    // 1600 pixels high.
                    val screenHeight = (screenWidth.toFloat() / width * height).toInt()

                    val params = imageView.layoutParams
                    params.width = screenWidth
                    params.height = screenHeight
                    // The params are assigned back to the view so that it is laid out again with
                    // the new size.
                    imageView.layoutParams = params
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.tk_fragment_product_detail_pic_list, container, false)
        recyclerView = view.findViewById(com.syvador.platform.R.id.recycler)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupImageWatcher()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 这个对象是保存在Activity里面了, 如果销毁了PictureFragment，再次创建的对象还是原先的
        mViewModel = ViewModelProvider(requireActivity()).get(ProductDetailPicListViewModel::class.java)
        // The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and are attached again for a new view.
        mViewModel.getDetailPicListLiveData().observe(viewLifecycleOwner, mImageListObserver)
        mViewModel.getShowProgressLiveData().observe(viewLifecycleOwner, mDownloadObserver)
        mViewModel.toastMessageLiveData.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(msg: String?) {
                msg?.let {
                    // Empty messages are skipped and no toast is shown.
                    if (it.isNotEmpty()) {
                        FlexibleToast.showCustomToast(requireContext(), it)
                    }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // A missing argument becomes an empty id. Because this runs in onStart, the list is
        // requested again each time the fragment is started.
        val itemId = arguments?.getString(KEY_ITEM_ID) ?: ""
        mViewModel.getProductDetailPicList(itemId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
    }

    // 图片观察者相关

    private lateinit var ivHelper: ImageWatcherHelper

    /**
     * 加载组件
     */
    private fun setupImageWatcher() {
        // 注意，此处初始化的变量loader是必须的
        val oVLayout = DecorationLayout(context)
        // The helper is bound to the activity. The DecorationLayout is both its overlay view and
        // its page listener, and it is given the helper back so its buttons can act on the current
        // page.
        ivHelper = ImageWatcherHelper.with(requireActivity(), SimpleLoader())
            .setOtherView(oVLayout)
            .addOnPageChangeListener(oVLayout)
        oVLayout.attachImageWatcher(ivHelper)

        oVLayout.setOnPictureDownloadListener(object : DecorationLayout.OnPictureDownloadListener {
            override fun onDownload(position: Int) {
                val value = mViewModel.getDetailPicListLiveData().value ?: listOf()
                // Positions past the loaded list are ignored. A valid one is wrapped in a
                // one-element list so the same download call serves single and bulk requests.
                if (position < value.size) {
                    LogUtils.d(value[position])
                    val listOf: MutableList<String> = ArrayList()
                    listOf.add(value[position])
                    mViewModel.downloadImages(listOf)
                }
            }

            override fun onDownloadAll() {
                // Downloads every URL currently loaded, or an empty list if nothing has arrived
                // yet.
                mViewModel.downloadImages(mViewModel.getDetailPicListLiveData().value ?: listOf())
            }
        })
    }

    private val mDownloadObserver = object : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            // Only true shows the dialog. False or null hides it.
            if (t == true) {
                ProgressUtil.showProgressDialog(
                    requireContext(),
                    this@ProductDetailPicListFragment,
                    object : ProgressCancelListener {
                        override fun onCancelProgress() {
                            // Cancelling the dialog cancels the running download in the view
                            // model.
                            mViewModel.cancelDownload()
                        }
                    }
                )
            } else {
                ProgressUtil.hideProgress(this@ProductDetailPicListFragment)
            }
        }
    }

    // 触发显示大图浏览
    private fun showImageWatcher(pos: Int) {
        // The URLs are converted to Uris in their original order, so pos points to the same image
        // that was tapped.
        val imageList = mViewModel.getDetailPicListLiveData().value ?: listOf()
        val uriList = ArrayList<Uri>()
        for (image in imageList) {
            val uri = Uri.parse(image)
            uriList.add(uri)
        }
        ivHelper.show(uriList, pos)
    }

    // 返回键拦截回调
    fun onBackPressed(): Boolean {
        // Returns whether the image watcher used the back press. The host has to call this itself,
        // and only after setupImageWatcher has run, because ivHelper is lateinit.
        return ivHelper.handleBackPressed()
    }
}
