// Stand-in for Razorpay's PaymentResultListener.
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String paymentId);
    void onPaymentError(int code, String response);
}
