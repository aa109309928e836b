package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.TokenizedCreditCard;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;

import app.controller.UserController;

public class RegistrationRequestHelper {
  /**
   * Copies the customer fields of an UpdateCustomerRequest onto a UserRegistrationRequest
   * and returns the updated registration request.
   */
  public static UserRegistrationRequest adaptRegistrationRequest(UserRegistrationRequest
                                                                     registerUsrObj, UpdateCustomerRequest updateUsrObj) {
    // Copies every listed field as it is, so null values in updateUsrObj overwrite existing values
    // in registerUsrObj. The passed-in object is changed in place and is also the one returned.
    registerUsrObj.username_alias = (updateUsrObj.username_alias);
    registerUsrObj.company_name = (updateUsrObj.company_name);
    registerUsrObj.family_name = (updateUsrObj.family_name);
    registerUsrObj.given_name = (updateUsrObj.given_name);
    registerUsrObj.preferred_payment_method = (updateUsrObj.preferred_payment_method);
    registerUsrObj.phone_number = (updateUsrObj.phone_number);
    return registerUsrObj;
  }

  /**
   * Makes a blocking call to the payment processor, so it must not run on the main thread. Any
   * failure from tokenization is passed on to the caller as Exception.
   */
  public static TokenizedCreditCard createTokenizedCreditCard(Card cardData, String nonce, String
      grantId) throws Exception {
    UserController userController = BaseApplication.getAppInstance().getUserController();
    PaymentProcessorUtil paymentProcessorUtil = new PaymentProcessorUtil(BaseApplication.getAppInstance().getApplicationContext(),
        userController);
    //get a token from the payment processor
    TokenizedCreditCard tcc = paymentProcessorUtil.getTokenizedCreditCard(cardData, nonce,
        grantId);

    //merge the payment processor card data with the user supplied data
    tcc.setCustomerData(cardData, tcc.getPaymentService());
    return tcc;
  }
}
