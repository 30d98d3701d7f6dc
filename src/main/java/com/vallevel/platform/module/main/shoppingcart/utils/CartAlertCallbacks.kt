package com.vallevel.platform.module.main.shoppingcart.utils

import com.vallevel.platform.module.main.shoppingcart.dialog.AlertHasInvalidProductDialog
import com.vallevel.platform.module.main.shoppingcart.dialog.AlertHasInvalidProductDialog02

/*
 * ShoppingCartSubmitDataValidator sets the cart alerts' button callbacks in setter style
 * (setOnNegativeCallback { ... }); these are the setters it names, over the dialogs' properties.
 */

fun AlertHasInvalidProductDialog02.setOnNegativeCallback(callback: () -> Unit) {
    onNegativeCallback = callback
}

fun AlertHasInvalidProductDialog02.setOnPositiveCallback(callback: () -> Unit) {
    onPositiveCallback = callback
}

fun AlertHasInvalidProductDialog.setOnNegativeCallback(callback: () -> Unit) {
    onNegativeCallback = callback
}

fun AlertHasInvalidProductDialog.setOnPositiveCallback(callback: () -> Unit) {
    onPositiveCallback = callback
}
