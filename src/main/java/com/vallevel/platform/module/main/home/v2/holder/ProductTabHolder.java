/*
 * Holds the TabLayout found in a RecyclerView row so the adapter binding this holder can set up
 * its tabs.
 */
package com.vallevel.platform.module.main.home.v2.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.R;

public class ProductTabHolder extends RecyclerView.ViewHolder {
    public TabLayout tabLayout;
    public ProductTabHolder(View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.tablayout);
    }
}
