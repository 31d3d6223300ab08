// Stand-in for Razorpay Checkout (com.razorpay:checkout): no payment is taken; every payment answers unpaid unless a test approved the next one.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class Checkout {
    private static String approvedPaymentId;

    /** For tests only: the next payment opened succeeds with this payment id. */
    public static void approveNextPayment(String paymentId) { approvedPaymentId = paymentId; }

    /** What the last checkout was opened with (the amount is in paise), as the payment service receives it. */
    public static JSONObject lastOptions;

    /**
     * Ignored here; the real checkout shows this drawable as its logo.
     */
    public void setImage(int drawableRes) {}

    /** Answers the activity (a PaymentResultListener) after open returns, as the checkout screen would. */
    public void open(Activity activity, JSONObject options) {
        PaymentResultListener listener = (PaymentResultListener) activity;
        lastOptions = options;
        String paymentId = approvedPaymentId;
        approvedPaymentId = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paymentId != null) listener.onPaymentSuccess(paymentId);
            else listener.onPaymentError(0, "Payment not made: no payment service here");
        });
    }
}
