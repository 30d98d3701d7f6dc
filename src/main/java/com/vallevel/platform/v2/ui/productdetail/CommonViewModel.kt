/*
 * The bus subscription is made when the view model is constructed and disposed in onCleared, so
 * cart events only trigger refreshes while the view model lives. Each updateCartCount call
 * attaches a fresh repository LiveData to the mediator as a one-shot source. That source is
 * removed once it leaves the loading state.
 */
package com.vallevel.platform.v2.ui.productdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent
import com.dorletec.repo.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * The purchase-list badge of the product page: [updateCartCount] asks the server how many pieces
 * the normal cart holds (user_cart/count) and [cartCountLiveData] carries the answer as text. An
 * [UpdateCartCountEvent] (posted after the SKU sheet adds to the cart) asks again.
 */
class CommonViewModel : ViewModel() {

    private val _cartCountLiveData = MediatorLiveData<String>()
    /**
     * Exposed as plain LiveData so observers cannot set the count themselves.
     */
    val cartCountLiveData = _cartCountLiveData as LiveData<String>

    /**
     * The second consumer handles stream errors by doing nothing, so the count simply stops
     * refreshing on events.
     */
    private val cartChangedDisposable: Disposable = RxBus.getIntanceBus().doSubscribe(
        UpdateCartCountEvent::class.java,
        Consumer { updateCartCount() },
        Consumer { }
    )

    fun updateCartCount() {
        val liveData = AppDataRepository.get().requestObjectResult("user_cart/count", emptyMap(), String::class.java)
        _cartCountLiveData.addSource(liveData, object : Observer<Resource<String>> {
            override fun onChanged(resource: Resource<String>) {
                // Loading emissions are skipped so the source stays attached until a final result
                // arrives.
                if (resource is Resource.Loading) return
                // The source is removed after its first final result, so repeated calls do not
                // pile up sources. A non-success result leaves the last shown count in place.
                _cartCountLiveData.removeSource(liveData)
                if (resource is Resource.Success) {
                    _cartCountLiveData.value = resource.data
                }
            }
        })
    }

    override fun onCleared() {
        cartChangedDisposable.dispose()
        super.onCleared()
    }
}
