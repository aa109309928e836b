/*
 * Customer profile model that Gson maps to and from JSON, as the SerializedName keys show, and
 * that Android can pass as a Parcelable. The Parcel constructor and writeToParcel must handle
 * fields in exactly the same order, because the parcel carries no field names. writeToParcel never
 * stores tenant or _timestampOfRequest, so an unparcelled copy has a null tenant and a fresh
 * timestamp. Lookup helpers search the addresses array, the credit card list and the registration
 * array. updateCreditCard, removeCreditCard, setRegistrations and setShippingAddressId change that
 * state in place.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CustomerDetailRecord extends ItemEntry {

    /**
     * Being static, this tag is part of neither the parcel nor Gson's default output.
     */
    public static final transient String CACHE_TAG = "CustomerDetailRecord";

    /**
     * Set to the moment the instance is built, whether by a constructor call or by unparcelling,
     * because writeToParcel does not store it.
     */
    public final Date _timestampOfRequest = new Date();

    public static final Creator<CustomerDetailRecord> CREATOR = new Creator<CustomerDetailRecord>() {
        @Override
        public CustomerDetailRecord createFromParcel(Parcel parcel) {
            return new CustomerDetailRecord(parcel);
        }

        @Override
        public CustomerDetailRecord[] newArray(int i) {
            return new CustomerDetailRecord[i];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them, so adding or moving a field on
     * only one side shifts every later read. Unlike CurrencyEntry it does not call super(in); it
     * reads row_id and self_url itself, right after the custom fields.
     */
    public CustomerDetailRecord(Parcel parcel) {
        // custom_fields travels as its JSON text. A null string means there is no object, and the
        // writer produces exactly that for a null field.
        String customFieldsString = parcel.readString();
        if(customFieldsString == null) {
            custom_fields = null;
        } else {
            Gson gson = new Gson();
            custom_fields = gson.fromJson(customFieldsString, JsonObject.class);
        }
        row_id = parcel.readString();
        self_url = parcel.readString();
        title = parcel.readString();
        name = parcel.readString();
        given_name = parcel.readString();
        family_name = parcel.readString();
        facebook_uid = parcel.readString();
        login_email = parcel.readString();
        phone_number = parcel.readString();
        fax_number = parcel.readString();
        preferred_email = parcel.readString();
        paddle = parcel.readString();
        // A fresh list is needed because readList appends into the list it is given. Elements are
        // rebuilt with CreditCardEntry's class loader.
        credit_cards = new ArrayList<>();
        parcel.readList(credit_cards, CreditCardEntry.class.getClassLoader());
        // createTypedArray returns null when writeTypedArray was given a null array, so addresses
        // and auction_registrations can be null after unparcelling.
        addresses = parcel.createTypedArray(AddressEntry.CREATOR);
        auction_registrations = parcel.createTypedArray(RegistrationEntry.CREATOR);
        either_or = parcel.readParcelable(EitherOrEntry.class.getClassLoader());
        shipping_address_id = parcel.readString();
        company_name = parcel.readString();
        username_alias = parcel.readString();
        phone_number_country = parcel.readString();
        phone_number_local_number = parcel.readString();
        fax_number_country = parcel.readString();
        fax_number_local_number = parcel.readString();
        date_of_birth = parcel.readString();
        nationality = parcel.readString();
        preferred_timezone = parcel.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false.
        requiresRegistrationDocument = parcel.readByte() == 1 ? true : false;
        kycUploaded = parcel.readByte() == 1 ? true : false;
        owner_alias = parcel.readString();
        is_email_verified = parcel.readByte() == 1 ? true : false;
        // Dates travel as epoch milliseconds, with -1 standing for null. Only positive values
        // become a Date, so a date at or before the epoch, for example 0, is read back as null.
        long timestamp = parcel.readLong();
        if(timestamp > 0) {
            approved = new Date(timestamp);
        }
        timestamp = parcel.readLong();
        if(timestamp > 0) {
            reviewed = new Date(timestamp);
        }
        timestamp = parcel.readLong();
        if(timestamp > 0) {
            registered = new Date(timestamp);
        }
        // Tests against 0 rather than 1 like the other flags; since the writer only emits 0 or 1,
        // the result is the same.
        auto_approve_auction_registrations = parcel.readByte() != 0 ? true : false;
        auction_registration = parcel.readParcelable(RegistrationEntry.class.getClassLoader());

    }

    /**
     * Linear scan that returns the first card whose getCardId equals id. It returns null when the
     * list is null or nothing matches. removeCreditCard compares getId instead.
     */
    public CreditCardEntry getCreditCard(String id) {

        if (credit_cards != null) {

            for (CreditCardEntry desc : credit_cards) {
                if (desc.getCardId().equals(id)) {
                    return desc;
                }
            }

        }
        return null;

    }

    /**
     * Declared apart from the other fields. getRegistrations, setRegistrations, the two
     * registration lookups and the parcel code all share this array.
     */
    private RegistrationEntry auction_registrations[];

    /**
     * Returns the first address whose getType equals "billing", or null when none matches. It
     * expects addresses and each address type to be non-null.
     */
    public AddressEntry getBillingAddress() {

        AddressEntry desc = null;

        for (AddressEntry ae : addresses) {
            if (ae.getType().equals("billing")) {
                desc = ae;
                break;
            }
        }

        return desc;

    }

    /**
     * Returns the last card, or null for a null or empty list. Example: with cards [A, B, C] the
     * size is 3, so index 2 gives C. New cards appended by updateCreditCard end up in this
     * position.
     */
    public CreditCardEntry getCreditCard() {

        if (credit_cards == null || credit_cards.size() <= 0) {
            return null;
        }

        CreditCardEntry ccd = credit_cards.get(
                credit_cards.size() -1 );

        return ccd;

    }

    /**
     * Returns null for a null array. Calling "home".equals also tolerates addresses whose type is
     * null.
     */
    public AddressEntry getHomeAddress() {

        AddressEntry ae = null;

        if (addresses == null) {
            return null;
        }

        for (AddressEntry entry : addresses) {
            if ("home".equals(entry.getType())) {
                ae = entry;
                break;
            }
        }

        return ae;

    }

    /**
     * Collects every registration whose auction id equals auction_id and returns them as a new
     * array, which is empty when none match. Expects auction_registrations to be non-null.
     */
    public RegistrationEntry[] getRegistrations(String auction_id) {

        final List<RegistrationEntry> registrations = new ArrayList<RegistrationEntry>();

        for (RegistrationEntry reg : auction_registrations) {

            if (reg.getAuctionId().equals(auction_id)) {

                registrations.add(reg);

            }

        }

        return registrations.toArray(new RegistrationEntry[registrations.size()]);

    }

    /**
     * With a shipping address id set, matches it against address ids; otherwise looks for an
     * address whose type is "shipping". Gives null if addresses is null or nothing matches.
     */
    public AddressEntry getShippingAddress() {

        AddressEntry ret = null;

        if (addresses != null) {

            // TextUtils.isEmpty treats null and an empty id alike, so either one falls through to
            // the type search. When an id is set but no address carries it, the result is null;
            // there is no fallback to the "shipping" type.
            if (TextUtils.isEmpty(shipping_address_id) == false) {

                for (AddressEntry ae : addresses) {

                    String id = ae.getId();
                    String shipping_id = shipping_address_id;

                    if (shipping_id.equals(id)) {

                        ret = ae;
                        break;

                    }

                }

            } else {

                for (AddressEntry ae : addresses) {

                    if ("shipping".equals(ae.getType())) {

                        ret = ae;
                        break;

                    }

                }

            }

        }

        return ret;

    }

    /**
     * Returns true as soon as one registration's auction id equals auction_id. Like
     * getRegistrations(String), it needs a non-null auction_registrations.
     */
    public boolean isUserRegisteredToAuction(final String auction_id) {

        boolean yes = false;

        for (RegistrationEntry reg : auction_registrations) {

            if (reg.getAuctionId().equals(auction_id)) {

                yes = true;
                break;

            }

        }

        return yes;

    }

    /**
     * Removes every card whose getId equals id, not only the first one.
     */
    public void removeCreditCard(String id) {

        if (credit_cards != null) {

            Iterator<CreditCardEntry> iter = credit_cards.iterator();

            while (iter.hasNext()) {

                CreditCardEntry out = iter.next();

                if (out.getId().equals(id)) {

                    // Removing through the iterator keeps the loop valid; calling
                    // credit_cards.remove here would throw ConcurrentModificationException on the
                    // next step.
                    iter.remove();

                }

            }

        }

    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this record.
     */
    public RegistrationEntry[] getRegistrations() {
        return auction_registrations;
    }

    public void setRegistrations(RegistrationEntry registrations[]) {

        auction_registrations = registrations;

    }

    public void setShippingAddressId(String id) {

        shipping_address_id = id;

    }

    /**
     * Creates the list on first use. An existing entry, found through CreditCardEntry.equals, is
     * swapped in at the same index, and anything else is appended. Example: with [A, B, C] and B2
     * equal to B, indexOf gives 1 and the list becomes [A, B2, C].
     */
    public void updateCreditCard(CreditCardEntry ccde) {

        if (credit_cards == null) {

            credit_cards = new ArrayList<CreditCardEntry>();

        }

        if (credit_cards.contains(ccde)) {

            int index = credit_cards.indexOf(ccde);
            credit_cards.remove(index);
            credit_cards.add(index, ccde);

        } else {

            credit_cards.add(ccde);

        }

    }

    public AddressEntry[] getAddresses() {
        return addresses;
    }

    public RegistrationEntry getAuctionRegistration() {
        return auction_registration;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getAutoApproveAuctionRegistrations() {
        return auto_approve_auction_registrations;
    }

    public String getCompanyName() {
        return company_name;
    }

    /**
     * Returns the live list, so changes made through it affect getCreditCard and the parcel
     * output.
     */
    public List<CreditCardEntry> getCreditCards() {
        return credit_cards;
    }

    public JsonObject getCustomFields() {
        return custom_fields;
    }

    public String getDateOfBirth() {
        return date_of_birth;
    }

    public EitherOrEntry getEitherOr() {
        return either_or;
    }

    /**
     * Returns preferred_email; login_email has no getter here.
     */
    public String getEmail() {
        return preferred_email;
    }

    public String getFacebookUID() {
        return facebook_uid;
    }

    public String getFamilyName() {
        return family_name;
    }

    public String getFaxNumber() {
        return fax_number;
    }

    public String getFaxNumberCountry() {
        return fax_number_country;
    }

    public String getFaxNumberLocalNumber() {
        return fax_number_local_number;
    }

    public String getGivenName() {
        return given_name;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOwnerAlias() {
        return owner_alias;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public String getPhoneNumberCountry() {
        return phone_number_country;
    }

    public String getPhoneNumberLocalNumber() {
        return phone_number_local_number;
    }

    public String getPreferredTimezone() {
        return preferred_timezone;
    }

    public String getSelf_url() {
        return self_url;
    }

    public String getShippingAddressId() {
        return shipping_address_id;
    }

    /**
     * The Parcel constructor never sets tenant, so this is null on an unparcelled copy.
     */
    public TenantEntry getTenant() {
        return tenant;
    }

    public String getTitle() {
        return title;
    }

    public String getUsernameAlias() {
        return username_alias;
    }

    public boolean isEmailVerified() {
        return is_email_verified;
    }

    public boolean isKycUploaded() {
        return kycUploaded;
    }

    public boolean requiresAuctionRegistrationDocument() {
        return requiresRegistrationDocument;
    }

    @Override
	public int describeContents() {

		return 0;

	}

    @Override
    public void writeToParcel(Parcel parcel , int i) {
        // Writes in the same order the Parcel constructor reads. custom_fields is stored as its
        // JSON text, or as null.
        JsonElement customFields = custom_fields;
        parcel.writeString(customFields == null ? null : customFields.toString());
        parcel.writeString(row_id);
        parcel.writeString(self_url);
        parcel.writeString(title);
        parcel.writeString(name);
        parcel.writeString(given_name);
        parcel.writeString(family_name);
        parcel.writeString(facebook_uid);
        parcel.writeString(login_email);
        parcel.writeString(phone_number);
        parcel.writeString(fax_number);
        parcel.writeString(preferred_email);
        parcel.writeString(paddle);
        parcel.writeList(credit_cards);
        parcel.writeTypedArray(addresses, i);
        parcel.writeTypedArray(auction_registrations, i);
        parcel.writeParcelable(either_or, i);
        parcel.writeString(shipping_address_id);
        parcel.writeString(company_name);
        parcel.writeString(username_alias);
        parcel.writeString(phone_number_country);
        parcel.writeString(phone_number_local_number);
        parcel.writeString(fax_number_country);
        parcel.writeString(fax_number_local_number);
        parcel.writeString(date_of_birth);
        parcel.writeString(nationality);
        parcel.writeString(preferred_timezone);
        parcel.writeByte((byte) (requiresRegistrationDocument ? 1 : 0));
        parcel.writeByte((byte) (kycUploaded ? 1 : 0));
        parcel.writeString(owner_alias);
        parcel.writeByte((byte) (is_email_verified ? 1 : 0));
        // -1 marks a missing date, and the reader only accepts values above 0.
        if(approved != null) {
            parcel.writeLong(approved.getTime());
        } else {
            parcel.writeLong(-1);
        }
        if(reviewed != null) {
            parcel.writeLong(reviewed.getTime());
        } else {
            parcel.writeLong(-1);
        }
        if(registered != null) {
            parcel.writeLong(registered.getTime());
        } else {
            parcel.writeLong(-1);
        }
        parcel.writeByte((byte) (auto_approve_auction_registrations ? 1 : 0));
        parcel.writeParcelable(auction_registration, i);
    }

    // Required object constructor
	public CustomerDetailRecord() {

		super();

	}

    private String title;
    private String name;
    private String given_name;
    private String family_name;
    private String facebook_uid;
    private String login_email;
    private String phone_number;
    private String fax_number;
    private String preferred_email;
    private String paddle;
    private List<CreditCardEntry> credit_cards;
    private AddressEntry[] addresses;
    private EitherOrEntry either_or;
    private String shipping_address_id;
    private String company_name;
    private String username_alias;
    private String phone_number_country;
    private String phone_number_local_number;
    private String fax_number_country;
    private String fax_number_local_number;
    private String date_of_birth;
    private String nationality;
    private String preferred_timezone;
    private String owner_alias;
    private boolean is_email_verified;
    private Date reviewed;
    private Date registered;
    private boolean auto_approve_auction_registrations;
    private Date approved;
    private JsonObject custom_fields;
    private TenantEntry tenant;
    /**
     * Gson reads and writes this field under the given JSON key; fields without the annotation use
     * their own names as keys.
     */
    @SerializedName("requires_auction_registration_document")
    private boolean requiresRegistrationDocument;
    @SerializedName("is_kyc_uploaded")
    private boolean kycUploaded;
    private RegistrationEntry auction_registration;
}
