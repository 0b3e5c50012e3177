/*
 * Maps an onboarding form key to a numeric question id.
 */
package com.zentafen.matchlocal.flows.newonboarding;

public class OnboardingQuestionIds {

  public static final int questionIdFor(String formKey) {
    // A key and its seek counterpart share an id: income and seekIncome both give 18, and edu and
    // seekEducation both give 9. height (44) and heightSeek (45) differ, and seekAge has its own
    // 101. A null key throws NullPointerException from the string switch.
    switch (formKey) {
      case "headline":
        return 39;
      case "haskids":
        return 5;
      case "intro":
        return 38;
      case "income":
        return 18;
      case "seekIncome":
        return 18;
      case "wantKids":
        return 28;
      case "bodyType":
        return 4;
      case "work":
        return 19;
      case "edu":
        return 9;
      case "drink":
        return 8;
      case "religion":
        return 30;
      case "marital":
        return 22;
      case "ethnic":
        return 10;
      case "smoke":
        return 31;
      case "seekReligion":
        return 30;
      case "seekDrink":
        return 8;
      case "seekHaveKids":
        return 5;
      case "seekWantKids":
        return 28;
      case "seekBodyType":
        return 4;
      case "seekEthnicity":
        return 10;
      case "seekEducation":
        return 9;
      case "seekAge":
        return 101;
      case "seekMarital":
        return 22;
      case "height":
        return 44;
      case "heightSeek":
        return 45;
      case "seekSmoke":
        return 31;
      case "interests":
        return 55;
      // Any other key, including one that differs only in letter case, throws
      // IllegalArgumentException.
      default:
        throw new IllegalArgumentException("No match found for the key [%1s]" + formKey);
    }
  }

}
