/*
 * Configuration for one tenant: the payment processor and its IDs, the event messaging service and
 * its endpoints, branding, Shopify and Auth0 settings, spending limit ranges, an SSO flag and a
 * bid table held as raw JSON. It travels between components as a Parcelable, so the Parcel
 * constructor and writeToParcel share a fixed field order. Accessors turn raw values into usable
 * forms: the bid table becomes an array of BidTableEntry ordered by ComparatorStringWithNumbers,
 * the messaging service string becomes a PaymentProcessorState, and the polling interval gets a
 * floor.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.svc.SpendingRange;
import com.fentazo.auctions.util.ComparatorStringWithNumbers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import messaging.PaymentProcessorState;

public class TenantEntry implements Parcelable {
	/**
	 * Kept as a JsonObject so it can travel through the parcel as JSON text. getBidTable parses it
	 * on demand.
	 */
	private JsonObject  bid_table;
	private String      payment_processor;
	private String      event_websocket_url;
	private String      webmodule_base_url;
	private String      name;
	private String      brand;
	private BrandingEntry branding;
	private String      stripe_id;
	private String      brand_config_url;
	private ShopifyEntry shopify;
	private String      braintree_id;
	private Auth0Entry  auth0_config;
	private String      event_messaging_service = "eventws";
	private String      row_id;
	private boolean     manually_approve_online_bids;
	private String      event_message_service_api_token;
	private int         event_message_service_call_interval;

	private boolean is_sso_enabled;

	public boolean isSSOEnable() {
		return is_sso_enabled;
	}

	@Expose
	@SerializedName("spending_limit_ranges")
	private ArrayList<SpendingRange> spendingLimitRanges;

	public TenantEntry(Parcel in) {
		Gson gson = new Gson();
		// The bid table travels as JSON text. A null string, written when bid_table is null, gives
		// back a null table, because Gson returns null for null input.
		bid_table = gson.fromJson(in.readString(), JsonObject.class);
		payment_processor = in.readString();
		event_websocket_url = in.readString();
		brand_config_url = in.readString();
		webmodule_base_url = in.readString();
		name = in.readString();
		brand = in.readString();
		stripe_id = in.readString();
		branding = in.readParcelable(BrandingEntry.class.getClassLoader());
		shopify = in.readParcelable(ShopifyEntry.class.getClassLoader());
		// A new list is needed because readList appends into an existing list.
		spendingLimitRanges = new ArrayList<>();
		in.readList(spendingLimitRanges, SpendingRange.class.getClassLoader());
		braintree_id = in.readString();
		// webmodule_base_url appears twice in the wire order, matching the two writes in
		// writeToParcel. Both reads must stay so that later fields remain aligned.
		webmodule_base_url = in.readString();
		auth0_config = in.readParcelable(Auth0Entry.class.getClassLoader());
		event_messaging_service = in.readString();
		row_id = in.readString();
		manually_approve_online_bids = in.readByte() == 1;
		event_message_service_api_token = in.readString();
		event_message_service_call_interval = in.readInt();
		is_sso_enabled = in.readByte() == 1;
	}

	/**
	 * Parses the JSON object as keys mapped to string lists, then copies them into a TreeMap so
	 * iteration follows ComparatorStringWithNumbers rather than JSON order. Expects bid_table to
	 * be non-null, which getBidTable checks first.
	 */
	private Map<String, List<String>> getBidTableAsMap() {
		Gson gson = new Gson();

		Type typeOfHashMap = new TypeToken<Map<String, List<String>>>() {
		}.getType();

		Map<String, List<String>> bidTableTemp = gson.fromJson(bid_table.toString(), typeOfHashMap);
		Map<String, List<String>> bidTable = new TreeMap<String, List<String>>(new ComparatorStringWithNumbers());

		bidTable.putAll(bidTableTemp);

		return bidTable;
	}

	public BidTableEntry[] getBidTable() {
		if (bid_table == null) return null;

		Map<String, List<String>> bidTableTmp = getBidTableAsMap();
		// The array is sized to the map so each sorted entry fills one slot in key order; three
		// keys give a length-3 array.
		BidTableEntry[] bidTable = new BidTableEntry[bidTableTmp.size()];

		int i = 0;
		for (Map.Entry<String, List<String>> entry : bidTableTmp.entrySet()) {
			bidTable[i] = new BidTableEntry(entry.getKey(), entry.getValue());
			i++;
		}

		return bidTable;
	}

	public PaymentProcessorState getEventMessagingService() {
		// Objects.equals keeps a null value from throwing. Only "ably" selects ABLY; "eventws",
		// null or any other string falls back to EVENT_WS.
		if (Objects.equals(event_messaging_service, "eventws")) {
			return PaymentProcessorState.EVENT_WS;
		} else if (Objects.equals(event_messaging_service, "ably")) {
			return PaymentProcessorState.ABLY;
		} else {
			return PaymentProcessorState.EVENT_WS;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null bid table is written as a null string so the reader can restore it as null.
		dest.writeString(bid_table != null ? bid_table.toString() : null);
		dest.writeString(payment_processor);
		dest.writeString(event_websocket_url);
		dest.writeString(brand_config_url);
		dest.writeString(webmodule_base_url);
		dest.writeString(name);
		dest.writeString(brand);
		dest.writeString(stripe_id);
		dest.writeParcelable(branding, flags);
		dest.writeParcelable(shopify, flags);
		// writeList records each element's class, and the reader supplies SpendingRange's class
		// loader to rebuild them.
		dest.writeList(spendingLimitRanges);
		dest.writeString(braintree_id);
		dest.writeString(webmodule_base_url);
		dest.writeParcelable(auth0_config, flags);
		dest.writeString(event_messaging_service);
		dest.writeString(row_id);
		dest.writeInt(manually_approve_online_bids ? 1 : 0);
		dest.writeString(event_message_service_api_token);
		dest.writeInt(event_message_service_call_interval);
		dest.writeInt(is_sso_enabled ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TenantEntry> CREATOR = new Parcelable.Creator<TenantEntry>() {
		@Override
		public TenantEntry createFromParcel(Parcel in) {
			return new TenantEntry(in);
		}

		@Override
		public TenantEntry[] newArray(int size) {
			return new TenantEntry[size];
		}
	};

	public Auth0Entry getAuth0Config() {
		return auth0_config;
	}

	public String getBraintreeId() {
		return braintree_id;
	}

	public String getBrand() {
		return brand;
	}

	public String getBrandConfigUrl() {
		return brand_config_url;
	}

	public BrandingEntry getBranding() {
		return branding;
	}

	public String getEventMessageServiceAPIToken() {
		return event_message_service_api_token;
	}

	public int getEventMessageServiceCallInterval() {
		// Values below 2, including 0 when unset, become 5, so 1 returns 5 and 3 returns 3.
		if (event_message_service_call_interval < 2) {
			return 5;
		}
		return event_message_service_call_interval;
	}

	public String getEventWebsocketUrl() {
		return event_websocket_url;
	}

	public boolean getManuallyApproveOnlineBids() {
		return manually_approve_online_bids;
	}

	public String getName() {
		return name;
	}

	public String getPaymentProcessor() {
		return payment_processor;
	}

	public String getRowId() {
		return row_id;
	}

	public ShopifyEntry getShopifyEntry() {
		return shopify;
	}

	public ArrayList<SpendingRange> getSpendingLimitRanges() {
		return spendingLimitRanges;
	}

	public String getStripe_id() {
		return stripe_id;
	}

	public String getWebmoduleBaseUrl() {
		return webmodule_base_url;
	}
}
