package com.vallevel.platform.bean.share

/**
 * 分享成功信息
 */
data class ShareSuccessInfo(
    var isShare: Boolean,//是否分享
    var isVideo: Boolean,//是否为视频
    var shareFilePathList: List<String>, //文件路径
)
