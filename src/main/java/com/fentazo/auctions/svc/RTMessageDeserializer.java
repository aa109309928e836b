/*
 * The constructor fills one lookup table from wire type names to message classes, and deserialize
 * only reads that table afterwards. Reading goes in four steps: the envelope check, the type
 * lookup, field mapping handed to the Gson context, and stamping the type string onto the result.
 * Because the mapping goes through the context, each message class is read with whatever adapters
 * the calling Gson has registered. The method never throws for an unknown or missing type; only
 * the delegated mapping can throw.
 */
package com.fentazo.auctions.svc;

import com.fentazo.auctions.lot_group.selection.messages.SelectingLotsFinishedMessage;
import com.fentazo.auctions.lot_group.selection.messages.StartSelectingLotsMessage;
import com.fentazo.auctions.lot_group.selection.messages.UserSelectLotsResponse;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTCurrentAbsenteeBid;
import com.fentazo.auctions.svc.node.RTHeartbeat;
import com.fentazo.auctions.svc.node.RTLotMessage;
import com.fentazo.auctions.svc.node.RTLotStatusUpdate;
import com.fentazo.auctions.svc.node.RTMessage;
import com.fentazo.auctions.svc.node.RTOffIncrementBidding;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTPendingBid;
import com.fentazo.auctions.svc.node.RTPendingBids;
import com.fentazo.auctions.svc.node.RTPreviousLotsUpdate;
import com.fentazo.auctions.svc.node.RTRejectedBid;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a realtime message envelope, {"type": "...", "message": {...}}, into the RTMessage subclass
 * its type names. The live auction socket and the timed auction socket name different types; a
 * type this build does not know gives null, so the message is dropped. The envelope's type is kept
 * as the message's type (LiveAuctionService tells a full "lot" message from the others by it).
 */
public class RTMessageDeserializer implements JsonDeserializer<RTMessage> {

    /**
     * Keyed by the envelope's type text; the two socket kinds share only lot_status_update and
     * previous_lots_update.
     */
    private final Map<String, Class<? extends RTMessage>> mTypes = new HashMap<>();

    /**
     * @param timed true for the timed auction socket, false for the live auction socket
     */
    public RTMessageDeserializer(boolean timed) {
        // The flag picks one table for the instance's whole lifetime, so one instance reads only
        // one socket's messages; for example, "bid" gives null on a timed-socket instance.
        if (timed) {
            mTypes.put("timed_bid", RTTimedBid.class);
            mTypes.put("outbid", RTOutbid.class);
            mTypes.put("auction_lot_end", RTAuctionLotEnd.class);
            mTypes.put("auction_end", RTAuctionEnd.class);
            mTypes.put("lot_group_end", RTAuctionLotGroupEndMessage.class);
            mTypes.put("lot_group_extended_end_time", RTAuctionLotGroupExtendedEndTime.class);
            mTypes.put("lot_extended_end_time", RTAuctionParticularLotExtendedEndTime.class);
            mTypes.put("lot_status_update", RTLotStatusUpdate.class);
            mTypes.put("previous_lots_update", RTPreviousLotsUpdate.class);
        } else {
            mTypes.put("bid", RTBid.class);
            mTypes.put("state", RTState.class);
            mTypes.put("lot", RTLotMessage.class);
            mTypes.put("heartbeat", RTHeartbeat.class);
            mTypes.put("pending_bid", RTPendingBid.class);
            mTypes.put("pending_bids", RTPendingBids.class);
            mTypes.put("rejected_bid", RTRejectedBid.class);
            mTypes.put("current_absentee_bid", RTCurrentAbsenteeBid.class);
            mTypes.put("off_increment_bidding", RTOffIncrementBidding.class);
            mTypes.put("start_selecting_lots", StartSelectingLotsMessage.class);
            mTypes.put("user_select_lots_response", UserSelectLotsResponse.class);
            mTypes.put("selecting_lots_finished", SelectingLotsFinishedMessage.class);
            mTypes.put("lot_status_update", RTLotStatusUpdate.class);
            mTypes.put("previous_lots_update", RTPreviousLotsUpdate.class);
        }
    }

    @Override
    public RTMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returns null for JSON null, arrays and primitives alike, rather than throwing.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        final JsonObject envelope = json.getAsJsonObject();
        final JsonElement type = envelope.get("type");
        // A type that is an object or an array gives null; a primitive is read as text, so a
        // numeric 5 is looked up as "5".
        final Class<? extends RTMessage> clazz = type == null || !type.isJsonPrimitive() ? null : mTypes.get(type.getAsString());
        if (clazz == null) {
            return null;
        }
        // A message object carries the fields; any other shape (a list of pending bids, say) is read
        // from the envelope itself.
        final JsonElement message = envelope.get("message");
        // Example: {"type":"bid","message":{...}} maps the inner object to RTBid. If "message" is
        // missing or is not an object, the whole envelope, with its type and message keys, is
        // handed to the class.
        final RTMessage result = context.deserialize(message != null && message.isJsonObject() ? message : envelope, clazz);
        if (result != null) {
            // Here type is known to be non-null and primitive, because clazz was found through it.
            result.setMessageType(type.getAsString());
        }
        return result;
    }
}
