/*
 * RecyclerView subclass with the three standard view constructors, each passing its arguments
 * unchanged to RecyclerView, so it can be placed in layout XML under its own name.
 */
package com.zaldetia.tapswiftvpn.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal product carousel of the VIP page. OrderActivity gives it its layout manager,
 * adapter and snap helper, so it adds nothing to RecyclerView.
 */
public class ProductRecyclerView extends RecyclerView {

    public ProductRecyclerView(@NonNull Context context) {
        super(context);
    }

    /**
     * The constructor layout inflation uses, with the XML attributes in attrs.
     */
    public ProductRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
