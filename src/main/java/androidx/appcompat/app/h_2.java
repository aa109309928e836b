/*
 * Kind 1 backs the shop cart. It sums the cart's lines, and it builds the checkout mutation text
 * for the cart's graph client. The answer goes to a ShopResponseHandler, which observes on a
 * scheduler made from the main-thread executor.
 */
package androidx.appcompat.app;

import com.fentazo.auctions.retail.entities.RetailProductDetails;

import graph.Scheduler;

import graphql.QueryBuilder;

import java.math.BigDecimal;
import java.util.List;

import checks.NullChecks;

import store.ShopCart;

import velreno.ShopResponseHandler;

/**
 * Several holders share this class; kind picks the role and k holds its value. Kind 1 presents
 * the shop's cart: k is the cart's list of lines, l the cart.
 */
public final class h_2 {
    public final int kind;
    public Object k;
    public Object l;

    public h_2(int kind) {
        this.kind = kind;
    }

    public h_2(int kind, ShopCart cart) {
        this(kind);
        this.l = cart;
        // k refers to the cart's own items list rather than a copy, so O and E also see lines
        // added to the cart later.
        this.k = cart.items;
    }

    /**
     * Kind 1: the subtotal, the sum of the lines' totals. Shipping and taxes are only known on
     * the checkout page, so the cart's total is this sum too.
     */
    public BigDecimal O() {
        // An empty cart gives zero. add keeps the larger scale, so 1.50 plus 2.5 gives 4.00.
        BigDecimal subtotal = BigDecimal.ZERO;
        for (RetailProductDetails line : (List<RetailProductDetails>) k) {
            subtotal = subtotal.add(line.getTotalPrice());
        }
        return subtotal;
    }

    /**
     * Kind 1: asks the storefront for a checkout of the cart's lines; the answer is posted, on the
     * main thread, as LoadCheckoutSuccessfulMessage or LoadCheckoutFailedMessage.
     */
    public void E() {
        StringBuilder mutation = new StringBuilder("checkoutCreate(input:{lineItems:[");
        List<RetailProductDetails> lines = (List<RetailProductDetails>) k;
        for (int i = 0; i < lines.size(); i++) {
            // A comma goes only between lines, so an empty cart writes lineItems:[] and a single
            // line writes no comma.
            if (i > 0) {
                mutation.append(',');
            }
            mutation.append("{variantId:");
            QueryBuilder.appendQuotedString(mutation, lines.get(i).getVariantId());
            mutation.append(",quantity:").append(lines.get(i).getQuantity()).append('}');
        }
        // The selection asks for the checkout's id and web URL, plus any user errors. mutateGraph
        // then wraps it in mutation{...}.
        mutation.append("]}){checkout{id,webUrl},userErrors{field,message}}");
        // The kind-16 executor posts to the main looper, and its scheduler form from
        // NullChecks.toScheduler is what observeOn receives.
        Scheduler mainThread = NullChecks.toScheduler(new androidx.core.util.h_2(16));
        ((ShopCart) l).graphClient.mutateGraph(mutation.toString())
                .observeOn(mainThread)
                .subscribe(new ShopResponseHandler(0, this));
    }
}
