/*
 * Holds two lookup tables, indexed by ProductAvailability.State ordinal, that give each state its
 * position in one of two orderings.
 */
package com.zentafen.matchlocal.flows.newdiscover.model;

import com.zentafen.android.networklib.model.ProductAvailability;

/**
 * Ordinal lookup tables used when switching over {@link ProductAvailability.State}.
 */
public final class ProductStateSwitchMap {
  /**
   * Positions 1 to 4 run REMAINING, PURCHASABLE, ACTIVE, RECENT; any state not assigned here keeps
   * 0.
   */
  public static final int[] REMAINING_FIRST_ORDER = new int[ProductAvailability.State.values().length];
  public static final int[] PURCHASABLE_FIRST_ORDER;

  static {
    REMAINING_FIRST_ORDER[ProductAvailability.State.REMAINING.ordinal()] = 1;
    REMAINING_FIRST_ORDER[ProductAvailability.State.PURCHASABLE.ordinal()] = 2;
    REMAINING_FIRST_ORDER[ProductAvailability.State.ACTIVE.ordinal()] = 3;
    REMAINING_FIRST_ORDER[ProductAvailability.State.RECENT.ordinal()] = 4;
    // Same four states with the first two swapped: PURCHASABLE gets 1 and REMAINING 2, while
    // ACTIVE and RECENT stay 3 and 4.
    PURCHASABLE_FIRST_ORDER = new int[ProductAvailability.State.values().length];
    PURCHASABLE_FIRST_ORDER[ProductAvailability.State.PURCHASABLE.ordinal()] = 1;
    PURCHASABLE_FIRST_ORDER[ProductAvailability.State.REMAINING.ordinal()] = 2;
    PURCHASABLE_FIRST_ORDER[ProductAvailability.State.ACTIVE.ordinal()] = 3;
    PURCHASABLE_FIRST_ORDER[ProductAvailability.State.RECENT.ordinal()] = 4;
  }
}
