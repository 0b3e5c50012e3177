/*
 * Picks the he-is or she-is label for a user or a gender, using the v2 resources when the feature
 * flag is on.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import com.zentafen.android.networklib.model.CurrentUser;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.swipe.R;

/**
 * Generates strings localized to pronoun.
 */
public class PronounLabels {

  /**
   * Shared static instances; the English texts are only the constructors' default text, while
   * resolve returns the resource string.
   */
  private static final CasedStringResource HE_IS = new CasedStringResource("He's", R.string.gender_seek_he_is);
  private static final CasedStringResource SHE_IS = new CasedStringResource("She's", R.string.gender_seek_she_is);
  private static final CasedStringResource HE_IS_V2 = new CasedStringResource("He's", R.string.gender_seek_he_is_v2);
  private static final CasedStringResource SHE_IS_V2 = new CasedStringResource("She's", R.string.gender_seek_she_is_v2);

  public static CasedStringResource labelForUser(CurrentUser currentUser) {
    // A null user, or any gender other than Male compared without case, yields the female label.
    boolean isMale = currentUser != null ? "Male".equalsIgnoreCase(currentUser.getGender()) : false;
    return labelForGender(isMale);
  }

  public static CasedStringResource labelForGender(boolean isMale) {
    CasedStringResource maleString = HE_IS;
    CasedStringResource femaleString = SHE_IS;

    // The flag is read on every call, so the choice follows its current value.
    if (FeatureFlags.useV2GenderSeekStrings()) {
      maleString = HE_IS_V2;
      femaleString = SHE_IS_V2;
    }

    return (!isMale) ? femaleString : maleString;
  }
}
