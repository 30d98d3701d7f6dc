/*
 * Checks a hand-written generated-binding class against its layout by inflating the layout and
 * constructing TkRecycleReturnProcessItemImgLayoutBindingImpl directly over the root. It then
 * confirms that the binding's fields point at the root and at the views found by id.
 */
package com.vallevel.platform.databinding;

import static org.junit.Assert.assertEquals;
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
    public void returnImageItemBindsThumbAndCount() {
        // The layout is inflated without a parent, and the binding is built with a null binding
        // component, so only the view mapping from tags and ids is under test.
        View root = LayoutInflater.from(context).inflate(R.layout.tk_recycle_return_process_item_img_layout, null);
        TkRecycleReturnProcessItemImgLayoutBindingImpl binding =
                new TkRecycleReturnProcessItemImgLayoutBindingImpl(null, root);
        // The root view itself is the card, so the layout's outermost element must be the card
        // view.
        assertSame(root, binding.cardView);
        assertSame(root.findViewById(R.id.ivThumb), binding.ivThumb);
        binding.tvProductCount.setText("3");
        assertEquals("3", binding.tvProductCount.getText().toString());
    }
}
