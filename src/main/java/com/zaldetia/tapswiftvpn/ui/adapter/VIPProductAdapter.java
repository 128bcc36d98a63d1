/*
 * Binds an endless run of product cards, each showing the product for its slot, or empty text
 * while no product is known. Each bind looks the product up again in the repository's current
 * value, and the observer rebinds all cards when that value changes. A tap reports the slot index,
 * 0 to 2, not the adapter position.
 */
package com.zaldetia.tapswiftvpn.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldetia.tapswiftvpn.data.IapProductRepository;
import com.zaldetia.tapswiftvpn.databinding.LayoutItemVipProductBinding;
import com.zaldetia.tapswiftvpn.models.IapProduct;

import java.util.List;

/**
 * Endless carousel of the three subscriptions: position % 3 is the product index (0 week, 1 month,
 * 2 year). Products come from IapProductRepository, which the adapter watches while attached.
 */
public class VIPProductAdapter extends RecyclerView.Adapter<VIPProductAdapter.ViewHolder> {

    public interface VipProductOnClickCallback {
        void onClick(int index);
    }

    /**
     * Order matches the index: SKUS[0] belongs to slot 0 and so on; findProduct matches on these
     * ids first.
     */
    private static final String[] SKUS = {"com.zaldetia.swiftvpnc.1week", "com.zaldetia.swiftvpnc.1month", "com.zaldetia.swiftvpnc.1year"};
    private VipProductOnClickCallback vipProductOnClickCallback;
    /**
     * Any new product list redraws every bound card, since cards keep no product of their own.
     */
    private final Observer<List<IapProduct>> productObserver = products -> notifyDataSetChanged();

    public void setVipProductOnClickCallback(VipProductOnClickCallback callback) {
        this.vipProductOnClickCallback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutItemVipProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // E.g. position 1000 gives index 1, the month slot.
        int index = position % 3;
        LayoutItemVipProductBinding b = holder.binding;
        IapProduct product = findProduct(index);
        b.vipProductName.setText(product == null ? "" : product.getName());
        b.vipProductDays.setText(product == null ? "" : product.getDays() + " d");
        b.vipProductPrice.setText(product == null || product.getPrice() == null ? "" : String.format("%.2f", product.getPrice()));
        // E.g. 0.25 shows as "$0.25 d", with the decimal sign of the default locale; the total
        // price gets no dollar sign.
        b.vipProductPricePerDay.setText(product == null || product.getPricePerDays() == null ? "" : String.format("$%.2f", product.getPricePerDays()) + " d");
        b.getRoot().setOnClickListener(v -> {
            if (vipProductOnClickCallback != null) {
                // The slot index is captured, so every copy of a product across the endless list
                // reports the same index.
                vipProductOnClickCallback.onClick(index);
            }
        });
    }

    /**
     * The product whose id is the index's SKU, else the index-th product of the list.
     */
    private IapProduct findProduct(int index) {
        List<IapProduct> products = IapProductRepository.getInstance().products.getValue();
        if (products == null) return null;
        for (IapProduct p : products) {
            if (SKUS[index].equals(p.getProductId())) return p;
        }
        // E.g. two products with no matching ids: index 1 gives the second, index 2 gives null.
        return index < products.size() ? products.get(index) : null;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE items make the list practically endless; position % 3 maps each onto a
        // slot.
        return Integer.MAX_VALUE;
    }

    /**
     * Observed for the life of the screen that holds the list, so the observer goes with it.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Without a LifecycleOwner context nothing is observed, and cards only show what the
        // repository held when they were bound.
        if (recyclerView.getContext() instanceof LifecycleOwner) {
            IapProductRepository.getInstance().products.observe((LifecycleOwner) recyclerView.getContext(), productObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        IapProductRepository.getInstance().products.removeObserver(productObserver);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LayoutItemVipProductBinding binding;

        ViewHolder(LayoutItemVipProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
