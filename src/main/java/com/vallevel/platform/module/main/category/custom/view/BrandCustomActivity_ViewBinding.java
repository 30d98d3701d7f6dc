/*
 * Binds BrandCustomActivity's layout views to its fields and routes clicks on them to the
 * activity's handler methods, using ButterKnife's Utils and DebouncingOnClickListener. The
 * two-argument constructor looks up each view by resource id in a source view, assigns it to the
 * matching activity field and, for clickable views, attaches a listener that forwards to a method
 * on the activity. Each view that gets a listener is also kept in a view2131… field of this
 * binder, so that unbind can later detach it. The activity is expected to call unbind once, after
 * which its bound fields are null and none of these listeners remain attached.
 */
package com.vallevel.platform.module.main.category.custom.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.platform.widgets.AlphaMaskLayout;
import com.vallevel.platform.widgets.CustomEmptyImgView;
import com.vallevel.platform.widgets.CustomImageView;

public class BrandCustomActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose methods receive clicks; unbind sets it to null
   * and uses that to detect a second call.
   */
  private BrandCustomActivity target;

  /**
   * Each view2131… field holds one view that has a click listener, 22 in all, so unbind can remove
   * that listener; views that are only assigned to activity fields are not kept here.
   */
  private View view2131296427;

  private View view2131296803;

  private View view2131296829;

  private View view2131297680;

  private View view2131297681;

  private View view2131296833;

  private View view2131296835;

  private View view2131296839;

  private View view2131297684;

  private View view2131297685;

  private View view2131296837;

  private View view2131296841;

  private View view2131296845;

  private View view2131296843;

  private View view2131297686;

  private View view2131297094;

  private View view2131298210;

  private View view2131298064;

  private View view2131298067;

  private View view2131298063;

  private View view2131298066;

  private View view2131296603;

  /**
   * Binds against the activity's window decor view, so every id below must be found somewhere in
   * the activity's current view hierarchy; call it after the content view is set.
   */
  public BrandCustomActivity_ViewBinding(BrandCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or a view of the wrong class makes the Utils lookup throw, and the quoted
   * description string is what appears in that error; the binding is then left half done.
   */
  public BrandCustomActivity_ViewBinding(final BrandCustomActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is looked up once, cast into the activity field
    // where one exists, stored in its own view2131… field, then given its listener.
    View view;
    // Plain field bindings with no listeners; the field name brandNAme must match the activity's
    // field exactly, because this code assigns it directly.
    target.brandNAme = Utils.findRequiredViewAsType(source, R.id.edt_brand_name, "field 'brandNAme'", EditText.class);
    target.logoRootView = Utils.findRequiredViewAsType(source, R.id.rl_logo_root_view, "field 'logoRootView'", RelativeLayout.class);
    target.regRootView = Utils.findRequiredViewAsType(source, R.id.rl_register_root_view, "field 'regRootView'", RelativeLayout.class);
    target.authRootView = Utils.findRequiredViewAsType(source, R.id.rl_auth_root_view, "field 'authRootView'", RelativeLayout.class);
    target.shoesInsoleView = Utils.findRequiredViewAsType(source, R.id.rl_shoes_insole, "field 'shoesInsoleView'", RelativeLayout.class);
    target.shoesTongueView = Utils.findRequiredViewAsType(source, R.id.rl_custom_shoes_tongue, "field 'shoesTongueView'", RelativeLayout.class);
    // The description names both a field and a method because this one view fills logoEmptyView
    // and also triggers selectedPic.
    view = Utils.findRequiredView(source, R.id.img_empty_logo, "field 'logoEmptyView' and method 'selectedPic'");
    target.logoEmptyView = Utils.castView(view, R.id.img_empty_logo, "field 'logoEmptyView'", CustomEmptyImgView.class);
    view2131296427 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread, so a fast double tap runs the handler once; the final
    // target parameter is captured, so the listener does not depend on this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPic(p0);
      }
    });
    // watcherImg is shared by five image views (logo, register, cer, insole, tongue) and gets the
    // clicked view, so the activity must tell them apart from that argument.
    view = Utils.findRequiredView(source, R.id.img_logo_view, "field 'logoImg' and method 'watcherImg'");
    target.logoImg = Utils.castView(view, R.id.img_logo_view, "field 'logoImg'", CustomImageView.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watcherImg(p0);
      }
    });
    // deleteImgOnClick is likewise shared by five delete icons and gets the clicked view as its
    // only clue to which image to clear.
    view = Utils.findRequiredView(source, R.id.iv_logo_delete, "field 'logoDeleteImg' and method 'deleteImgOnClick'");
    target.logoDeleteImg = Utils.castView(view, R.id.iv_logo_delete, "field 'logoDeleteImg'", ImageView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImgOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_register_view, "field 'registerImg' and method 'watcherImg'");
    target.registerImg = Utils.castView(view, R.id.img_register_view, "field 'registerImg'", CustomImageView.class);
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watcherImg(p0);
      }
    });
    // selectedPic serves five empty placeholders in all: logo, register, cer, shoes insole and
    // shoes tongue.
    view = Utils.findRequiredView(source, R.id.register_empty_view, "field 'registerEmptyView' and method 'selectedPic'");
    target.registerEmptyView = Utils.castView(view, R.id.register_empty_view, "field 'registerEmptyView'", CustomEmptyImgView.class);
    view2131297681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_delete, "field 'regDeleteImg' and method 'deleteImgOnClick'");
    target.regDeleteImg = Utils.castView(view, R.id.iv_register_delete, "field 'regDeleteImg'", ImageView.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImgOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cer_view, "field 'cerImg' and method 'watcherImg'");
    target.cerImg = Utils.castView(view, R.id.img_cer_view, "field 'cerImg'", CustomImageView.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watcherImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cer_empty_view, "field 'cerEmptyView' and method 'selectedPic'");
    target.cerEmptyView = Utils.castView(view, R.id.cer_empty_view, "field 'cerEmptyView'", CustomEmptyImgView.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cer_delete, "field 'cerDeleteImg' and method 'deleteImgOnClick'");
    target.cerDeleteImg = Utils.castView(view, R.id.iv_cer_delete, "field 'cerDeleteImg'", ImageView.class);
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImgOnClick(p0);
      }
    });
    // For the insole and tongue groups the empty placeholder is bound before the image, the
    // reverse of the logo order; the order only matters when one lookup fails, since earlier
    // fields will already be set.
    view = Utils.findRequiredView(source, R.id.shoes_insole_empty, "field 'shoesInsoleEmpty' and method 'selectedPic'");
    target.shoesInsoleEmpty = Utils.castView(view, R.id.shoes_insole_empty, "field 'shoesInsoleEmpty'", CustomEmptyImgView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shoes_insole, "field 'shoesInsoleImg' and method 'watcherImg'");
    target.shoesInsoleImg = Utils.castView(view, R.id.img_shoes_insole, "field 'shoesInsoleImg'", CustomImageView.class);
    view2131297684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watcherImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoes_insole_delete, "field 'shoesInsoleDeleteImg' and method 'deleteImgOnClick'");
    target.shoesInsoleDeleteImg = Utils.castView(view, R.id.iv_shoes_insole_delete, "field 'shoesInsoleDeleteImg'", ImageView.class);
    view2131297685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImgOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shoes_tongue, "field 'tongueImg' and method 'watcherImg'");
    target.tongueImg = Utils.castView(view, R.id.img_shoes_tongue, "field 'tongueImg'", CustomImageView.class);
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watcherImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_shoes_tongue, "field 'tongueEmptyView' and method 'selectedPic'");
    target.tongueEmptyView = Utils.castView(view, R.id.empty_shoes_tongue, "field 'tongueEmptyView'", CustomEmptyImgView.class);
    view2131296843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoes_tongue_delete, "field 'tongueDeleteImg' and method 'deleteImgOnClick'");
    target.tongueDeleteImg = Utils.castView(view, R.id.iv_shoes_tongue_delete, "field 'tongueDeleteImg'", ImageView.class);
    view2131297686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImgOnClick(p0);
      }
    });
    // These two switches are bound without listeners here, so any reaction to toggling them has to
    // be wired up by the activity itself.
    target.shoesBoxSwitch = Utils.findRequiredViewAsType(source, R.id.switch_shoes_box, "field 'shoesBoxSwitch'", Switch.class);
    target.shoesCusSwitch = Utils.findRequiredViewAsType(source, R.id.switch_shoes, "field 'shoesCusSwitch'", Switch.class);
    target.textCusView = Utils.findRequiredViewAsType(source, R.id.ll_shoes_cus_img_text, "field 'textCusView'", LinearLayout.class);
    target.imgCusView = Utils.findRequiredViewAsType(source, R.id.ll_shoes_cus_img, "field 'imgCusView'", LinearLayout.class);
    // The three box containers and the six name/phone edit texts that follow are bound only as
    // fields; copyBoxInfo and the save methods read or write them through the activity.
    target.boxView1 = Utils.findRequiredViewAsType(source, R.id.rl_box_1, "field 'boxView1'", RelativeLayout.class);
    target.boxView2 = Utils.findRequiredViewAsType(source, R.id.rl_box_2, "field 'boxView2'", RelativeLayout.class);
    target.boxView3 = Utils.findRequiredViewAsType(source, R.id.rl_box_3, "field 'boxView3'", RelativeLayout.class);
    target.boxNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_shoes_box_name, "field 'boxNameEdt'", EditText.class);
    target.boxPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_shoes_box_phone, "field 'boxPhoneEdt'", EditText.class);
    target.bagNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_shoes_bag_name, "field 'bagNameEdt'", EditText.class);
    target.bagPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_shoes_bag_phone, "field 'bagPhoneEdt'", EditText.class);
    target.tagNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_shoes_tag_name, "field 'tagNameEdt'", EditText.class);
    target.tagPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_shoes_tag_phone, "field 'tagPhoneEdt'", EditText.class);
    target.maskLayout = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'maskLayout'", AlphaMaskLayout.class);
    // Method-only bindings: the view is not stored on the activity, only in this binder, and
    // saveTemplate receives no argument.
    view = Utils.findRequiredView(source, R.id.btnSaveTemp, "method 'saveTemplate'");
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTemplate();
      }
    });
    // postCustomProductConfirm also takes no view, so it cannot tell how it was triggered; this
    // button is its only caller in this class.
    view = Utils.findRequiredView(source, R.id.btnCustomConfirm, "method 'postCustomProductConfirm'");
    view2131298210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postCustomProductConfirm();
      }
    });
    // copyShoesInfo is bound to two different text views (tongue and insole), so the handler must
    // branch on the view it receives to pick the copy destination.
    view = Utils.findRequiredView(source, R.id.tv_copy_shoes_to_tongue, "method 'copyShoesInfo'");
    view2131298064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyShoesInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_shoes_to_insole, "method 'copyShoesInfo'");
    view2131298067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyShoesInfo(p0);
      }
    });
    // copyBoxInfo is shared the same way by the bag and tag copy views.
    view = Utils.findRequiredView(source, R.id.tv_bag_copy, "method 'copyBoxInfo'");
    view2131298063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBoxInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag_copy, "method 'copyBoxInfo'");
    view2131298066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyBoxInfo(p0);
      }
    });
    // The popup trigger is the last lookup; if any earlier lookup throws, this listener is never
    // attached.
    view = Utils.findRequiredView(source, R.id.rl_custom_temp_pop, "method 'openPop'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPop();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind fail fast with
    // IllegalStateException instead of nulling fields twice.
    BrandCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 35 view fields the constructor set on the activity are cleared, so after unbind any
    // activity code touching them sees null.
    target.brandNAme = null;
    target.logoRootView = null;
    target.regRootView = null;
    target.authRootView = null;
    target.shoesInsoleView = null;
    target.shoesTongueView = null;
    target.logoEmptyView = null;
    target.logoImg = null;
    target.logoDeleteImg = null;
    target.registerImg = null;
    target.registerEmptyView = null;
    target.regDeleteImg = null;
    target.cerImg = null;
    target.cerEmptyView = null;
    target.cerDeleteImg = null;
    target.shoesInsoleEmpty = null;
    target.shoesInsoleImg = null;
    target.shoesInsoleDeleteImg = null;
    target.tongueImg = null;
    target.tongueEmptyView = null;
    target.tongueDeleteImg = null;
    target.shoesBoxSwitch = null;
    target.shoesCusSwitch = null;
    target.textCusView = null;
    target.imgCusView = null;
    target.boxView1 = null;
    target.boxView2 = null;
    target.boxView3 = null;
    target.boxNameEdt = null;
    target.boxPhoneEdt = null;
    target.bagNameEdt = null;
    target.bagPhoneEdt = null;
    target.tagNameEdt = null;
    target.tagPhoneEdt = null;
    target.maskLayout = null;

    // Removing each listener drops the anonymous listener objects, and with them the captured
    // activity reference, from views that may outlive the activity; the order of these pairs
    // differs slightly from the constructor but has no effect.
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131297684.setOnClickListener(null);
    view2131297684 = null;
    view2131297685.setOnClickListener(null);
    view2131297685 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131297686.setOnClickListener(null);
    view2131297686 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131298210.setOnClickListener(null);
    view2131298210 = null;
    view2131298064.setOnClickListener(null);
    view2131298064 = null;
    view2131298067.setOnClickListener(null);
    view2131298067 = null;
    view2131298063.setOnClickListener(null);
    view2131298063 = null;
    view2131298066.setOnClickListener(null);
    view2131298066 = null;
    // After this last pair every listener set in the constructor is removed; adding a new
    // clickable binding above needs a matching field and a matching removal here.
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
