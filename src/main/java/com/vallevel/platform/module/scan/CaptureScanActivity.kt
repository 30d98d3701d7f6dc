/*
 * Scans EAN-13 and CODE_128 barcodes with the camera, or takes typed text, and hands either to
 * CodeScanViewModel, whose LiveData then drive the screen. A non-empty result either goes back to
 * the caller through setResult when the screen was opened in return-data mode, or opens product
 * detail. An empty result restarts recognition after one second. The camera preview starts once
 * permission is granted and again in onStart, and stops in onStop. Callers open the screen with
 * scanLunch and read the returned text with getResultData.
 */
package com.vallevel.platform.module.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.vallevel.platform.R
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.permission.RomUtils
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.ProgressUtil
import com.dorletec.qrcode.core.BarcodeType
import com.dorletec.qrcode.core.QRCodeView
import kotlinx.android.synthetic.main.tk_activity_code_scan.*

import java.util.EnumMap

class CaptureScanActivity : TkAppActivity(), QRCodeView.Delegate {

    /**
     * Created on first access and scoped to this activity, so the same view model survives
     * configuration changes.
     */
    private val viewModel: CodeScanViewModel by lazy {
        ViewModelProvider(this)[CodeScanViewModel::class.java]
    }

    companion object {
        private val TAG = CaptureScanActivity::class.java.simpleName
        /**
         * Matched in onRequestPermissionsResult to recognise the camera permission answer.
         */
        private const val REQUEST_CODE_PERMISSION = 1
        private const val IS_RETURN_DATA = "com.vallevel.platform.module.main.capture.is_return_data"
        private const val SCAN_RESULT_DATA = "com.vallevel.platform.module.main.capture.scan_data"
        /**
         * Callers compare this in onActivityResult to recognise a result coming from this screen.
         */
        const val REQUEST_CODE_IS_RETURN_PAGE = 20000

        /**
         * An Activity context starts the scanner for a result with REQUEST_CODE_IS_RETURN_PAGE;
         * any other Context starts it with plain startActivity, so no result is delivered back.
         */
        fun scanLunch(context: Context, isReturnData: Boolean = false) {
            val intent = Intent(context, CaptureScanActivity::class.java)
            intent.putExtra(IS_RETURN_DATA, isReturnData)
            if (context is Fragment) {
                context.startActivityForResult(intent, REQUEST_CODE_IS_RETURN_PAGE)
            } else if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_CODE_IS_RETURN_PAGE)
            } else {
                context.startActivity(intent)
            }
        }


        /**
         * Fragment overload, so the result is delivered to the fragment's own onActivityResult.
         */
        fun scanLunch(context: Fragment, isReturnData: Boolean = false) {
            val intent = Intent(context.requireContext(), CaptureScanActivity::class.java)
            intent.putExtra(IS_RETURN_DATA, isReturnData)
            context.startActivityForResult(intent, REQUEST_CODE_IS_RETURN_PAGE)
        }

        /**
         * Returns null when the intent is null or carries no scan text, for example when the user
         * left without scanning.
         */
        fun getResultData(intent: Intent?): String? {
            return intent?.getStringExtra(SCAN_RESULT_DATA)
        }

    }

    /**
     * True means finish with the scanned text as the result instead of opening product detail;
     * defaults to false when the extra is missing.
     */
    internal var isReturnPageScan = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_code_scan)

        isReturnPageScan = intent.getBooleanExtra(IS_RETURN_DATA, false)
        toolbar.title = ""

        toolbar.setContentInsetsAbsolute(0, 0)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener { finish() }
        StatusBarUtil.setPaddingSmart(this, toolbar)
        StatusBarUtil.darkMode(this)

        zxing_view.setDelegate(this)

        btnCaptureSearchProduct.setOnClickListener {
            searchProduct(etCaptureSearch.text.toString())
        }

        // Returning true consumes every editor action, not only search, so the keyboard's default
        // handling never runs.
        etCaptureSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchProduct(etCaptureSearch.text.toString())
            }
            true
        }

        // Decoding hints are set before requestCameraPermission may start the camera, so
        // recognition is limited to the chosen formats from the first frame.
        initScanZXingConfig()
        requestCameraPermission()
        initViewModel()
    }


    /**
     * 设置扫描条码配置
     */
    private fun initScanZXingConfig() {
        zxing_view.changeToScanBarcodeStyle()
        // Only EAN-13 and CODE_128 are listed, so other formats such as QR codes are not decoded;
        // TRY_HARDER has ZXing spend more time per frame for accuracy.
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)

        val formatList = ArrayList<BarcodeFormat>().apply {
            add(BarcodeFormat.EAN_13)
            add(BarcodeFormat.CODE_128)
        }
        hints[DecodeHintType.POSSIBLE_FORMATS] = formatList
        hints[DecodeHintType.TRY_HARDER] = true
        hints[DecodeHintType.CHARACTER_SET] = "utf-8"
        // The CUSTOM type tells the view to decode with these hints rather than a preset format
        // set.
        zxing_view.setType(BarcodeType.CUSTOM, hints);
    }

    private fun initViewModel() {

        viewModel.scanCodeResultLiveData.observe(this, object : Observer<String> {
            override fun onChanged(scanResultData: String) {
                // A hit stops recognition so no further frames are reported while the result is
                // returned or the detail page opens; an empty string means no usable result.
                if (scanResultData.isNotEmpty()) {
                    zxing_view.stopSpot()
                    if (isReturnPageScan) {
                        val resultIntent = Intent()
                        resultIntent.putExtra(SCAN_RESULT_DATA, scanResultData)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    } else {
                        //跳转到商品详情
                        IntentUtil.lunchProductDetail(this@CaptureScanActivity, scanResultData)

                    }
                } else {
                    // Posted on the view so the restart runs on the main thread after 1000 ms.
                    zxing_view.postDelayed({
                        zxing_view.startSpot()
                    }, 1000)
                }
            }
        })


        viewModel.loadingState.observe(this, object : Observer<Boolean> {
            override fun onChanged(visible: Boolean) {
                if (visible) {
                    ProgressUtil.showProgressDialog(this@CaptureScanActivity, this@CaptureScanActivity, this@CaptureScanActivity)
                } else {
                    ProgressUtil.hideProgress(this@CaptureScanActivity)
                }
            }
        })

        viewModel.toastMessageLiveData.observe(this, object : Observer<String> {
            override fun onChanged(msg: String) {
                FlexibleToast.showCustomToast(this@CaptureScanActivity, msg)
            }
        })

    }

    private fun searchProduct(inputStr: String) {
        // Typed text goes to the view model, and this screen reacts only through the LiveData
        // observed in initViewModel.
        viewModel.checkProduct(inputStr)
    }

    /**
     * 请求相机权限
     */
    private fun requestCameraPermission() {
        // If the permission is already granted the camera starts at once; otherwise the answer
        // arrives in onRequestPermissionsResult.
        if (PermissionChecker.checkSelfPermission(
                this@CaptureScanActivity,
                Manifest.permission.CAMERA
            ) != PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this@CaptureScanActivity,
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CODE_PERMISSION
            )
        } else {
            onPermissionGranted()
        }
    }

    private fun onPermissionGranted() {
        // On a launch where permission is already granted, onStart repeats these two calls right
        // after onCreate.
        zxing_view.startCamera() // 打开摄像头开始预览，但是并未开始识别
        zxing_view.startSpotAndShowRect() // 显示扫描框，并开始识别
    }


    override fun onStart() {
        super.onStart()
        zxing_view.startCamera() // 打开摄像头开始预览，但是并未开始识别
        zxing_view.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    override fun onStop() {
        // Closing the preview here releases the camera whenever the screen is no longer visible,
        // and onStart reopens it.
        zxing_view.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    override fun onDestroy() {
        zxing_view.onDestroy()// 销毁二维码扫描控件
        super.onDestroy()
    }

    /**
     * 震动
     */
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // API 26 and above use VibrationEffect, 200 ms at amplitude 100 on the 1 to 255 scale;
        // older devices take a plain 200 ms duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, 100))
        } else {
            vibrator.vibrate(200)
        }
    }

    override fun onScanQRCodeOpenCameraError() {

    }

    /**
     * Each decoded barcode gives a short vibration and is passed to the view model; the next step
     * is decided in the scanCodeResultLiveData observer.
     */
    override fun onScanQRCodeSuccess(result: String) {


        vibrate()
        viewModel.getQrCodeResult(result)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_PERMISSION ->
                for (i in 0 until permissions.size.coerceAtMost(grantResults.size)) {
                    if (TextUtils.equals(permissions[i], Manifest.permission.CAMERA)) {
                        if (grantResults[i] != PERMISSION_GRANTED) {
                            RomUtils.getAppDetailSettingIntent(this@CaptureScanActivity)
                            Toast.makeText(this@CaptureScanActivity, "请打开相机权限", Toast.LENGTH_LONG).show()
                        } else {
                            onPermissionGranted()
                        }
                    }
                }
        }
    }
}
