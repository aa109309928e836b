/*
 * Callbacks a host activity implements to carry out actions its fragments request: saving an
 * address, updating or registering a customer, logging in, verifying a contact with otp and otpId,
 * and showing errors or messages; EditShippingAddressFragment calls saveAddress and
 * updateCustomer.
 */
package com.fentazo.auctions;

import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;

public interface EditShippingAddressListener {
    void saveAddress(AddressEntry addressEntry);

    void showError(String error);
    void showMessage(String message);

    void updateCustomer(UpdateCustomerRequest request);
    void verifyContact(String contact, String otp, String otpId);

    void login(String username, String password);

    void registerUser(UserRegistrationRequest request);
}
