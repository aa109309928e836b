/*
 * Turns a card into a processor token for whichever payment processor the user controller reports,
 * and wraps the processor name and token in a TokenizedCreditCard. getTokenizedCreditCard picks
 * the processor. For the NMI constant it builds an encrypted payload locally, for the Stripe
 * constant it asks the Stripe SDK for a card token, and for the other two it passes on a token the
 * caller already holds. The context and user controller given to the constructor are read on each
 * call to decide the processor.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import androidx.compose.material.t4_2;

import app.controller.UserController;
import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;
import codec.Base64Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public class PaymentProcessorUtil {

    public static final String CARD_PROCESSOR_BRAINTREE = "braintree";
    private static final String CARD_PROCESSOR_NMI = "nmi";
    private static final String CARD_PROCESSOR_STRIPE = "stripe";
    private static final String CARD_PROCESSOR_CARDCONNECT = "cardconnect";

    private final Context mContext;
    private final UserController mUserController;

    public PaymentProcessorUtil(Context context, UserController controller) {
        mContext = context;
        mUserController = controller;
    }

    /**
     * Reads a configured key string of the form '***' + id + '|' + base64 certificate + '***'. The
     * certificate's RSA key encrypts a fresh AES key, and that AES key encrypts the card fields.
     * Throws IllegalArgumentException when the markers are missing and IllegalStateException when
     * encryption fails.
     */
    private String getNMIToken(Card card) {
        RSAPublicKey key = null;

        // Get the public key
        String token = DefaultBuildRules.getInstance().getNMIToken();

        if (!token.startsWith("***") || !token.endsWith("***")) {
            throw new IllegalArgumentException("Key is not valid. Should start and end with '***'");
        }

        // Remove the leading '***'
        token = token.substring(3);

        // The regex escapes the pipe character; without at least one '|' after the prefix, reading
        // parts[1] throws ArrayIndexOutOfBoundsException.
        String[] parts = token.split("\\|");

        String tokenId = parts[0];
        String publicKey = parts[1];

        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");

            // get the certificate and remove the trailing '***'
            String certString = publicKey.substring(0, publicKey.length() - 3);

            // base 64 decode
            byte[] decoded = Base64Utils.decode(certString);
            ByteArrayInputStream baInput = new ByteArrayInputStream(decoded);

            // get the certificate
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(baInput);

            // extract public key
            PublicKey pubKey = cert.getPublicKey();

            // Any exception in this block is only printed, and key keeps its null value.
            key = (RSAPublicKey) factory.generatePublic(new X509EncodedKeySpec(pubKey.getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // Pads single-digit months with a leading zero, so month 3 gives "03" and month 11 stays
        // "11". The expiry is the month followed by the year's third and fourth digits, so month 3
        // with a year ending in 31 gives "0331". The year needs at least four digits, or substring
        // throws.
        String expMonth = (card.getExpMonth() < 10) ? String.format("0%1$s", card.getExpMonth()) : String.valueOf(card.getExpMonth());

        // Add the final exp string
        t4_2 card4 = new t4_2(card.getNumber(),
                new StringBuilder().append(expMonth).append(String.valueOf(card.getExpYear()).substring(2, 4)).toString(),
                card.getCVC());

        // build the string to be encrypted
        StringBuilder cardData = new StringBuilder();
        // The card data is encrypted as name=value pairs joined by '&', and the first two pairs
        // are always present.
        cardData.append("ccnumber=").append(card4.c);
        cardData.append("&ccexp=").append(card4.d);

        // the CVV may not be present
        if (card4.b != null) {
            cardData.append("&cvv=").append(card4.b);
        }

        // These two pairs are appended only when their values are non-null.
        if (card4.e != null) {
            cardData.append("&cc_start_date=").append(card4.e);
        }

        if (card4.f != null) {
            cardData.append("&cc_issue_number=").append(card4.f);
        }

        // Stays null when any listed crypto exception is caught, and then an exception is thrown
        // instead of returning a token.
        String result = null;

        try {
            // Each call makes a new 256-bit AES key and a 16-byte IV, so two calls on the same
            // card give different output.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            Key aesKey = keyGenerator.generateKey();

            byte[] iv = SecureRandom.getSeed(16);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);

            byte[] outputBytes = cipher.doFinal(cardData.toString().getBytes());

            // Only the AES key goes through RSA with PKCS#1 padding, so the card data's length
            // isn't limited by the RSA key size.
            Cipher encodeCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            encodeCipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] aesKeyBytes = encodeCipher.doFinal(aesKey.getEncoded());

            // Joins a fixed header, a version field, the key id and the three base64 parts with
            // '|'. The whole joined string is then base64-encoded once more to give the token.
            String parsedCard = "GWSC" + "|1|" + tokenId + "|" + new String(Base64Utils.encode(0, aesKeyBytes)) + "|" +
                    new String(Base64Utils.encode(0, iv)) + "|" + new String(Base64Utils.encode(0, outputBytes));

            result = Base64Utils.encode(16, parsedCard.getBytes());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (result == null) {
            throw new IllegalStateException("Card encryption failed");
        }
        return result;
    }

    /**
     * Builds Stripe CardParams from the card's number, expiry, CVC, name and address. The token
     * request is synchronous and blocks until the SDK answers. Returns null when no token comes
     * back, and SDK errors propagate to the caller.
     */
    private String getStripeToken(Card card) throws Exception {
        Stripe stripe;
        stripe = new Stripe(BaseApplication.getAppInstance().getApplicationContext(), DefaultBuildRules.getInstance().getStripeToken());

        final Address address = new Address(card.getAddressCity(), card.getAddressCountry(), card.getAddressLine1(), card.getAddressLine2(), card.getAddressZip(), card.getAddressState());
        CardParams cardParams = new CardParams(card.getNumber(), card.getExpMonth(), card.getExpYear(), card.getCVC(), card.getName(), address);
        Token token = stripe.createCardTokenSynchronous(cardParams);
        return token != null ? token.getId() : null;
    }

    /**
     * Checks processors in a fixed order, so a user who matches several gets the first:
     * CardConnect, then a processor type equal to the NMI constant, then Stripe, then Braintree.
     * Only the NMI and Stripe branches use the card; the CardConnect and Braintree branches return
     * their token argument unchanged. If none match, the result is null.
     */
    public TokenizedCreditCard getTokenizedCreditCard(Card card, String braintreePartialToken, String cardConnectToken) throws Exception {
        String serviceName = null;
        String token = null;
        if (mUserController.isCardConnect(mContext)) {
            serviceName = CARD_PROCESSOR_CARDCONNECT;
            token = cardConnectToken;
        } else if (CARD_PROCESSOR_NMI.equals(mUserController.getProcessorType(mContext))) {
                serviceName = CARD_PROCESSOR_NMI;
                token = getNMIToken(card);
        } else if (mUserController.isStripe(mContext)) {
                serviceName = CARD_PROCESSOR_STRIPE;
                token = getStripeToken(card);
        } else if (mUserController.isBraintree(mContext)) {
            // Braintree: use the token passed in.
            serviceName = CARD_PROCESSOR_BRAINTREE;
            token = braintreePartialToken;
        } else {
            // Unknown processor.
            return null;
        }

        TokenizedCreditCard creditCard = new TokenizedCreditCard(serviceName, token);

        return creditCard;
    }
}
