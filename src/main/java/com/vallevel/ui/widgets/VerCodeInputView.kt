package com.vallevel.ui.widgets

/**
 * 验证码输入框
 */
class VerCodeInputView
