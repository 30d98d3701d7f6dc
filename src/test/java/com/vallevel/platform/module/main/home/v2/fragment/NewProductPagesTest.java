/*
 * Drives the social new-products screen end to end in Robolectric against a running TestBackend
 * logged in as shop001. open() routes business type 32 through TkNavHelper from a bare host
 * activity and builds the UnContentActivity it starts. page() and products() read the nested pager
 * fragments and their adapters, so each test polls them with until() until the server's data has
 * arrived. The two share helpers tap a product row's share button and work the
 * ShareProductInfoDialog tagged "index", either on to the picture share dialog or over to per-spec
 * pricing. setUp starts and logs in before each test, and tearDown ends the backend after it.
 */
package com.vallevel.platform.module.main.home.v2.fragment;

import static backend.TestBackend.shown;
import static backend.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.home.social.SocialProductBean;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.share.ProductImgShareDialog;
import com.vallevel.platform.module.share.ShareProductInfoDialog;
import com.vallevel.platform.module.share.ShareWxConfirmDialog;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The social new-products page, opened by the router's type 32, shows the server's menus and each
 *  menu's products. A product's share action leads to the image share dialog with the product's pictures,
 *  with its description copied, and sharing them to the moments downloads them and asks to open WeChat (not
 *  installed here), the share recorded on the server. */
