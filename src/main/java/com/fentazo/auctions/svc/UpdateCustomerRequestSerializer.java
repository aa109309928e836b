/*
 * Gson adapter that writes an update-customer request as one JSON object, naming each field by
 * hand and choosing between two phone layouts; read ignores its input and returns null.
 */
package com.fentazo.auctions.svc;

import android.text.TextUtils;

import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * This class handles the serialization of
 * {@link UpdateCustomerRequest} JSON Objects
 */
public class UpdateCustomerRequestSerializer extends TypeAdapter {

    @SuppressWarnings("unused")
    @Override
    public final Object read(JsonReader in) {
        return null;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        UpdateCustomerRequest customer = (UpdateCustomerRequest) value;
        out.beginObject();
        // custom_fields is inserted as raw JSON from its toString(), so that text must already be
        // valid JSON; the key is left out when the field is null.
        if(customer.custom_fields != null ) {
            out.name("custom_fields");
            out.jsonValue(customer.custom_fields.toString());
        }

        out.name("username_alias");
        out.value(customer.username_alias);

        out.name("preferred_payment_method");
        out.value(customer.preferred_payment_method);

        // With no local number, phone_number is sent as held; otherwise phone_number is sent as an
        // explicit null alongside the local number and country.
        if(TextUtils.isEmpty(customer.phone_number_local_number)) {
            out.name("phone_number");
            out.value(customer.phone_number);
        }else {
            //we have a new local number so we will clear out the old phone_number value.
            out.setSerializeNulls(true);
            // Serialize-nulls is turned on only around this entry so the null is written rather
            // than dropped with its name; it is turned off afterwards, so later null fields such
            // as an unset title are omitted.
            out.name("phone_number");
            out.nullValue();
            out.setSerializeNulls(false);
            out.name("phone_number_local_number");
            out.value(customer.phone_number_local_number);
            out.name("phone_number_country");
            out.value(customer.phone_number_country);
        }

        out.name("company_name");
        out.value(customer.company_name);

        out.name("given_name");
        out.value(customer.given_name);

        out.name("family_name");
        out.value(customer.family_name);


        out.name("title");
        out.value(customer.title);

        out.name("date_of_birth");
        out.value(customer.date_of_birth);

        out.name("nationality");
        out.value(customer.nationality);

        out.name("preferred_timezone");
        out.value(customer.preferred_timezone);

        ArrayList<String> kycDocumentIds = customer.kycDocumentIds;
        // Sent only when the list has entries, as a raw JSON array produced by a fresh Gson
        // instance.
        if (kycDocumentIds != null && kycDocumentIds.size() > 0) {
            out.name("kyc_document_ids");
            out.jsonValue(new Gson().toJson(customer.kycDocumentIds));
        }

        out.endObject();
    }
}
