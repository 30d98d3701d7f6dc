package com.vallevel.platform.bean.main

/**
 * 描述：首页索引对应的美化后的底部图片接口返回
 *
 */
data class MainTabBgBean(
    var head_general_url: String,//首页头部综合内容
    var head_activity_url: String,//首页头部-活动
    var head_mall_url: String,//首页头部-商品
    var head_movie_url: String,//首页头部-视频
    var head_replacement_order_url: String,//首页头部-代寻订单
    var page_mall_url: String,//首页背景-商品
    var page_activity_url: String,//首页背景-活动
    var page_replacement_order_url: String,//首页背景-代寻
    var page_movie_url: String,//首页背景-视频
    var page_personal_center_url: String,//首页背景-个人中心
    var bottom_index_url: String,//底部图标首页
    var bottom_index_check_url: String,//底部图标首页-选中
    var bottom_class_url: String,//底部图标分类
    var bottom_class_check_url: String,//底部图标分类-选中
    var bottom_msg_url: String,//底部图标消息
    var bottom_msg_check_url: String,//底部图标消息-选中
    var bottom_purchase_url: String,//底部图标采购
    var bottom_purchase_check_url: String,//底部图标采购-选中
    var bottom_my_url: String,//底部图标我的
    var bottom_my_check_url: String,//底部图标我的-选中
    var bottom_background_url: String,//底部图标背景
    var words: String,//底部文字
    var words_check: String//底部文字-选中
)
