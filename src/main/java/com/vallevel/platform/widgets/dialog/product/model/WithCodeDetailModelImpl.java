/*
 * Implements the empty model role and declares no methods.
 */
package com.vallevel.platform.widgets.dialog.product.model;

import com.vallevel.platform.widgets.dialog.product.contract.WithCodeDetailContract;

import java.util.HashMap;
import java.util.Map;

public class WithCodeDetailModelImpl implements WithCodeDetailContract.Model {
    private Map<String, Object> map = new HashMap<>();

}
