package com.vallevel.platform.module.main.shoppingcart.itemdecoration

import androidx.recyclerview.widget.RecyclerView

/**
 * 购物车分割线
 */
class RecyclerCartItemDecoration : RecyclerView.ItemDecoration(){
}
