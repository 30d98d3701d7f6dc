/*
 * Sends each item bind to a BindingStrategy picked by the holder's view type. bindData reads
 * holder.itemViewType, and getStrategy returns the strategy cached for that type or builds one
 * through the subclass's createStrategy. The result is kept in cachedStrategy, so each type is
 * created once per instance.
 */
package com.vallevel.platform.adapter.main.cart.databindstrategy

import android.content.Context
import android.util.SparseArray
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class ViewHolderBindingStrategy(val context:Context) {

    companion object{
         const val TYPE_INVALID_PRODUCT_HEADER_ITEM = 6

         const val TYPE_INVALID_PRODUCT_FIRST_ITEM = 7

         const val TYPE_INVALID_PRODUCT_ITEM = 8

         const val TYPE_INVALID_PRODUCT_LAST_ITEM = 9

         const val TYPE_PLACEHOLDER_ITEM = 20

    }


    private val cachedStrategy = SparseArray<BindingStrategy>()

    fun bindData(holder:BaseViewHolder, data:MultiItemEntity){
        val itemViewType = holder.itemViewType
        val strategy = getStrategy(itemViewType)
        strategy.bindData(holder,data)
    }

    @Synchronized
    private fun getStrategy(strategyType:Int):BindingStrategy{
        var strategy = cachedStrategy[strategyType]
        if(strategy==null){
            strategy = createStrategy(strategyType)
            // A null from createStrategy becomes the no-op DefaultBindingStrategy, which is cached
            // too, so an unhandled type binds nothing and createStrategy is not asked again for
            // it.
            if(strategy==null){
                strategy = DefaultBindingStrategy()
            }
            cachedStrategy.put(strategyType,strategy)
        }
        return strategy
    }

    abstract fun createStrategy(strategy:Int):BindingStrategy?
}
