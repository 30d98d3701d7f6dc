package com.vallevel.platform.repository.constant

/**
 * 常量
 */
object Constants {
}
