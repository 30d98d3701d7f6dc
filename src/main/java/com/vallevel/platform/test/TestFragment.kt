/*
 * Shows a test screen with three buttons. One opens the live-room share dialog filled with fixed
 * sample data, one calls the live-room handler, and one checks the notification setting through
 * NotificationsUtils with a prompt message. The listeners are attached in onViewCreated because
 * the buttons exist only after onCreateView has inflated the layout.
 */
package com.vallevel.platform.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.vallevel.platform.R
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.module.share.ShareLiveRoomFragmentDialog
import com.vallevel.platform.utils.permission.NotificationsUtils

class TestFragment : Fragment() {
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.tk_fragment_test_ui, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// getView() returns the same view that was passed in here, so the non-null assertion holds
		// at this point.
		getView()!!.findViewById<Button>(R.id.testBtn).setOnClickListener {
			testDialog()
		}
		getView()!!.findViewById<Button>(R.id.liveListBtn).setOnClickListener {
			testLiveRoom()
		}
		getView()!!.findViewById<Button>(R.id.liveNotificationBtn).setOnClickListener {
			NotificationsUtils.isNotificationEnabled(requireContext(), getString(R.string.tk_dialog_notification_msg))
		}
	}
	
	private fun testDialog() {
		val info = ShareLiveRoomInfo(
			"https://app.shop.example/images/app/profile_picture/2-3%403x.png",
			"demouser",
			"http://www.baidu.com",
			arrayListOf(
				"https://img.shop.example/201911/20191106/e7e92d48d13ff5cfe0fe.jpg?x-oss-process=image/resize,h_260,w_260/quality,q_80",
				"https://img.shop.example/201911/20191106/e7e92d48d13ff5cfe0fe.jpg?x-oss-process=image/resize,h_260,w_260/quality,q_80",
				"https://img.shop.example/201911/20191106/e7e92d48d13ff5cfe0fe.jpg?x-oss-process=image/resize,h_260,w_260/quality,q_80",
				"https://img.shop.example/201911/20191106/e7e92d48d13ff5cfe0fe.jpg?x-oss-process=image/resize,h_260,w_260/quality,q_80",
				"https://img.shop.example/201911/20191106/e7e92d48d13ff5cfe0fe.jpg?x-oss-process=image/resize,h_260,w_260/quality,q_80"
			),
			60
		)
		// The dialog is shown through childFragmentManager, so it is tied to this fragment's
		// lifecycle, and the tag names it within that manager.
		ShareLiveRoomFragmentDialog.newInstance(info)
			.show(childFragmentManager, "ShareLiveRoomFragmentDialog")
	}
	
	private fun testLiveRoom() {
	}
	
}
