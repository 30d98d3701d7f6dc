/*
 * Connects AddressDialog's selector field to the view with id address_selector and clears that
 * field again on unbind.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.wigets.AddressSelector;
import com.syvador.platform.R;

public class AddressDialog_ViewBinding implements Unbinder {
    private AddressDialog target;

    public AddressDialog_ViewBinding(AddressDialog target) {
        // Without an explicit root view, the lookup starts from the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddressDialog_ViewBinding(AddressDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not an AddressSelector.
        target.mAddressSelector = Utils.findRequiredViewAsType(source, R.id.address_selector, "field 'mAddressSelector'", AddressSelector.class);
    }

    @Override
    public void unbind() {
        AddressDialog target = this.target;
        // A second unbind throws, because the first call sets the target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAddressSelector = null;
    }
}
