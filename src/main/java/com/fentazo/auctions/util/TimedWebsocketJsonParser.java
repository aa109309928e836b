/*
 * Builds one Gson configured with custom handling for Date, RTMessage and EditCreditCardRequest,
 * and uses it to turn JSON text into an object of a requested class. Gson syntax errors are
 * rethrown wrapped in JsonParser.JsonParsingException. The same Gson is also handed to an a_2 held
 * by the instance. The instance is created lazily on the first getInstance call and reused
 * afterwards.
 */
package com.fentazo.auctions.util;

import android.util.Log;

import com.fentazo.auctions.svc.CardUpdateRequestSerrializer;
import com.fentazo.auctions.svc.RTMessageDeserializer;
import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.fentazo.auctions.svc.node.RTMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import rg.a_2;

import java.util.Date;

/**
 * Android utility class for json parsing logic.
 */
public final class TimedWebsocketJsonParser {

    private static final String TAG = TimedWebsocketJsonParser.class.getSimpleName();

    private static TimedWebsocketJsonParser sInstance = null;

    private Gson mGson;
    private a_2 mGsonConverterFactory;

    private TimedWebsocketJsonParser() {
        Log.i(TAG, "Initializing instance...");


        // These adapters apply to every fromJson call, including Date, RTMessage and
        // EditCreditCardRequest values nested inside larger types.
        mGson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new ServerDateJsonDeserializer())
                .registerTypeAdapter(RTMessage.class, new RTMessageDeserializer(true))
                .registerTypeAdapter(EditCreditCardRequest.class, new CardUpdateRequestSerrializer())
                .create();

        if (mGson == null) {
            throw new NullPointerException("gson == null");
        }
        mGsonConverterFactory = new a_2(mGson);
    }

    public static TimedWebsocketJsonParser getInstance() {
        if (sInstance == null) {
            sInstance = new TimedWebsocketJsonParser();
        }
        return sInstance;
    }

    /**
     * Callers must cast the result to the requested type. Only JsonSyntaxException is wrapped;
     * other Gson runtime exceptions, such as JsonIOException, propagate unchanged.
     */
    public Object fromJson(String value, Class<?> type) throws JsonParser.JsonParsingException {
        Object ret = null;

        try {
            ret = mGson.fromJson(value, type);

        } catch (JsonSyntaxException ex) {
            throw new JsonParser.JsonParsingException(ex);
        }

        return ret;
    }
}
