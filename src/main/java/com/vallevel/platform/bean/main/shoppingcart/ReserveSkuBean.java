/*
 * Serves as one row of a multi-type list: the server fields come from the cart answer, and the
 * other fields are set on the phone. Gson skips transient fields, so product and currentPrice are
 * never read from or written to JSON. This also keeps the back link to the owning product out of
 * any serialized form. activity_id, deposit_percent and checked are not transient, so they do take
 * part in serialization.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * One size (SKU) of a booking-cart spec, from a spec's "sizeList". The server gives the cart row
 * id, the SKU, its size, the count in the cart, the sale price and whether it is still valid;
 * activity, deposit percent, the owning product, the check state and the ladder price are filled
 * in on the phone.
 */
public class ReserveSkuBean implements MultiItemEntity {

    /** Cart row id, sent back to edit or remove the row. */
    private long id;
    /** SKU id sent when ordering (order_skus). */
    private String product_sku;
    private String product_size;
    private int count;
    private BigDecimal product_prize_sale;
    /** 1 valid, 0 no longer orderable. */
    private int valid_flag;

    /** 本地数据 */
    private long activity_id;
    /**
     * Deposit percent is kept as text exactly as set; nothing here parses it.
     */
    private String deposit_percent;
    /**
     * Back link to the product that owns this size; because it is transient, it is null after
     * decoding until the phone sets it again.
     */
    private transient ReserveProductItemBean product;
    /**
     * The row's check state, false until something sets it.
     */
    private boolean checked;
    /** The ladder price that applies to the spec's current count, or null when none applies. */
    private transient BigDecimal currentPrice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getProduct_prize_sale() {
        // A missing sale price reads as zero, so sums over rows never meet null; a null set
        // through the setter is stored, and only this getter substitutes zero.
        return product_prize_sale == null ? BigDecimal.ZERO : product_prize_sale;
    }

    public void setProduct_prize_sale(BigDecimal product_prize_sale) {
        this.product_prize_sale = product_prize_sale;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getDeposit_percent() {
        return deposit_percent;
    }

    public void setDeposit_percent(String deposit_percent) {
        this.deposit_percent = deposit_percent;
    }

    public ReserveProductItemBean getProduct() {
        return product;
    }

    public void setProduct(ReserveProductItemBean product) {
        this.product = product;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Callers must treat null as "no ladder tier applies", not as a price of zero.
     */
    public BigDecimal getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(BigDecimal currentPrice) {
        this.currentPrice = currentPrice;
    }

    /** Type 3: a size row under a single-spec product. */
    @Override
    public int getItemType() {
        return 3;
    }
}
