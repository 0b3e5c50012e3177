/*
 * Chooses imperial or metric units from the country of the app's current configuration locale.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

public class DistanceUnitResolver {

  public static DistanceUnit unitForLocale(Context context) {
    String country = context.getResources().getConfiguration().locale.getCountry();

    // Only these three country codes give Imperial; an empty code or any other code falls through
    // to Metric.
    if (country.equals("US") || country.equals("LR") || country.equals("MM")) {
      return DistanceUnit.Imperial;
    }

    return DistanceUnit.Metric;
  }

  public enum DistanceUnit {
    Imperial, Metric
  }
}
