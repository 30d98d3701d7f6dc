/*
 * Loads two server lists for one product id and publishes them as one merged section list. Each
 * request is a source of the MediatorLiveData paramSection; every emission overwrites that
 * request's backing list and republishes mergeSection(), so the fragment sees partial results as
 * soon as either request answers. A source is detached once it emits anything other than
 * Resource.Loading.
 */
package com.vallevel.platform.module.productdatails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class ProductDetailParamsViewModel : ViewModel() {
    private val paramSection = MediatorLiveData<List<ParamSection>>()
    /**
     * Latest inner-length sections, replaced wholesale on each emission of that request.
     */
    private var innerLengthSections = mutableListOf<ParamSection>()
    private var paramSections = mutableListOf<ParamSection>()
    val paramSectionLiveData: LiveData<List<ParamSection>> = paramSection

    fun querySectionConfig(id: String) {
        queryInnerLengthSectionConfig(id)
        queryProductParamSectionConfig(id)
    }

    /**
     * 从服务器上获取衣内长的观察者
     */
    private fun queryInnerLengthSectionConfig(id: String) {

        val source: LiveData<Resource<List<ParamSection>>> =
            AppDataRepository.get().requestListResult(
                "product_detail/inner_length_new",
                mapOf("sale_product_id" to id),
                ParamSection::class.java
            )

        paramSection.addSource(
            source, { staticValueResp ->
                if (staticValueResp !is Resource.Loading) {
                    // Detaching after the first non-loading result, success or error, means later
                    // emissions from this source are ignored.
                    paramSection.removeSource(source)
                }
                innerLengthSections.clear()
                // Null data, such as during loading, empties this part of the merge.
                innerLengthSections.addAll(staticValueResp.data ?: emptyList())
                paramSection.value = mergeSection()
            })

    }

    /**
     * 从服务器上获取商品参数的观察者
     */
    private fun queryProductParamSectionConfig(saleProductId: String) {
        val source = AppDataRepository.get().requestListResult(
            "product_detail/parameter",
            mapOf("sale_product_id" to saleProductId),
            ParamItem::class.java
        )

        paramSection.addSource(
            source, { listResp ->
                if (listResp !is Resource.Loading) {
                    paramSection.removeSource(source)
                }

                paramSections.clear()
                val tempList = mutableListOf<ParamCell>()
                // Each item becomes a 2-span name cell and a 3-span value cell, filling one row of
                // the 5-column section.
                listResp.data?.forEach {
                    tempList.add(ParamCell(2, it.name))
                    tempList.add(ParamCell(3, it.value))
                }
                // The section is added even when there are no items, so it then shows only its
                // title.
                paramSections.add(
                    ParamSection(
                        title = "基本参数",
                        colCount = 5,
                        cells = tempList
                    )
                )
                paramSection.value = mergeSection()
            }
        )
    }

    /**
     * 把商品参数与衣内长数据合并成一个列表
     */
    @Synchronized
    private fun mergeSection(): List<ParamSection> {
        // A new list each time: product parameters first, then inner-length sections.
        val mergedSections = ArrayList<ParamSection>(2)
        mergedSections.addAll(paramSections)
        mergedSections.addAll(innerLengthSections)
        return mergedSections
    }

}
