/*
 * Treats RxBus as an event bus filtered by type. doSubscribe returns one Disposable per event
 * class, addSubscription files it under an owner object, and unSubscribe disposes everything filed
 * under that owner. Deliveries arrive through the main looper, so each case idles that looper
 * before asserting. The bus is a shared singleton, so every owner is unsubscribed at the end to
 * keep old subscribers out of later cases.
 */
package com.vallevel.platform.utils.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallevel.platform.utils.rx.event.DeleteSkuEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** Events reach the subscribers of their own type, on the main thread, until the owner unsubscribes. */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void eventsReachSubscribersOfTheirTypeOnTheMainThread() throws Exception {
        RxBus bus = RxBus.getIntanceBus();
        Object owner = new Object();
        List<String> skus = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        List<Object> counts = new ArrayList<>();
        bus.addSubscription(owner, bus.doSubscribe(DeleteSkuEvent.class, e -> {
            skus.add(e.getSkus());
            threads.add(Thread.currentThread());
        }, Throwable::printStackTrace));
        bus.addSubscription(owner, bus.doSubscribe(UpdateCartCountEvent.class, counts::add, Throwable::printStackTrace));

        // Posting from a separate thread and joining it shows that the bus, not the poster, picks
        // the handler's thread.
        Thread poster = new Thread(() -> bus.post(new DeleteSkuEvent("11,12")));
        poster.start();
        poster.join();
        // Deliveries are queued on the main looper, and without idling it the lists would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, skus.size());
        assertEquals("11,12", skus.get(0));
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        // The DeleteSkuEvent never reaches the subscriber for UpdateCartCountEvent.
        assertTrue(counts.isEmpty());
        bus.unSubscribe(owner);
    }

    @Test
    public void unSubscribeStopsEveryDeliveryOfThatOwner() {
        RxBus bus = RxBus.getIntanceBus();
        Object owner = new Object();
        Object other = new Object();
        List<Object> received = new ArrayList<>();
        List<Object> receivedByOther = new ArrayList<>();
        bus.addSubscription(owner, bus.doSubscribe(UpdateCartCountEvent.class, received::add, Throwable::printStackTrace));
        bus.addSubscription(owner, bus.doSubscribe(DeleteSkuEvent.class, received::add, Throwable::printStackTrace));
        // This subscription belongs to a different owner and has to survive the first owner's
        // unSubscribe.
        Disposable kept = bus.doSubscribe(UpdateCartCountEvent.class, receivedByOther::add, Throwable::printStackTrace);
        bus.addSubscription(other, kept);

        bus.unSubscribe(owner);
        bus.post(new UpdateCartCountEvent());
        bus.post(new DeleteSkuEvent("1"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
        // Only the other owner's subscriber receives the posted UpdateCartCountEvent, and only
        // once.
        assertEquals(1, receivedByOther.size());
        bus.unSubscribe(other);
        // Unsubscribing an owner disposes the very Disposable that was filed for it.
        assertTrue(kept.isDisposed());
    }
}
