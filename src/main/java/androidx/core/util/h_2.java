/*
 * Packs several small callbacks into one class. Only writeFields looks at kind; test, execute,
 * writeArguments and l act the same for every kind. The creator must therefore pick the kind that
 * matches the role it uses. The query writers append straight onto the shared builder of the node
 * or query they receive.
 */
package androidx.core.util;

import android.os.Handler;
import android.os.Looper;

import graphql.QueryBuilder;

import java.util.concurrent.Executor;
import java.util.function.Predicate;

import queries.SelectionQuery;

import storefront.ArgumentsWriter;
import storefront.NodeWriter;
import storefront.QueryNode;

/**
 * Several small callbacks share this class; kind picks the body. Kind 0 tests for null (j_2.g
 * makes it for a null value). Kind 16 runs tasks on the main thread. Kinds 20 to 27 write parts
 * of the storefront product queries: 20 and 27 the page info, 21 and 22 the arguments and fields
 * of a product's images, 23 and 24 those of its variants. Kind 7 writes a product's fields for
 * its details.
 */
public final class h_2 implements Executor, NodeWriter, ArgumentsWriter, Predicate {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0: whether the value is null.
     */
    @Override
    public boolean test(Object value) {
        return j_2.h(value);
    }

    /**
     * Kind 16: posts the task to the main looper.
     */
    @Override
    public void execute(Runnable task) {
        // A new Handler is made for every task, unlike the cached one in the kind-3 executor.
        new Handler(Looper.getMainLooper()).post(task);
    }

    @Override
    public void writeFields(QueryNode node) {
        // The node shares this builder, so the nested selection appended here follows directly
        // after the field name that startField wrote.
        StringBuilder builder = node.builder;
        switch (kind) {
            case 22:
                node.startField("edges");
                builder.append("{node{originalSrc}}");
                return;
            case 24:
                node.startField("edges");
                builder.append("{node{id,availableForSale,price}}");
                return;
            // Every kind other than 22 and 24 takes this branch.
            default:
                // 20 and 27: whether another page follows
                node.startField("hasNextPage");
                return;
        }
    }

    /**
     * Kinds 21 and 23: a product in a list shows its first image and the price of its first
     * variant.
     */
    @Override
    public void writeArguments(QueryBuilder arguments) {
        // Only the value 1 follows the argument name, so a list written with these arguments asks
        // for a single item.
        arguments.addArgument("first");
        arguments.builder.append(1);
    }

    /**
     * Kind 7: the fields a product's details show, its images and its first variant, which is
     * the one a cart line orders.
     */
    public void l(SelectionQuery product) {
        product.beginField("id");
        product.beginField("title");
        product.beginField("description");
        product.beginField("descriptionHtml");
        product.beginField("images");
        // Each argument-and-selection string must be appended right after its beginField, so the
        // order of these calls shapes the query. Images take the first ten and variants only the
        // first one.
        product.queryBuilder.append("(first:10){edges{node{originalSrc}}}");
        product.beginField("variants");
        product.queryBuilder.append("(first:1){edges{node{id,availableForSale,price}}}");
    }
}
