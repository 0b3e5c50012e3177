/*
 * Maps the benefits response. Gson fills the items list, and each Item carries a kind plus two
 * enums whose constants Gson picks by the strings in their SerializedName annotations. Callers
 * read everything through getters, and nothing is changed after parsing.
 */
package com.zentafen.android.networklib.model;

import com.google.gson.annotations.SerializedName;
import com.zentafen.android.networklib.common.BenefitKind;
import com.zentafen.android.networklib.model.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * The subscriber benefits list (GET benefits).
 */
public class Benefit extends BaseResponse {

    /**
     * Starts as an empty list, so a response without an items key still gives callers a list to
     * iterate. An explicit JSON null replaces it with null.
     */
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    /** One benefit: its kind, activation and purchase state, and whether it is new to the user. */
    public static class Item {

        @SerializedName("kind")
        private BenefitKind.Kind kind;
        @SerializedName("activationStatus")
        private ActivationStatus activationStatus;
        @SerializedName("purchaseState")
        private PurchaseState purchaseState;
        /**
         * Reads false when the key is absent, because the primitive keeps its default.
         */
        @SerializedName("isNew")
        private boolean isNew;

        public BenefitKind.Kind getKind() {
            return kind;
        }

        public ActivationStatus getActivationStatus() {
            return activationStatus;
        }

        public PurchaseState getPurchaseState() {
            return purchaseState;
        }

        public boolean isNew() {
            return isNew;
        }

        /**
         * Gson matches the server's strings exactly. An unknown or missing value yields null
         * rather than a constant, so callers must allow for a null status.
         */
        public enum ActivationStatus {
            @SerializedName("NotActivated")
            NOT_ACTIVATED,
            @SerializedName("PendingActivation")
            PENDING_ACTIVATION,
            @SerializedName("Activated")
            ACTIVATED
        }

        /**
         * Follows the same matching rule as ActivationStatus: the JSON string picks the constant,
         * and an unknown value reads as null.
         */
        public enum PurchaseState {
            @SerializedName("NotEligible")
            NOT_ELIGIBLE,
            @SerializedName("EligibleToPurchase")
            ELIGIBLE_TO_PURCHASE,
            @SerializedName("ComplimentaryGrant")
            COMPLIMETARY_GRANT,
            @SerializedName("Purchased")
            PURCHASED
        }
    }
}
