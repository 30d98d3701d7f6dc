/*
 * Shows a result screen with an icon, a primary and a secondary message, and two bottom buttons,
 * all configured through the fragment's argument Bundle. Builder collects the values,
 * buildArguments writes them under the private companion keys, and build attaches that Bundle to a
 * new fragment. onCreate reads the Bundle back into the m-fields and onViewCreated copies those
 * fields into the views, so arguments must be set before the fragment is created. A button click
 * goes through onClick, which calls the overridable hook first and uses the default action only
 * when the hook returns false. Builder.validate checks a Bundle against the builder's current
 * values.
 */
package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.vallevel.platform.R
import kotlinx.android.synthetic.main.operation_success_fragment.*

/**
 * 操作提示界面，需和[Builder]搭配使用
 *
 *
 * [setArguments]参数由[Builder]创建
 *
 *
 * 如果有需要自定义提示页面的请继承此[Fragment]并覆写方法[handlePopupAction]和[handleForwardAction]分别处理左下和右下两个按钮的点击，
 * 两者返回false时会交给[popupAction]和[forwardAction]处理
 */
open class OperationSuccessFragment : AppFragment(), View.OnClickListener {

    /**
     * Icon资源Id
     */
    private var mSuccessIconResId = 0

    /**
     * 主消息
     */
    private var mPrimaryMessage = ""

    /**
     * 次要消息
     */
    private var mSecondaryMessage = ""

    /**
     * 文本左边底部按钮的文本
     */
    private var mPopToButtonText = ""

    /**
     * 文本右边底部按键的文本
     */
    private var mForwardButtonText = ""

    /**
     * 底部左边按钮关联的导航目的地Id
     */
    private var mPopToDestinationId = 0

