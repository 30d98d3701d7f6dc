/*
 * Abstract activity that adds no members to TkAppActivity.
 */
package com.vallevel.platform.v2.ui.common

abstract class TkCommonActivity : TkAppActivity()
