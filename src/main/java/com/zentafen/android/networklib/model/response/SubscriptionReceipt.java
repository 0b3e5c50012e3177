/*
 * Holds a purchase receipt: the "details" object maps to the nested Details, whose fields are all
 * strings taken as sent. Dates stay unparsed, so any caller that needs a date must parse it
 * itself; getDetails returns null when "details" is absent.
 */
package com.zentafen.android.networklib.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Receipt of a purchase.
 */
public class SubscriptionReceipt extends BaseResponse {

    @SerializedName("details")
    private Details details;

    public Details getDetails() {
        return details;
    }

    /** Receipt details as the server formats them (dates are ISO strings). */
    public static class Details {
        /**
         * Each field is null when its key is missing, and no field is checked against another.
         */
        @SerializedName("message")
        private String message;
        @SerializedName("purchaseDate")
        private String purchaseDate;
        @SerializedName("transactionDate")
        private String transactionDate;
        @SerializedName("paidThroughDate")
        private String paidThroughDate;
        @SerializedName("confirmationNumber")
        private String confirmationNumber;

        public String getMessage() {
            return message;
        }

        public String getPurchaseDate() {
            return purchaseDate;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getPaidThroughDate() {
            return paidThroughDate;
        }

        public String getConfirmationNumber() {
            return confirmationNumber;
        }
    }
}
