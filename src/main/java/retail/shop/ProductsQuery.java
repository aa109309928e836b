/*
 * Writes the storefront GraphQL query for a product page into a shared StringBuilder, with kind
 * choosing the fragment each instance writes. writeCollections opens the shop field with a kind 2
 * or kind 3 instance. writeProducts then writes either the first collection's products with sort
 * arguments (kind 2) or shop-wide products filtered by the search query (any other kind). Each
 * branch continues through writeNodes for page info and edges. All fragments read the cursor,
 * query and sort settings from the shared RetailShopState, so those must be set before the query
 * is built.
 */
package retail.shop;

import android.text.TextUtils;

import androidx.core.util.h_2;

import com.fentazo.auctions.util.Checks;

import graphql.QueryBuilder;

import java.util.HashSet;

import settings.SortConfig;

import sorting.ProductSort;
import sorting.SortDirection;

import storefront.FieldDefinition;
import storefront.ProductSortKey;
import storefront.ProductsArguments;
import storefront.QueryDefinition;
import storefront.QueryNode;

public final class ProductsQuery implements QueryDefinition, FieldDefinition {
  public final int kind;
  public final RetailShopState state;

  public ProductsQuery(RetailShopState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  /**
   * Kind 6 comes from the shop-wide search branch, and other kinds, such as 12 from the collection
   * branch, take the default. Each writes pageInfo and then edges through a further instance.
   */
  public final void writeNodes(QueryNode writer) {
    RetailShopState receiver = state;
    switch (kind) {
      case 6: {
        receiver.getClass();
        writer.pageInfo(new h_2(20));
        writer.edges(new ProductsQuery(receiver, 8));
        return;
      }
      default: {
        receiver.getClass();
        writer.pageInfo(new h_2(27));
        writer.edges(new ProductsQuery(receiver, 13));
        return;
      }
    }
  }

  @Override
  public final void writeCollections(QueryNode writer) {
    RetailShopState receiver = state;
    switch (kind) {
      // Kind 0 leads to the collection form. ProductsCallback reads that form only when query is
      // empty, so kind 0 goes with an empty query.
      case 0: {
        receiver.getClass();
        writer.shop(new ProductsQuery(receiver, 2));
        return;
      }
      default: {
        receiver.getClass();
        writer.shop(new ProductsQuery(receiver, 3));
        return;
      }
    }
  }

  @Override
  public final void writeProducts(QueryNode writer) {
    // Page size: both branches ask for 15 products per request.
    Integer num = 15;
    StringBuilder sb = writer.builder;
    RetailShopState receiver = state;
    switch (kind) {
      case 2: {
        receiver.getClass();
        writer.startField("collections");
        HashSet<String> specified = new HashSet<>();
        Integer first = 1;
        int noArguments;
        // first is always 1 here, so the text always opens as collections(first:1 and the closing
        // parenthesis below is always written.
        if (first != null) {
          if (!specified.add("first")) {
            throw new RuntimeException("Already specified argument first");
          }
          sb.append('(');
          sb.append("first");
          sb.append(':');
          sb.append(first);
          noArguments = 0;
        } else {
          noArguments = 1;
        }
        if (noArguments == 0) {
          sb.append(')');
        }
        // The braces opened here for collections, edges and node are all closed together after the
        // products selection.
        sb.append('{');
        sb.append("edges");
        sb.append('{');
        sb.append("node");
        sb.append('{');
        QueryBuilder node = new QueryNode(sb, 5);
        ProductsQuery products = new ProductsQuery(receiver, 12);
        node.startField("products");
        StringBuilder nodeBuilder = node.builder;
        QueryBuilder arguments = new ProductsArguments(node, nodeBuilder);
        if (num != null) {
          arguments.addArgument("first");
          nodeBuilder.append(num);
        }
        SortConfig sortConfig = receiver.client;
        // Sort ordinal 0 maps to TITLE and 1 to PRICE. Any other ordinal leaves null, which is
        // passed to Checks.checkNonNull, and the sortKey argument is then skipped.
        int ordinal = ((ProductSort) sortConfig.sortKey).ordinal();
        ProductSortKey sortKey;
        if (ordinal != 0) {
          if (ordinal != 1) {
            sortKey = null;
          } else {
            sortKey = ProductSortKey.PRICE;
          }
        } else {
          sortKey = ProductSortKey.TITLE;
        }
        Checks.checkNonNull(sortKey);
        if (sortKey != null) {
          arguments.addArgument("sortKey");
          nodeBuilder.append(sortKey.toString());
        }
        // Direction ordinal 0 sends reverse false and ordinal 1 sends reverse true.
        int directionOrdinal = ((SortDirection) sortConfig.sortOrder).ordinal();
        Boolean reverse;
        if (directionOrdinal != 0) {
          if (directionOrdinal != 1) {
            reverse = null;
          } else {
            reverse = Boolean.TRUE;
          }
        } else {
          reverse = Boolean.FALSE;
        }
        Checks.checkNonNull(reverse);
        Boolean reverseValue = reverse.booleanValue();
        if (reverseValue != null) {
          arguments.addArgument("reverse");
          nodeBuilder.append(reverseValue);
        }
        // The cursor is sent only when it is non-empty, so the first page starts from the
        // beginning and later pages continue after the stored cursor.
        if (!TextUtils.isEmpty(receiver.afterCursor)) {
          String after = receiver.afterCursor;
          if (after != null) {
            arguments.addArgument("after");
            QueryBuilder.appendQuotedString(nodeBuilder, after);
          }
        }
        if (!arguments.firstArgument) {
          arguments.builder.append(')');
        }
        nodeBuilder.append('{');
        products.writeNodes(new QueryNode(nodeBuilder, 13, 0));
        nodeBuilder.append('}');
        sb.append('}').append('}').append('}');
        return;
      }
      default: {
        receiver.getClass();
        ProductsQuery products = new ProductsQuery(receiver, 6);
        writer.startField("products");
        QueryBuilder arguments = new ProductsArguments(writer, sb);
        if (num != null) {
          arguments.addArgument("first");
          sb.append(num);
        }
        String str2 = receiver.query;
        // A null query leaves the argument out entirely.
        if (str2 != null) {
          arguments.addArgument("query");
          QueryBuilder.appendQuotedString(sb, str2);
        }
        if (!TextUtils.isEmpty(receiver.afterCursor)) {
          String str7 = receiver.afterCursor;
          if (str7 != null) {
            arguments.addArgument("after");
            QueryBuilder.appendQuotedString(sb, str7);
          }
        }
        if (!arguments.firstArgument) {
          arguments.builder.append(')');
        }
        sb.append('{');
        products.writeNodes(new QueryNode(sb, 13, 0));
        sb.append('}');
        return;
      }
    }
  }

  /**
   * Both branches write the same title, description, image and variant fields.
   */
  public final void writeSummary(QueryNode writer) {
    RetailShopState receiver = state;
    switch (kind) {
      case 10:
        RetailShopState.writeTitleAndDescription(receiver, writer);
        return;
      default:
        RetailShopState.writeTitleAndDescription(receiver, writer);
        return;
    }
  }
}
