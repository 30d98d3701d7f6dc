/*
 * Runs the address presenters against the signed-in backend and checks their results. Each
 * presenter reports through a recording view, whose counters and flags the test polls with waitFor
 * before it reads the store directly. The list presenter must load first, because the default call
 * takes the address's index in the loaded list and the view echoes that index back on success.
 * SignedInBackend.start runs before each test and TestBackend.end after it, so each test opens and
 * closes its own backend session.
 */
package com.vallevel.platform.module.main.my.setting;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.SignedInBackend;
import backend.TestBackend;
import com.google.gson.JsonObject;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.module.main.my.setting.contract.AddressContract;
import com.vallevel.platform.module.main.my.setting.contract.NewAddressContract;
import com.vallevel.platform.module.main.my.setting.presenter.AddressPresenterImpl;
import com.vallevel.platform.module.main.my.setting.presenter.NewAddressPresenterImpl;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shipping addresses: add one on the new-address screen's presenter, edit it, make it the default from the
 *  list's presenter; the server keeps one default per type. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {
    /**
     * Counts the add and update callbacks so a test can wait for each server answer. The other
     * callbacks do nothing, and refusals are read from the inherited messages list instead.
     */
    static class EditView extends SignedInBackend.RecordingView implements NewAddressContract.View {
        int added, updated;
        public void deleteAddressSuccess() {}
        public void loadReceivingData(String name, String phone, String details) {}
        public void updateAddressSuccess() { updated++; }
        public void addAddressSuccess() { added++; }
    }

    /**
     * Mirrors the list screen: a first-page load replaces the list and a later page appends to it.
     * loaded turns true on success or on error, so a wait on it ends either way. defaulted starts
     * at -1 so that an answer for index 0 can be told apart from no answer at all.
     */
    static class ListView extends SignedInBackend.RecordingView implements AddressContract.View {
        final List<AddressBean> list = new ArrayList<>();
        int defaulted = -1;
        boolean loaded;
        public void loadDataList(List<AddressBean> data) { list.clear(); list.addAll(data); loaded = true; }
        public void loadMoreDataList(List<AddressBean> data) { list.addAll(data); }
        public void loadListDataError() { loaded = true; }
        public void loadMoreDataError() {}
        public void editDefaultSuccess(int index) { defaulted = index; }
        public void editDefaultError(int index) {}
        public void deleteAddressSuccess(int index) {}
        public void deleteAddressError(int index) {}
    }

    @Before
    public void setUp() {
        SignedInBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void addEditAndMakeDefault() {
        EditView edit = new EditView();
        NewAddressPresenterImpl editor = new NewAddressPresenterImpl(edit);
        // The add must succeed before the list loads, or the new address would be missing from
        // view.list.
        editor.addNewAddress(1, "李四", 310000, 310100, 310115, "张江路1号", "13900000009", "201203", 1);
        waitFor(() -> edit.added == 1);

        ListView view = new ListView();
        AddressPresenterImpl presenter = new AddressPresenterImpl(view);
        // The list must be loaded before the edits, because the default call below needs the
        // address's position in view.list.
        presenter.getAddress(1, true);
        waitFor(() -> view.loaded);
        AddressBean added = null;
        // Picks the added row by its receiving name; if several rows match, the last one wins. If
        // none matches, added stays null and the next assertion throws.
        for (AddressBean a : view.list) if ("李四".equals(a.getReceiving_name())) added = a;
        // is_default 2 marks the default and any other value a plain address, as the count of
        // defaults below shows; the new address starts as 1.
        assertEquals(2, view.list.get(0).getIs_default()); // the seed's default stays first
        assertEquals(1, added.getIs_default());

        // Updates by the row's id. view.list is not reloaded afterwards, so added is still an
        // element of it and indexOf below finds its position.
        editor.updateAddressInfo(added.getId(), 1, "李四四", 310000, 310100, 310115, "张江路2号", "13900000009", "", 1);
        waitFor(() -> edit.updated == 1);
        // Reads the server's row instead of the view, since the edit view reports only that the
        // update succeeded.
        assertEquals("李四四", SignedInBackend.row("addresses", "id", added.getId()).get("receiving_name").getAsString());

        int index = view.list.indexOf(added);
        // The view echoes back the index passed here, so waiting for it ties the answer to this
        // request.
        presenter.editDefaultAddress(added.getId(), index);
        waitFor(() -> view.defaulted == index);
        int defaults = 0;
        // Counts user 1001's type-1 addresses marked 2. Exactly one must remain, which shows the
        // server cleared the earlier default when it set this one.
        for (JsonObject a : SignedInBackend.store().where("addresses", "user_id", 1001)) {
            if (a.get("address_type").getAsInt() == 1 && a.get("is_default").getAsInt() == 2) defaults++;
        }
        assertEquals(1, defaults);
        assertEquals(2, SignedInBackend.row("addresses", "id", added.getId()).get("is_default").getAsInt());
    }

    @Test
    public void aBadPhoneOrMissingRegionIsRefused() {
        EditView edit = new EditView();
        NewAddressPresenterImpl editor = new NewAddressPresenterImpl(edit);
        // The first attempt has a five-digit phone. The second has a valid phone but zero region
        // codes. Each refusal adds one view message, so waiting for sizes 1 and then 2 keeps the
        // two answers in order.
        editor.addNewAddress(1, "王五", 310000, 310100, 310115, "张江路3号", "12345", "", 1);
        waitFor(() -> !edit.messages.isEmpty());
        editor.addNewAddress(1, "王五", 0, 0, 0, "张江路3号", "13900000008", "", 1);
        waitFor(() -> edit.messages.size() == 2);
        // Neither refusal may reach the success callback or leave a row in the store.
        assertEquals(0, edit.added);
        assertTrue(SignedInBackend.store().where("addresses", "receiving_name", "王五").isEmpty());
    }
}
