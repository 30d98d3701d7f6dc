/*
 * Declares a class whose body holds only an empty companion object.
 */
package com.vallevel.common.utils

/**==========================
 *
 * Description:  通用工具类
 *
 *===========================
 */

class TKCommonUtil{
    companion object
}
