package com.zentafen.android.networklib.model;

/**
 * The Profile Pro purchases-status answer (same fields as ProPurchasesStatus).
 */
public class ProfileProPurchasesStatus extends ProPurchasesStatus {
}
