/* Part of the backend stand-in (stubs/backend): the scan screen's look-ups.
   A scanned barcode is a SKU's public (GB) code or its sku code; typed text is a product's item number. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Scan {
    private Scan() {}

    static void register(BackendServer s) {
        // CodeScanViewModel.getQrCodeResult: {code} -> OneCodeBean {id: sku_id, sale_product_id}
        s.open("/product/info/code", Scan::byCode);
        // CodeScanViewModel.checkProduct: {itemnumber} -> OneCodeBean {id: product id, sale_product_id}
        s.open("/product/check", Scan::byItemNumber);
    }

    private static Object byCode(Call c) {
        String code = c.str("code").trim();
        if (code.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请扫描商品条码");
        for (JsonElement e : c.store.table("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!onSale(p)) continue;
            for (JsonElement s : p.getAsJsonArray("skus")) {
                JsonObject sku = s.getAsJsonObject();
                if (code.equals(Catalog.gbCode(sku)) || code.equalsIgnoreCase(Catalog.skuCode(p, sku))) {
                    return found(sku.get("sku_id").getAsString(), p);
                }
            }
        }
        throw new ApiError(ApiError.PRODUCT_ERROR, "未找到该条码对应的商品");
    }

    private static Object byItemNumber(Call c) {
        String number = c.str("itemnumber").trim();
        if (number.isEmpty()) throw new ApiError(ApiError.MISS_PARAMETER, "请输入商品货号");
        for (JsonElement e : c.store.table("products")) {
            JsonObject p = e.getAsJsonObject();
            if (onSale(p) && number.equalsIgnoreCase(Catalog.text(p, "product_itemnumber"))) {
                return found(p.get("id").getAsString(), p);
            }
        }
        throw new ApiError(ApiError.PRODUCT_ERROR, "未找到货号为 " + number + " 的商品");
    }

    private static boolean onSale(JsonObject p) {
        return !p.has("product_state") || p.get("product_state").getAsInt() == 1;
    }

    private static JsonObject found(String id, JsonObject product) {
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("sale_product_id", Catalog.text(product, "sale_product_id"));
        return out;
    }
}
