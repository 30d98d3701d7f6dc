/*
 * Holds the promotional activity shown for a product. It carries ids and state, tag and discount
 * labels with their font colors, and images. Start and end times are kept both as strings and as
 * millisecond offsets from the current time.
 */
package com.vallevel.platform.module.sku.bean

/**
 * Every field is mutable and non-null except tag_name. activity_type and background_img_display
 * hold coded values as listed on each field; the first is an Int and the second a String.
 */
data class SkuActivityBean(
        /**
         * 活动id
         */
        var activity_id: String,
        /**
         * 活动状态
         */
        var activity_state: String,
        /**
         * 活动标签名称
         */
        var activity_tag_name: String,
        /**
         * 活动标签名称字体色
         */
        var activity_tag_name_color: String,
        /**
         * 活动类型（ 1：未参加活动 2：普通渠道活动3：渠道分享活动  ）
         */
        var activity_type: Int,
        /**
         * 是否显示活动背景图片，0：显示 1：不显示 2：自动轮播两个
         */
        var background_img_display: String,
        /**
         * 活动开始时间和当前时间相差毫秒数
         */
        var diff_begin: Long,
        /**
         * 活动结束时间和当前时间相差毫秒数
         */
        var diff_end: Long,
        /**
         * 折扣标签名称
         */
        var discount_tag_name: String,
        /**
         * 折扣标签字体颜色
         */
        var discount_tag_name_color: String,
        /**
         * 结束时间
         */
        var end_time: String,
        /**
         * 商品图片
         */
        var product_img_url: String,
        /**
         * 活动开始时间
         */
        var start_time: String,
        /**
         * 活动横幅和活动tag公用一张图片
         */
        var tag_activity_img: String,
        /**
         * 提前预购图片
         */
        var tag_advance_img: String,
        /**
         * 活动名 (切换会场循环展示)
         */
        var tag_name: String?
)
