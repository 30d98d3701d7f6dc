/*
 * Fills a ViewPager with one center-cropped ImageView per banner URL, loads each through Glide
 * with an OSS resize, and keeps the last drawable of a destroyed page as that page's next
 * placeholder. Tapping a page opens a full-screen ImageWatcher viewer, which is built once and
 * then reused; its page changes move the attached pager, and its state changes go out to
 * registered mode observers. Image-ready observers hear about every Glide load on a page, whether
 * it succeeds or fails. Download actions from the decoration layout strip query strings, download
 * through DownloadManager, and report completion as a toast through LiveData. The context must be
 * a FragmentActivity, attachTo must run before any tap, and the host's destroy clears
 * subscriptions and both observer lists.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.apkfuns.logutils.LogUtils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.github.ielse.imagewatcher.ImageWatcher
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.R
import com.vallevel.platform.bean.DownloadInfo
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.SimpleLoader
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.download.DownloadManager
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.DecorationLayout
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.oss.OssComposer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.CopyOnWriteArrayList

class ProductBannerPagerAdapter(private val context: Context, private val bannerList: List<String>) :
    PagerAdapter() {

    companion object {
        private val TAG = ProductBannerPagerAdapter::class.java.simpleName
        /**
         * Held in the companion, so the first measured screen width is shared by every adapter
         * instance; 0 means not measured yet.
         */
        private var bannerImageWith: Int = 0
    }

    private var mViewPager: ViewPager? = null

    /**
     * Each read parses bannerList again and yields a new list; its indexes line up with adapter
     * positions.
     */
    private val mUriList: List<Uri>
        get() = bannerList.map { url ->
            Uri.parse(url)
        }

    private var mImageWatcher: ImageWatcherHelper? = null

    interface ScanModeChangedObserver {
        fun onEnterLargeMode()

        fun onEnterNormalMode()
    }

    /**
     * Keyed by adapter position: filled in destroyItem and read as the placeholder in
     * instantiateItem, so a page scrolled back into view shows its last drawable while Glide
     * reloads.
     */
    private val drawableCache = SparseArray<Drawable>()
    private val mHostActivity by lazy { context as FragmentActivity }
    /**
     * Copy-on-write lists let observers register or unregister during a notification loop without
     * a ConcurrentModificationException.
     */
    private val mModeObservers = CopyOnWriteArrayList<ScanModeChangedObserver>()

    private val mImageReadyObservers = CopyOnWriteArrayList<OnImageReadyObserver>()

    /**
     * Duplicates are ignored, so each observer hears an event once.
     */
    fun registerScanModeChangeObserver(observer: ScanModeChangedObserver) {
        if (!mModeObservers.contains(observer)) {
            mModeObservers.add(observer)
        }
    }

    fun unregisterScanModeChangeObserver(observer: ScanModeChangedObserver) {
        mModeObservers.remove(observer)
    }

    fun registerOnImageReadyObserver(observer: OnImageReadyObserver) {
        if (!mImageReadyObservers.contains(observer)) {
            mImageReadyObservers.add(observer)
        }
    }

    fun unregisterOnImageReadyObserver(observer: OnImageReadyObserver) {
        mImageReadyObservers.remove(observer)
    }

    /**
     * The adapter is set unless the ViewPager already uses it; either way the pager is remembered
     * for scanLarge and page syncing.
     */
    fun attachTo(viewPager: ViewPager) {
        // Setting the same adapter again would make ViewPager tear down and rebuild its pages.
        if (viewPager.adapter != this) {
            viewPager.adapter = this
        }
        mViewPager = viewPager
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page object is its ImageView, so the two are matched by equality.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        //具体方案可查看DrawableImageViewTarget的实现
        val glideTarget = buildGlideTarget(position, imageView)

        val path = bannerList[position]
        // These tags let getItemPosition check later whether this view still matches bannerList.
        imageView.setTag(R.id.tag_position, position)
        imageView.setTag(R.id.tag_path, path)
        container.addView(imageView, layoutParams)

        // Example: when page 3 was destroyed earlier, its drawable sits at key 3 and is shown
        // again; on first creation default_img is used. The same drawable also serves as the error
        // image.
        val placeholder = drawableCache[position] ?: ContextCompat.getDrawable(
            container.context, R
                .drawable.default_img
        )
        val requestOptions =
            RequestOptions().dontAnimate().placeholder(placeholder).error(placeholder)
        // Measured once; width and height are both the screen width, so a 1080 px screen requests
        // a 1080×1080 rendition at quality 80.
        if (bannerImageWith == 0) {
            bannerImageWith = container.resources.displayMetrics.widthPixels
        }

        GlideUtil.load(
            container.context,
            OssComposer().resize(bannerImageWith, bannerImageWith).quality(80).apply(path),
            requestOptions,
            glideTarget
        )
        imageView.setOnClickListener {
            scanLarge(position)
        }
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val imageView = `object` as ImageView
        container.removeView(imageView)
        // Whatever the view shows at this point is cached, which may be the placeholder if its
        // load had not finished.
        drawableCache.put(position, imageView.drawable)
    }

    private fun buildGlideTarget(
        position: Int,
        imageView: ImageView
    ): DrawableImageViewTarget {
        // super still sets the drawable; the overrides only add the ready notification, after
        // success and after failure alike.
        return object : DrawableImageViewTarget(imageView) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                onImageReady(position)
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                super.onResourceReady(resource, transition)
                onImageReady(position)
            }
        }
    }

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun getItemPosition(obj: Any): Int {
        var position = super.getItemPosition(obj)
        if (position >= bannerList.size) {
            return PagerAdapter.POSITION_NONE
        }

        // A view is kept only if its tagged position still exists and bannerList holds the same
        // path there; e.g. a view tagged 2 with path A gets POSITION_NONE once bannerList[2] is B,
        // so ViewPager recreates it.
        if (obj is ImageView) {
            val actualPosition = obj.getTag(R.id.tag_position) as Int
            val actualPath = obj.getTag(R.id.tag_path) as String
            if (actualPosition >= bannerList.size) {
                return PagerAdapter.POSITION_NONE
            }
            if (bannerList[actualPosition] != actualPath) {
                position = PagerAdapter.POSITION_NONE
            }
        }
        Log.d(TAG, "Item position(item: $obj, position: $position)")
        return position
    }

    fun handleOnBackPressed(): Boolean {
        // Returns false while the viewer has never been opened, leaving back handling to the
        // caller.
        return mImageWatcher?.handleBackPressed() ?: false
    }


    /**
     * Read anew on every access; ViewModelProvider hands back the activity-scoped instance, or the
     * getter gives null when no FragmentActivity is found.
     */
    private val viewModel: ProductDetailViewModel?
        get() {
            val activity = ContextHelper(context).findFragmentActivityContext()
            if (activity != null) {
                return ViewModelProvider(activity)[ProductDetailViewModel::class.java]
            }
            return null
        }


    // region 大图浏览
    private fun scanLarge(position: Int) {
        /** bannerViewMode 为 1 时不进入大图浏览 */
        if (viewModel?.bannerViewMode == 1) {
            return
        }
        // Viewer page changes are pushed back to mViewPager, so attachTo must come first.
        if (mViewPager == null) {
            throw IllegalStateException("Should attach to ViewPager, call method: attachTo(ViewPager)")
        }
        // Only the first tap builds the viewer and its decoration; later taps just call show.
        if (mImageWatcher == null) {
            val decorLayout = DecorationLayout(context)
            mImageWatcher = ImageWatcherHelper.with(
                context as FragmentActivity, ImageLoader(decorLayout, mUriList)
            )
                .setOtherView(decorLayout)
                .addOnPageChangeListener(decorLayout)
            mImageWatcher?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Keeps the banner on the page the viewer shows, so closing the viewer lands
                    // on the last image viewed.
                    mViewPager?.setCurrentItem(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            decorLayout.attachImageWatcher(mImageWatcher)
            mImageWatcher?.addOnStateChangedListener(object :
                ImageWatcher.OnStateChangedListener {
                override fun onStateChanged(
                    imageWatcher: ImageWatcher,
                    position: Int,
                    uri: Uri,
                    action: Int
                ) {
                    // Only action value 4 triggers onEnterLargeMode; every other action reports
                    // normal mode to each observer.
                    for (observer in mModeObservers) {
                        when (action) {
                            4 -> {
                                observer.onEnterLargeMode()
                            }
                            else -> {
                                observer.onEnterNormalMode()
                            }
                        }
                    }
                }

                override fun onStateChangeUpdate(
                    imageWatcher: ImageWatcher,
                    clicked: ImageView,
                    position: Int,
                    uri: Uri,
                    progress: Float,
                    action: Int
                ) {
                }
            })
            decorLayout.setOnPictureDownloadListener(object :
                DecorationLayout.OnPictureDownloadListener {
                override fun onDownload(position: Int) {
                    //保存当前位置的图片
                    if (position < bannerList.size) {
                        LogUtils.d(bannerList[position])
                        val imageUrls = mutableListOf<String>()
                        imageUrls.add(bannerList[position])
                        downloadImages(imageUrls)
                    }
                }

                override fun onDownloadAll() {
                    downloadImages(bannerList)
                }
            })
            decorLayout.setOnRetryListener(object : DecorationLayout.OnRetryListener {
                override fun onRetry(position: Int) {
                    // Reloads the failed page in the viewer with that position's URI.
                    mImageWatcher?.imageWatcher?.notifyItemChanged(position, mUriList[position])
                }
            })
        }
        mImageWatcher?.show(mUriList, position)
    }

    private val mDisposables = CompositeDisposable()
    /**
     * On host destroy, running downloads are disposed and both observer lists are emptied, so
     * nothing is called after the activity is gone.
     */
    private val mHostActivityLifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) mDisposables.clear().also {
            mModeObservers.clear()
            mImageReadyObservers.clear()
        }
    }



    /**
     * Gives the viewer's loads a wrapped callback; the page index comes from finding the uri in
     * the list captured at construction, and is -1 if it is absent.
     */
    private class ImageLoader(
        private val decorLayout: DecorationLayout,
        private val mUriList: List<Uri>
    ) : SimpleLoader() {

        override fun load(context: Context?, uri: Uri?, callback: ImageWatcher.LoadCallback?) {
            val index = mUriList.indexOf(uri)
            super.load(context, uri, LoadCallbackWrapper(callback, decorLayout, index))
        }
    }

    /**
     * Started and ready report true and failure reports false to the decoration layout, and then
     * the original callback, if any, is forwarded.
     */
    private class LoadCallbackWrapper(
        private val wrapped: ImageWatcher.LoadCallback?,
        private val decorLayout: DecorationLayout,
        private val position: Int
    ) : ImageWatcher.LoadCallback {

        override fun onLoadStarted(placeholder: Drawable?) {
            decorLayout.loadStateChanged(true, this.position)
            wrapped?.onLoadStarted(placeholder)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            decorLayout.loadStateChanged(false, this.position)
            wrapped?.onLoadFailed(errorDrawable)
        }

        override fun onResourceReady(resource: Drawable?) {
            decorLayout.loadStateChanged(true, this.position)
            wrapped?.onResourceReady(resource)
        }
    }

    /**
     * Reached from the Glide target on both success and failure, so observers learn that a page
     * finished loading either way.
     */
    private fun onImageReady(adapterPosition: Int) {
        Log.d(TAG, "onImageReady")
        for (observer in mImageReadyObservers) {
            observer.onImageReady(adapterPosition)
        }
    }

    interface OnImageReadyObserver {
        fun onImageReady(adapterPosition: Int)
    }
    // endregion

    // region 图片下载相关

    private val urlFileMap = mutableMapOf<String, String>()
    /**
     * Download results are posted from worker threads; LiveData delivers them on the main thread,
     * and only while the host is at least started.
     */
    private val mDownloadMessageLiveData = MutableLiveData<String>()

    /**
     * Kotlin runs initializers in declaration order, so the lifecycle observer and LiveData above
     * already exist here; after the check, context is smart-cast to use as the LifecycleOwner.
     */
    init {
        if (context !is FragmentActivity) {
            throw IllegalArgumentException("FragmentActivity context nedded")
        }
        context.lifecycle.addObserver(mHostActivityLifecycleObserver)

        mDownloadMessageLiveData.observe(context, Observer<String> {
            showDownloadCompleteMessage(it)
        })
    }

    private fun downloadImages(images: List<String>) {
        // The query string is dropped: "a.jpg?w=1" splits into ["a.jpg", "w=1"] and "a.jpg" is
        // downloaded, while URLs without "?" pass through unchanged.
        Observable.fromIterable(images)
            .map { url ->
                if (url.contains("?")) {
                    url.split("\\?".toRegex()).run {
                        return@map this.dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    }
                }
                url
            }
            .flatMap { url ->
                DownloadManager.getInstance().download(url)
            }
            .doOnSubscribe {
                // Joining mDisposables lets the progress dialog's cancel or the host's destroy
                // stop the batch; doFinally hides the progress on completion, error or dispose.
                mDisposables.add(it)
                showProgress()
            }.doFinally {
                hideProgress()
            }
            .subscribe(object : MySubscriber<DownloadInfo>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    LogUtils.e(responseThrowable)
                }

                override fun _onNext(tObjet: DownloadInfo) {
                    val url = tObjet.url
                    // Maps each URL to the download directory plus file name; the map is a field,
                    // so it keeps entries across batches.
                    urlFileMap[url] = "${DownloadManager.filePath}${tObjet.fileName}"
                }

                override fun onComplete() {
                    super.onComplete()
                    // When every download has finished, each recorded local file goes to
                    // updateImageLocal, and then the saved message is posted.
                    for (entry in urlFileMap.entries) {
                        DownloadManager.getInstance().updateImageLocal(entry.value)
                    }
                    LogUtils.e(urlFileMap)
                    mDownloadMessageLiveData.postValue("已保存至相册")
                }

            })
    }

    private fun showProgress() {
        // Cancelling the dialog clears mDisposables, which disposes the running download batch.
        context?.let { ProgressUtil.showProgressDialog(it, mHostActivity, object :
            ProgressCancelListener {
            override fun onCancelProgress() {
                mDisposables.clear()
            }
        })
        }
    }

    private fun hideProgress() {
        ProgressUtil.hideProgress(mHostActivity)
    }

    private fun showDownloadCompleteMessage(string: String) {
        FlexibleToast.showCustomToast(context, string)
    }
    // endregion
}
