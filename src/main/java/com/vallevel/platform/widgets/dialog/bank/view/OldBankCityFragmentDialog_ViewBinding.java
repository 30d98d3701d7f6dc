/*
 * Binds the dialog's address selector from the inflated view and clears that field again on
 * unbind.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.wigets.AddressSelector;
import com.syvador.platform.R;

public class OldBankCityFragmentDialog_ViewBinding implements Unbinder {
    private OldBankCityFragmentDialog target;

    public OldBankCityFragmentDialog_ViewBinding(OldBankCityFragmentDialog target, View source) {
        this.target = target;

        // Throws, naming the field, if the view has no child with this id or the child is not an
        // AddressSelector.
        target.mAddressSelector = Utils.findRequiredViewAsType(source, R.id.address_selector, "field 'mAddressSelector'", AddressSelector.class);
    }

    @Override
    public void unbind() {
        OldBankCityFragmentDialog target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressSelector = null;
    }
}
