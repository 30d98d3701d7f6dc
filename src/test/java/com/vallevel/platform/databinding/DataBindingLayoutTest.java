package com.vallevel.platform.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.vallevel.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The layouts written for the generated bindings carry the root tag, binding tags and ids the
 * bindings map their views from.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void supplementLayoutBindsTabsAndPager() {
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_supplement, null);
        FragmentSupplementBindingImpl binding = new FragmentSupplementBindingImpl(null, root);
        binding.executePendingBindings();
        assertSame(root.findViewById(R.id.tab_layout), binding.tabLayout);
        assertSame(root.findViewById(R.id.vp), binding.vp);
        assertSame(root, binding.getRoot());
        // The binding tags are consumed when the views are mapped.
        assertNull(binding.tabLayout.getTag());
    }

    @Test
    public void returnImageItemBindsThumbAndCount() {
        View root = LayoutInflater.from(context).inflate(R.layout.tk_recycle_return_process_item_img_layout, null);
        TkRecycleReturnProcessItemImgLayoutBindingImpl binding =
                new TkRecycleReturnProcessItemImgLayoutBindingImpl(null, root);
        assertSame(root, binding.cardView);
        assertSame(root.findViewById(R.id.ivThumb), binding.ivThumb);
        binding.tvProductCount.setText("3");
        assertEquals("3", binding.tvProductCount.getText().toString());
    }

    @Test
    public void channelPageLayoutsBindTheirViews() {
        Context themed = new android.view.ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light);
        View page = LayoutInflater.from(themed).inflate(R.layout.fragment_channel_trans, null);
        FragmentChannelTransBindingImpl trans = new FragmentChannelTransBindingImpl(null, page);
        assertSame(page, trans.rlBackgroundColor);
        assertSame(page.findViewById(R.id.wv), trans.wv);
        assertSame(page.findViewById(R.id.header), trans.header);

        View channel = LayoutInflater.from(themed).inflate(R.layout.activity_channel_h5, null);
        ActivityChannelH5BindingImpl h5 = new ActivityChannelH5BindingImpl(null, channel);
        assertSame(channel.findViewById(R.id.viewpager), h5.viewpager);
        assertSame(channel.findViewById(R.id.tab_layout), h5.tabLayout);
        assertSame(channel.findViewById(R.id.tv_title), h5.tvTitle);
        assertSame(channel.findViewById(R.id.topView), h5.topView);
    }
}
