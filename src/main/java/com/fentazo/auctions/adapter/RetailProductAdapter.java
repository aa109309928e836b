/*
 * The layout is chosen by kind, fixed at construction, not by view type, so every row of one
 * adapter looks alike and any kind other than 2 gets shop rows. listener is typed Object and cast
 * when a row is created: it must be an i_2 for kind 2 and a View.OnClickListener otherwise, or
 * onCreateViewHolder throws ClassCastException. Both kinds share show for the image, title and
 * subtitle.
 */
package com.fentazo.auctions.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.i_2;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.models.d_2;
import com.bumptech.glide.Glide;
import com.fentazo.auctions.databinding.ListItemCartProductBinding;
import com.fentazo.auctions.databinding.ViewRetailProductBinding;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.retail.entities.RetailProduct;
import com.fentazo.auctions.retail.entities.RetailProductDetails;

import java.util.List;

import cart.CartProductViewHolder;

/**
 * Rows of products, priced in the shop's currency. Kind 1 lists the shop's products; a row click
 * goes to listener, a View.OnClickListener, with the product as the row's tag. Kind 2 lists the
 * cart's lines, with a quantity spinner and a remove button; listener is the remove listener.
 */
public final class RetailProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final d_2 currency;
    public final List<? extends RetailProduct> products;
    public final Object listener;
    public final int kind;

    public RetailProductAdapter(d_2 currency, List<? extends RetailProduct> products, Object listener, int kind) {
        this.currency = currency;
        this.products = products;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (kind == 2) {
            ListItemCartProductBinding binding =
                    DataBindingUtil.inflate(inflater, R.layout.list_item_cart_product, parent, false);
            // The cart holder receives the listener and currency itself; nothing is attached to
            // the row here.
            return new CartProductViewHolder(binding.getRoot(), binding, (i_2) listener, currency);
        }
        ViewRetailProductBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_retail_product, parent, false);
        // One listener serves every shop row; it finds the product through the tag that
        // onBindViewHolder sets.
        binding.getRoot().setOnClickListener((View.OnClickListener) listener);
        return new ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RetailProduct product = products.get(position);
        if (kind == 2) {
            CartProductViewHolder line = (CartProductViewHolder) holder;
            // Cart lists must hold RetailProductDetails, or this cast fails.
            RetailProductDetails details = (RetailProductDetails) product;
            // Replaced on every bind, since holders are reused for other lines.
            line.product = details;
            show(details, line.image, line.title, line.subtitle);
            // Cart lines pass the unit price, false and the total price to currency.f; shop rows
            // pass the price, true and the price again.
            line.price.setText(currency.f(line.context, details.getUnitPrice(), false, details.getTotalPrice()));
            // Selects the spinner entry for the line's quantity without animating.
            line.spinner.setSelection(line.quantityAdapter.getPosition(details.getQuantity()), false);
            return;
        }
        ViewRetailProductBinding row = ((ProductViewHolder) holder).binding;
        // Reset on each bind so that a reused row hands the click listener the product it now
        // shows.
        row.getRoot().setTag(product);
        show(product, row.retailImage, row.retailTitle, row.retailSubtitle);
        row.retailPrice.setText(currency.f(row.getRoot().getContext(), product.getPrice(), true, product.getPrice()));
    }

    private static void show(RetailProduct product, android.widget.ImageView image, android.widget.TextView title,
            android.widget.TextView subtitle) {
        title.setText(product.getTitle());
        subtitle.setText(product.getDescription());
        // Without a URL the image is cleared, so a reused row never keeps the previous product's
        // picture.
        if (product.getImageUrl() != null) {
            Glide.with(image).load(product.getImageUrl()).into(image);
        } else {
            image.setImageDrawable(null);
        }
    }

    static final class ProductViewHolder extends RecyclerView.ViewHolder {
        final ViewRetailProductBinding binding;

        ProductViewHolder(ViewRetailProductBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