@RunWith(RobolectricTestRunner.class)
public class NewProductPagesTest {
    /**
     * Every test needs a running backend with shop001 logged in, because the menus, the products
     * and the recorded shares all come from its server.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("shop001", "abc12345");
    }

    @After
    public void tearDown() {
        // Ends the backend after each test so that the next setUp starts it anew.
        TestBackend.end();
    }

    /** The page the router opens. */
    private UnContentActivity open() {
        // A plain set-up activity serves only as the context the router starts from, and the
        // routed intent is then read back off it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Business type 32 is the route under test; the intent it starts is taken as the host's
        // next started activity and used to build UnContentActivity.
        TkNavHelper.navToNativePage(host, "{\"businessType\":32}");
        // visible() attaches the window, so RecyclerViews lay out and
        // findViewHolderForAdapterPosition can return holders.
        return Robolectric.buildActivity(UnContentActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Collects the menu pages in fragment-manager order by looking inside each
     * NewProductFragment's child fragments, so index 0 is the first menu's page.
     */
    private static NewActivityPagerFragment page(UnContentActivity screen, int index) {
        List<NewActivityPagerFragment> pages = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewProductFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof NewActivityPagerFragment) pages.add((NewActivityPagerFragment) p);
                }
            }
        }
        // Returns null instead of throwing while the pages are not yet created, which lets until()
        // poll this before the menus load.
        return index < pages.size() ? pages.get(index) : null;
    }

    /**
     * Reads the product ids from the page adapter's data rather than from views, so rows that are
     * off screen count as well.
     */
    private static List<String> products(NewActivityPagerFragment page) {
        List<String> ids = new ArrayList<>();
        RecyclerView rv = page.requireView().findViewById(com.syvador.platform.R.id.recycler);
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // Only SocialProductBean entries are counted, and any other items in the adapter data
            // are skipped.
            if (o instanceof SocialProductBean) ids.add(((SocialProductBean) o).getSale_product_id());
        }
        return ids;
    }

    @Test
    public void typeThirtyTwoOpensTheMenusAndTheirProducts() {
        UnContentActivity screen = open();
        shown(screen, "饮料零食", true);
        // Waits until the second page exists and both pages' products have loaded: three on the
        // first menu and two on the second.
        until(() -> page(screen, 1) != null && products(page(screen, 0)).size() == 3 && products(page(screen, 1)).size() == 2);
        // Order matters here: the server's order 5003, 5004, 5002 must reach the adapter
        // unchanged, and the second menu repeats 5003 and 5004 from the first.
        assertEquals(List.of("5003", "5004", "5002"), products(page(screen, 0)));
        assertEquals(List.of("5003", "5004"), products(page(screen, 1)));
    }

    @Test
    public void aProductsPicturesAreSharedToTheMomentsAndTheShareIsRecorded() {
        UnContentActivity screen = open();
        until(() -> page(screen, 0) != null && products(page(screen, 0)).size() == 3);
        NewActivityPagerFragment page = page(screen, 0);
        ProductImgShareDialog share = shareAllPicturesOf5003(page);
        // The imagePath argument holds the one picture the server gives 5003, served from the
        // backend's own URL.
        assertEquals(List.of(TestBackend.url() + "/files/product.png"), share.requireArguments().getSerializable("imagePath"));
        // the description it copies names each part once
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied description is the first clip item, and only its ending is checked: one line
        // for the colour and one for the size.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.endsWith("\n颜色：默认\n尺码：500ml*15 瓶/箱"));
        // Confirming the share sheet already writes a product_shares row for 5003, and its
        // share_price_json carries the 45.00 sale price shown on the sheet.
        JsonObject recorded = TestBackend.server().store().find("product_shares", "sale_product_id", "5003");
        assertEquals("45.00", recorded.get("share_price_json").getAsString());

        until(() -> share.requireView().findViewById(R.id.slider).getVisibility() == View.VISIBLE);
        share.requireView().findViewById(R.id.tv_share_qzone).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ShareWxConfirmDialog);
        // The confirm dialog is checked to be the moments variant by its title string, found in
        // its decor view.
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.share_wx_qzone_title), true);
        // The row fetched before the tap is read again here, so the store is expected to update
        // that same object, whose ways now hold the single entry "2".
        assertEquals("[\"2\"]", recorded.get("ways").toString());
        // WeChat is not installed here: going on to it says so
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_wx).performClick();
        // The toast's text is read from the android.R.id.message TextView in its view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("您还未安装微信客户端!", message.getText().toString());
    }

    @Test
    public void allPicturesSharedToAChatReachWeChatAsContentLinks() throws Exception {
        // Unlike in the other tests, WeChat counts as installed here, so the chat share leaves the
        // app as an intent instead of ending in a toast.
        TestBackend.installWeChat();
        UnContentActivity screen = open();
        until(() -> page(screen, 0) != null && products(page(screen, 0)).size() == 3);
        ProductImgShareDialog share = shareAllPicturesOf5003(page(screen, 0));
        until(() -> share.requireView().findViewById(R.id.slider).getVisibility() == View.VISIBLE);
        share.requireView().findViewById(R.id.tv_share_friend).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The intent is started through the application, so it is polled on the application's
        // shadow and not the activity's.
        until(() -> app.peekNextStartedActivity() != null);
        Intent sent = app.getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        List<Uri> pictures = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(!pictures.isEmpty());
        // Each picture must reach WeChat as a content: URI, because newer Android does not let a
        // file: path be handed to another app.
        for (Uri picture : pictures) assertEquals("content", picture.getScheme());
    }

    @Test
    public void aSpecsPriceRaisedWithPlusIsShared() {
        UnContentActivity screen = open();
        until(() -> page(screen, 0) != null && products(page(screen, 0)).size() == 3);
        NewActivityPagerFragment page = page(screen, 0);
        View sheet = specPricesOf5004(page);
        RecyclerView specs = sheet.findViewById(R.id.recycler);
        // Position 1 of the spec list is the 70g*5 袋 spec priced 25.00; scrolling to it makes sure
        // its holder is bound.
        specs.scrollToPosition(1);
        until(() -> specs.findViewHolderForAdapterPosition(1) != null);
        View row = specs.findViewHolderForAdapterPosition(1).itemView; // 70g*5 袋 at 25.00
        row.findViewById(R.id.edt_sale_price).requestFocus();
        assertTrue(!row.findViewById(R.id.btn_sub).isEnabled()); // not below the spec's own price
        // One tap of plus raises 25.00 by one yuan to 26.00, and the sheet then shows the rise as
        // 加价1元.
        row.findViewById(R.id.btn_add).performClick();
        until(() -> specs.findViewHolderForAdapterPosition(1) != null
                && ((TextView) specs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_sale_price)).getText().toString().equals("26.00"));
        shown(sheet, "加价1元", true);
        sheet.findViewById(R.id.tv_confirm_share).performClick();

        until(() -> page.getChildFragmentManager().findFragmentByTag("ProductImgShareDialog") != null);
        JsonObject recorded = TestBackend.server().store().find("product_shares", "sale_product_id", "5004");
        // This custom-priced share is recorded with share_price "2", while each spec's own price
        // goes into share_price_json.
        assertEquals("2", recorded.get("share_price").getAsString());
        // Only the 70g*5 袋 entry is checked, as a substring of the JSON string, so the other
        // spec's entry does not affect the result.
        assertTrue(recorded.get("share_price_json").getAsString(), recorded.get("share_price_json").getAsString()
                .contains("{\"product_spec\":\"70g*5 袋\",\"share_price\":\"26.00\"}"));
    }

    @Test
    public void aWholeSpecPriceTypedWithADecimalPointIsKeptAsTyped() {
        UnContentActivity screen = open();
        until(() -> page(screen, 0) != null && products(page(screen, 0)).size() == 3);
        NewActivityPagerFragment page = page(screen, 0);
        View sheet = specPricesOf5004(page);
        RecyclerView specs = sheet.findViewById(R.id.recycler);
        specs.scrollToPosition(1);
        until(() -> specs.findViewHolderForAdapterPosition(1) != null);
        TextView price = specs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_sale_price); // 70g*5 袋 at 25.00
        price.requestFocus();
        // The field is cleared and "30.0" is appended one character at a time, so each change
        // arrives separately, as typing would.
        price.setText("");
        for (char c : "30.0".toCharArray()) price.append(String.valueOf(c));
        // Done ends the edit and the row is bound again, so the wait below looks for the text to
        // change away from the typed "30.0".
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // done binds the row again with the price it keeps
        until(() -> specs.findViewHolderForAdapterPosition(1) != null
                && !((TextView) specs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_sale_price)).getText().toString().equals("30.0"));
        // The rebound field shows 30, so 30 − 25.00 = 5 shows as 加价5元 and the recorded price is
        // "30".
        assertEquals("30", ((TextView) specs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edt_sale_price)).getText().toString());
        shown(sheet, "加价5元", true);
        sheet.findViewById(R.id.tv_confirm_share).performClick();

        until(() -> page.getChildFragmentManager().findFragmentByTag("ProductImgShareDialog") != null);
        JsonObject recorded = TestBackend.server().store().find("product_shares", "sale_product_id", "5004");
        assertTrue(recorded.get("share_price_json").getAsString(), recorded.get("share_price_json").getAsString()
                .contains("{\"product_spec\":\"70g*5 袋\",\"share_price\":\"30\"}"));
    }

    /** Opens the share sheet of 5003 (the first product), picks all pictures and confirms. */
    private ProductImgShareDialog shareAllPicturesOf5003(NewActivityPagerFragment page) {
        RecyclerView list = page.requireView().findViewById(com.syvador.platform.R.id.recycler);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Position 0 of the product list is 5003, and its row's share button opens the sheet.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share_product).performClick();
        until(() -> page.getChildFragmentManager().findFragmentByTag("index") != null);
        ShareProductInfoDialog sheet = (ShareProductInfoDialog) page.getChildFragmentManager().findFragmentByTag("index");
        shown(sheet.requireView(), "¥45.00", true); // the sale price of 5003 from the server
        until(() -> ReflectionHelpers.getField(sheet, "colorSizeBean") != null); // its colours and sizes, asked alongside
        // The type list's listener is called directly with a null view and position 2, so no row
        // view needs to be bound for the pick.
        BaseQuickAdapter<?, ?> types = (BaseQuickAdapter<?, ?>) ((RecyclerView) sheet.requireView().findViewById(R.id.recycler_type)).getAdapter();
        types.getOnItemClickListener().onItemClick(types, null, 2); // all pictures
        // Confirming after the price and the colours and sizes have arrived means the copied
        // description and the recorded share contain them.
        sheet.requireView().findViewById(R.id.tv_confirm_share).performClick();

        // The picture share dialog is added to the page's child fragment manager under its class
        // name as the tag.
        until(() -> page.getChildFragmentManager().findFragmentByTag("ProductImgShareDialog") != null);
        return (ProductImgShareDialog) page.getChildFragmentManager().findFragmentByTag("ProductImgShareDialog");
    }

    /** Opens the share sheet of 5004 (the second product) and switches it to 按规格定价. */
    private View specPricesOf5004(NewActivityPagerFragment page) {
        RecyclerView list = page.requireView().findViewById(com.syvador.platform.R.id.recycler);
        // 5004 is the second row, so it is scrolled to first to have its holder bound before its
        // share button is tapped.
        list.scrollToPosition(1);
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_share_product).performClick();
        until(() -> page.getChildFragmentManager().findFragmentByTag("index") != null);
        View sheet = ((ShareProductInfoDialog) page.getChildFragmentManager().findFragmentByTag("index")).requireView();
        shown(sheet, "¥96.00", true); // the highest price: specs of 96.00 and 25.00 may rise by 71.00
        // rbtn_custom_price switches the sheet to per-spec prices, whose list is the sheet's
        // R.id.recycler that callers read.
        sheet.findViewById(R.id.rbtn_custom_price).performClick();
        return sheet;
    }
}