    /**
     * 底部右边按钮关联的导航目的地Id
     */
    private var mForwardDestinationId = 0
    // lateinit: it is assigned only in onActivityCreated, so reading it before that throws
    // UninitializedPropertyAccessException.
    private lateinit var mViewModel: OperationSuccessViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null Bundle reaches the elvis throw. The let block ends in an if without else, so it
        // yields Unit, never null, and the throw fires only when arguments is null.
        arguments?.let { arguments ->
            mForwardButtonText = arguments.getString(KEY_FORWARD_TO_BUTTON_TEXT) ?: ""
            mPopToButtonText = arguments.getString(KEY_POP_TO_BUTTON_TEXT)?: ""

            // getInt returns 0 for a missing key, and 0 is also the Builder default, so an unset
            // destination and an absent key look the same here.
            mForwardDestinationId = arguments.getInt(KEY_FORWARD_TO_DESTINATION_ID)
            mPopToDestinationId = arguments.getInt(KEY_POP_TO_DESTINATION_ID)

            mPrimaryMessage = arguments.getString(KEY_SUCCESS_MESSAGE_PRIMARY) ?: ""
            // This is the fragment's only hard precondition on content. A Builder that never
            // called setMessagePrimary still builds, because its default is "", but the fragment
            // then throws here in onCreate rather than in build.
            if (mPrimaryMessage.isEmpty()) {
                throw IllegalArgumentException("Empty primary message not supported")
            }
            mSecondaryMessage =
                arguments.getString(KEY_SUCCESS_MESSAGE_SECONDARY) ?: ""

            mSuccessIconResId = arguments.getInt(KEY_SUCCESS_ICON_RES_ID)
            // A value of 0 is treated as unset and replaced with the default icon. The Builder
            // already defaults to that icon, so this case comes from setIconResId(0) or from a
            // Bundle made without the Builder.
            if (mSuccessIconResId == 0) {
                mSuccessIconResId = R.drawable.icon_success
            }
        } ?: throw IllegalArgumentException("getArguments() return null, must set arguments for this fragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super result is discarded. The layout is inflated with attachToRoot false because
        // the fragment's container attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.operation_success_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view properties resolve against the view returned by onCreateView, so they
        // are usable only from this point. They rely on the fields that onCreate filled earlier.
        tv_success_text.also {
            it.text = mPrimaryMessage
            // The arguments are left, top, right, bottom, so the icon is drawn above the primary
            // message.
            it.setCompoundDrawablesWithIntrinsicBounds(0, mSuccessIconResId, 0, 0)
        }
        tv_caption.text = mSecondaryMessage
        btn_pop.also {
            it.text = mPopToButtonText
            // Both buttons share this fragment as their listener, and onClick tells them apart by
            // reference.
            it.setOnClickListener(this)
        }
        btn_forward.also {
            it.text = mForwardButtonText
            it.setOnClickListener(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // of(this) scopes the view model to this fragment, not to its activity.
        mViewModel = ViewModelProviders.of(this).get(OperationSuccessViewModel::class.java)
    }

    override fun onClick(v: View?) {
        // This is a reference comparison with the synthetic button views. A click from any other
        // view matches neither branch and is ignored.
        if (v === btn_pop) {
            // When the hook returns true, the default popupAction is skipped entirely.
            if (!handlePopupAction()) {
                popupAction()
            }
        } else if (v === btn_forward) {
            if (!handleForwardAction()) {
                forwardAction()
            }
        }
    }

    /**
     * 处理[onClick]中左下按钮对应的操作，返回true会跳过[popupAction]的处理
     *
     * @return true, 已经处理，否则false
     */
    open fun handlePopupAction(): Boolean {
        // The base class returns false, so without an override every left-button click falls
        // through to popupAction.
        return false
    }

    /**
     * 处理[onClick]中右下按钮对应的操作，返回true会跳过[forwardAction]的处理
     *
     * @return true, 已经处理，否则false
     */
    open fun handleForwardAction(): Boolean {
        return false
    }

    /**
     * [onClick]中左下按钮对应操作的默认处理，目前不做任何事
     */
    private fun popupAction() {
    }

    /**
     * [onClick]中右下按钮对应操作的默认处理，目前不做任何事
     */
    private fun forwardAction() {
    }

    /**
     * 创建使用[Bundle]初始化信息的[OperationSuccessFragment]实例
     */
    open class Builder
    /**
     * 使用[Context]创建builder实例
     *
     * @param context [Context]实例
     */(private val context: Context) {
        /**
         * [OperationSuccessFragment]右下按钮对应的导航目的地Id
         */
        private var forwardToDestinationId = 0

        /**
         * [OperationSuccessFragment]左下按钮对应的导航目的地Id
         */
        private var popToDestinationId = 0

        /**
         * SuccessIcon对应的resource Id
         */
        private var iconResId = R.drawable.icon_success

        /**
         * SuccessIcon下面的主消息字符串
         */
        private var messagePrimary = ""

        /**
         * SuccessIcon下面的次消息字符串
         */
        private var messageSecondary = ""

        /**
         * 使用资源Id的形式设置[OperationSuccessFragment]左下的按钮的显示文本
         *
         * @param resId 左下按钮的文本资源Id
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setPopToButtonText(resId: Int): Builder {
            // The string is resolved from the builder's Context at call time, so the Bundle
            // carries the final text, not the resource id.
            popToButtonText = context.getString(resId)
            return this
        }

        /**
         * [OperationSuccessFragment]左下的按钮的文本
         */
        private var popToButtonText = ""

        /**
         * 设置[OperationSuccessFragment]左下的按钮的显示文本
         *
         * @param text 左下的按钮文本
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setPopToButtonText(text: String): Builder {
            // Each setter overwrites the field, so when a setter is called twice the last call
            // wins, whether it took a String or a resource id.
            popToButtonText = text
            return this
        }

        /**
         * 使用资源Id的形式设置[OperationSuccessFragment]右下的按钮的显示文本
         *
         * @param resId 资源Id
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setForwardToButtonText(resId: Int): Builder {
            forwardToButtonText = context.getString(resId)
            return this
        }

        /**
         * [OperationSuccessFragment]右下的按钮的文本
         */
        private var forwardToButtonText = ""

        /**
         * 设置[OperationSuccessFragment]右下的按钮的显示文本
         *
         * @param text [OperationSuccessFragment]右下的按钮的显示文本
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setForwardToButtonText(text: String): Builder {
            forwardToButtonText = text
            return this
        }

        /**
         * 设置/覆盖Icon资源文件Id
         *
         * @param resId Icon资源文件Id
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setIconResId(resId: Int): Builder {
            // No check is done here. A 0 passes through the Bundle unchanged and is replaced by
            // the default icon in the fragment's onCreate.
            iconResId = resId
            return this
        }

        /**
         * 设置/覆盖主消息
         *
         * @param message 消息内容
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setMessagePrimary(message: String): Builder {
            // An empty string is accepted here but rejected later by the fragment's onCreate.
            messagePrimary = message
            return this
        }

        /**
         * 设置/覆盖次要的文本消息
         *
         * @param message 消息内容
         * @return 当前[Builder]
         */
        fun setMessageSecondary(message: String): Builder {
            messageSecondary = message
            return this
        }

        /**
         * 设置/覆盖[OperationSuccessFragment]左下按钮的导航目的地Id
         *
         * @param destinationId 按钮点击后要路由的目的地Id
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setPopToDestination(destinationId: Int): Builder {
            popToDestinationId = destinationId
            return this
        }

        /**
         * 设置/覆盖[OperationSuccessFragment]右下按钮的导航目的地Id
         *
         * @param destinationId 按钮点击后要路由的目的地Id
         * @return 当前[OperationSuccessFragment.Builder]对象
         */
        fun setForwardToDestination(destinationId: Int): Builder {
            forwardToDestinationId = destinationId
            return this
        }
        /**
         * 产生相应的参数[Bundle]对象
         *
         * @return [Bundle]
         */
        open fun buildArguments(): Bundle {
            // Every field is written, including ones never set, so the defaults ("" for text, 0
            // for destinations, the success icon) travel in the Bundle. These keys must match the
            // ones onCreate and validate read.
            val arguments = Bundle()
            arguments.putInt(KEY_SUCCESS_ICON_RES_ID, iconResId)
            arguments.putString(
                KEY_SUCCESS_MESSAGE_PRIMARY,
                messagePrimary
            )
            arguments.putString(
                KEY_SUCCESS_MESSAGE_SECONDARY,
                messageSecondary
            )
            arguments.putString(
                KEY_FORWARD_TO_BUTTON_TEXT,
                forwardToButtonText
            )
            arguments.putString(
                KEY_POP_TO_BUTTON_TEXT,
                popToButtonText
            )
            arguments.putInt(KEY_POP_TO_DESTINATION_ID, popToDestinationId)
            arguments.putInt(KEY_FORWARD_TO_DESTINATION_ID, forwardToDestinationId)
            return arguments
        }

        /**
         * Build返回一个[OperationSuccessFragment]对象，并且使用[buildArguments]产生的参数初始化
         * [OperationSuccessFragment]对象
         *
         * @return 初始化好的[OperationSuccessFragment]对象
         */
        open fun build(): OperationSuccessFragment {
            val fragment =
                OperationSuccessFragment()
            // The instance created is always the base OperationSuccessFragment, so a subclass that
            // overrides the hooks is only produced if build itself is overridden.
            fragment.arguments = buildArguments()
            return fragment
        }

        /**
         * 校验给定的参数[Bundle]内容和[Builder]内的内容是否相同
         *
         * @param bundle 待校验的[Bundle]
         * @return true, Bundle和[Builder]内容相同
         * @exception IllegalArgumentException 如果不同则抛出[IllegalArgumentException]
         */
        @Throws(IllegalArgumentException::class)
        fun validate(bundle: Bundle): Boolean {
            // getInt gives 0 for a missing key. getString gives null for a missing key, and null
            // never equals the builder's "" default, so a Bundle missing a string key fails the
            // checks below.
            val iconResId =
                bundle.getInt(KEY_SUCCESS_ICON_RES_ID)
            val messagePrimary =
                bundle.getString(
                    KEY_SUCCESS_MESSAGE_PRIMARY
                )
            val messageSecondary =
                bundle.getString(
                    KEY_SUCCESS_MESSAGE_SECONDARY
                )
            val forwardButtonText =
                bundle.getString(
                    KEY_FORWARD_TO_BUTTON_TEXT
                )
            val popToButtonText =
                bundle.getString(
                    KEY_POP_TO_BUTTON_TEXT
                )
            val popToDestinationId =
                bundle.getInt(KEY_POP_TO_DESTINATION_ID)
            val forwardToDestinationId =
                bundle.getInt(KEY_FORWARD_TO_DESTINATION_ID)
            // require throws IllegalArgumentException with a lazily built message, and the checks
            // stop at the first mismatch. Example: the builder holds the default icon id but the
            // Bundle holds 0, giving "Icon resource invalid, expected[<icon id>] but [0]".
            require(
                this.iconResId == iconResId
            ) { "Icon resource invalid, expected[" + this.iconResId + "] but [" + iconResId + "]" }
            require(
                this.messagePrimary == messagePrimary
            ) {
                "Message primary invalid, expected[" + this.messagePrimary +
                        "] but [" + messagePrimary + "]"
            }
            require(
                this.messageSecondary == messageSecondary
            ) {
                "Message secondary invalid, expected[" + this.messageSecondary +
                        "] but [" + messageSecondary + "]"
            }
            require(this.forwardToButtonText == forwardButtonText) {
                "forwardToButtonText invalid, expected[" + this.forwardToButtonText +
                        "] but [" + forwardButtonText + "]"
            }
            require(
                this.popToButtonText == popToButtonText
            ) {
                "popToButtonText invalid, expected[" + this.popToButtonText +
                        "] but [" + popToButtonText + "]"
            }
            require(
                this.popToDestinationId == popToDestinationId
            ) {
                "popToDestinationId invalid, expected[" + this.popToDestinationId +
                        "] but [" + popToDestinationId + "]"
            }
            require(
                this.forwardToDestinationId == forwardToDestinationId
            ) {
                "forwardToDestinationId invalid, expected[" + this.forwardToDestinationId +
                        "] but [" + forwardToDestinationId + "]"
            }
            // This is reached only when all seven values match, so a mismatch throws and the
            // method never returns false.
            return true
        }

    }

    // The keys are private, so only the fragment and its Builder read and write these Bundle
    // entries.
    companion object {

        /**
         * [Builder.setIconResId]设置的值由该Key取出
         */
        private const val KEY_SUCCESS_ICON_RES_ID = "com.vallevel.platform:successIconResId"

        /**
         * [Builder.setMessagePrimary]设置的值由该Key取出
         */
        private const val KEY_SUCCESS_MESSAGE_PRIMARY =
            "com.vallevel.platform:successMessagePrimary"

        /**
         * [Builder.setMessageSecondary]设置的值由该Key取出
         */
        private const val KEY_SUCCESS_MESSAGE_SECONDARY =
            "com.vallevel.platform:successMessageSecondary"

        /**
         *  [Builder.setForwardToButtonText]设置的值由该Key取出
         */
        private const val KEY_FORWARD_TO_BUTTON_TEXT =
            "com.vallevel.platform:forwardToButtonText"

        /**
         * [Builder.setPopToButtonText]设置的值由该Key取出
         */
        private const val KEY_POP_TO_BUTTON_TEXT = "com.vallevel.platform:popToButtonText"

        /**
         * [Builder.setPopToDestination]设置的值由该Key取出
         */
        private const val KEY_POP_TO_DESTINATION_ID =
            "com.vallevel.platform:popToDestinationId"

        /**
         * [Builder.setForwardToDestination]设置的值由该Key取出
         */
        private const val KEY_FORWARD_TO_DESTINATION_ID =
            "com.vallevel.platform:forwardToDestinationId"
    }
}
