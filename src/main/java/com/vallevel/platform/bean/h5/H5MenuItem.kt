/*
 * Holds one menu entry's icon, name, handle and data strings.
 */
package com.vallevel.platform.bean.h5

data class H5MenuItem(
        var icon: String,
        var iconData: String,
        var name: String,
        //内置路由名称
        var handle: String,
        var data: String
)
