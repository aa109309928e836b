/*
 * Holds one shared Gson, built on the first getInstance call with custom adapters for dates and
 * several request and message types. Its fromJson, parse and toJson methods delegate to that Gson
 * and turn JsonSyntaxException into the unchecked JsonParsingException, so callers catch one type.
 * The constructor also builds an a_2 from the same Gson, returned by getGsonConverterFactory.
 */
package com.fentazo.auctions.util;

import android.util.Log;

import com.fentazo.auctions.svc.UpdateCustomerRequestSerializer;
import com.fentazo.auctions.svc.CardUpdateRequestSerrializer;
import com.fentazo.auctions.svc.ConsignmentRecordSerializer;
import com.fentazo.auctions.svc.RTMessageDeserializer;
import com.fentazo.auctions.svc.SavedSearchTypeAdapter;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.fentazo.auctions.svc.node.RTMessage;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Date;

import rg.a_2;

public final class JsonParser {

    public static final String TAG = JsonParser.class.getSimpleName();

    private Gson mGson;
    private a_2 mGsonConverterFactory;

    private static JsonParser sInstance;

    private JsonParser() {
        Log.i(TAG, "Initializing instance...");

        // The brand branch adds adapters for ConsignmentRecord and UpdateCustomerRequest. Both
        // branches share the Date, RTMessage, EditCreditCardRequest and SavedSearchEntry adapters.
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            mGson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new ServerDateJsonDeserializer())
                    .registerTypeAdapter(RTMessage.class, new RTMessageDeserializer(false))
                    .registerTypeAdapter(EditCreditCardRequest.class, new CardUpdateRequestSerrializer())
                    .registerTypeAdapter(SavedSearchEntry.class, new SavedSearchTypeAdapter())
                    .registerTypeAdapter(ConsignmentRecord.class, new ConsignmentRecordSerializer())
                    .registerTypeAdapter(UpdateCustomerRequest.class, new UpdateCustomerRequestSerializer())
                    .create();
        } else {
            mGson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new ServerDateJsonDeserializer())
                    .registerTypeAdapter(RTMessage.class, new RTMessageDeserializer(false))
                    .registerTypeAdapter(EditCreditCardRequest.class, new CardUpdateRequestSerrializer())
                    .registerTypeAdapter(SavedSearchEntry.class, new SavedSearchTypeAdapter())
                    .create();
        }

        if (mGson == null) throw new NullPointerException("gson == null");
        mGsonConverterFactory = new a_2(mGson);
    }

    /**
     * Builds the instance on first use, so the brand check runs once and later calls reuse that
     * configuration.
     */
    public static JsonParser getInstance() {
        if (sInstance == null) {
            sInstance = new JsonParser();
        }
        return sInstance;
    }

    /**
     * Reads with the platform default charset and leaves the stream open, so the caller owns
     * closing it. Gson failures other than JsonSyntaxException pass through unwrapped.
     */
    public Object fromJson(InputStream is, Class<?> clazz) throws JsonParsingException {
        Object res = null;

        try {
            res = mGson.fromJson(new InputStreamReader(is), clazz);
        } catch (final JsonSyntaxException e) {
            throw new JsonParsingException(e);
        }

        return res;
    }

    /**
     * Typed variant of fromJson(String, Class). Gson returns null for a null or empty string
     * rather than throwing.
     */
    public <T> T parse(final String json, final Class<T> clazz) throws JsonParsingException {
        try {
            return mGson.fromJson(json, clazz);
        } catch (final JsonSyntaxException e) {
            throw new JsonParsingException(e);
        }
    }

    /**
     * Takes a Type, so generic targets such as a parameterised List keep their element type; the
     * reader is left open.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    public Object fromJson(InputStreamReader inputStreamReader, Type type) throws JsonParsingException {
        Object res = null;

        try {
            res = mGson.fromJson(inputStreamReader, type);
        } catch (final JsonSyntaxException e) {
            throw new JsonParsingException(e);
        }
        
        return res;
    }

    public Object fromJson(String str, Class<?> clazz) throws JsonParsingException {
        Object res = null;
        
        try {
            res = mGson.fromJson(str, clazz);
        } catch (final JsonSyntaxException e) {
            throw new JsonParsingException(e);
        }
        
        return res;
    }

    public a_2 getGsonConverterFactory() {
        return mGsonConverterFactory;
    }

    /**
     * The registered adapters apply on output as well as on parsing.
     */
    public String toJson(Object object) {
        return mGson.toJson(object);
    }


    /**
     * Unchecked, so callers aren't forced to catch it.
     */
    public static class JsonParsingException extends RuntimeException {
        private static final long serialVersionUID = -5856192274333468446L;

        public JsonParsingException(final JsonSyntaxException e) {
            super(e);
        }

        /**
         * The only constructor takes a JsonSyntaxException, so the narrowing cast never fails.
         */
        @Override
        public JsonSyntaxException getCause() {
            final JsonSyntaxException jse = (JsonSyntaxException)super.getCause(); 

            return jse;
        }
    }
}
