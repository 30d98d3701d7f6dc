/*
 * Each method builds a parameter map and asks AppDataRepository for a LiveData of Resource parsed
 * into a given class. The page list is unwrapped from its "list" wrapper and sorted, and the
 * Resource state is kept. The single-component and paged calls pass the repository's LiveData
 * through unchanged. Paged calls send the same two keys as the single-component call, plus the tab
 * and page keys.
 */
package com.vallevel.components.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.google.gson.annotations.SerializedName
import com.vallevel.components.model.PageComponent
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

/**
 * Where the custom component pages get their data, through the app's repository:
 * a page's component list (/platform_decorate/control/all_data), one component's data
 * (/platform_decorate/control/data) and one page of a paged component's tab
 * (/platform_decorate/control/page_data).
 */
class DataRepo {

    /**
     * The components of a decorated page, in their control_sort order.
     */
    fun getPageComponents(pageId: String): LiveData<Resource<List<PageComponent>>> {
        // page_type is always PAGE_TYPE_CUSTOM here; only the page id varies.
        val params = mapOf<String, Any?>("page_id" to pageId, "page_type" to PAGE_TYPE_CUSTOM)
        val source = AppDataRepository.get()
            .requestObjectResult(PATH_PAGE_COMPONENTS, params, PageComponentList::class.java)
        // The block runs for every value the source emits, so each loading, success or error value
        // becomes the same state carrying the unwrapped, sorted list.
        return Transformations.map(source) { resource: Resource<PageComponentList> ->
            val list: List<PageComponent>? = resource.data?.list?.sortedBy { it.sort }
            if (resource is Resource.Success<*>) {
                // Success never carries null: a missing list becomes an empty one.
                Resource.success(list ?: emptyList())
            } else if (resource is Resource.Error<*>) {
                // An error keeps whatever list was parsed, which may be null.
                Resource.error(resource.reason, list)
            } else {
                Resource.loading(list)
            }
        }
    }

    /**
     * Fetches one component again by its control id and sort, parsed as a PageComponent.
     */
    fun getComponentData(controlId: String, sort: Int): LiveData<Resource<PageComponent>> {
        val params = mapOf<String, Any?>("page_control_id" to controlId, "control_sort" to sort)
        return AppDataRepository.get()
            .requestObjectResult(PATH_COMPONENT_DATA, params, PageComponent::class.java)
    }

    /**
     * tabIndex is the tab's select_index, and pageIndex with pageSize picks the slice of that
     * tab's products. The result is parsed as a PageComponent.
     */
    fun getPagedComponentData(
        controlId: String,
        sort: Int,
        tabIndex: Int,
        pageIndex: Int,
        pageSize: Int
    ): LiveData<Resource<PageComponent>> {
        val params = mapOf<String, Any?>(
            "page_control_id" to controlId,
            "control_sort" to sort,
            "select_index" to tabIndex,
            "page_index" to pageIndex,
            "page_size" to pageSize
        )
        return AppDataRepository.get()
            .requestObjectResult(PATH_PAGED_COMPONENT_DATA, params, PageComponent::class.java)
    }

    /**
     * Matches the all_data body, whose components sit under "list"; it is used only to unwrap that
     * list.
     */
    private class PageComponentList(
        @SerializedName("list")
        val list: List<PageComponent>? = null
    )

    companion object {
        const val PATH_PAGE_COMPONENTS = "/platform_decorate/control/all_data"
        const val PATH_COMPONENT_DATA = "/platform_decorate/control/data"
        const val PATH_PAGED_COMPONENT_DATA = "/platform_decorate/control/page_data"

        /** page_type of a page made of components (the home page is type 1). */
        const val PAGE_TYPE_CUSTOM = 2
    }
}
