/*
 * Classifies an onboarding form key as belonging to the seeking questions or not.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import com.zentafen.matchlocal.logging.Logger;

/**
 * Tells whether a question form key belongs to the "seeking" part of onboarding.
 */
public interface SeekQuestionKeys {


  static boolean isSeekQuestionKey(String questionKey) {
    // Keys in the first group return false; the second group, which also includes miniEssays,
    // returns true. A null key throws NullPointerException from the string switch.
    switch (questionKey) {
      case "intro":
      case "headline":
      case "height":
      case "bodyType":
      case "marital":
      case "haskids":
      case "wantKids":
      case "edu":
      case "smoke":
      case "drink":
      case "ethnic":
      case "religion":
      case "income":
      case "work":
      case "interests":
      case "survey":
        return false;
      case "seekAge":
      case "heightSeek":
      case "seekMarital":
      case "seekEducation":
      case "seekHaveKids":
      case "seekWantKids":
      case "seekReligion":
      case "seekEthnicity":
      case "seekSmoke":
      case "seekDrink":
      case "seekBodyType":
      case "miniEssays":
      case "seekIncome":
        return true;
      // An unknown key is logged and treated as non-seek rather than throwing, unlike
      // OnboardingQuestionIds.questionIdFor.
      default:
        Logger.d("QuestionFormKey",
            String.format("No match found for the key [%1$s]", questionKey));
        return false;
    }
  }
}
