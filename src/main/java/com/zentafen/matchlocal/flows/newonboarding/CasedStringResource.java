/*
 * Extends StringResource with an optional upper- or lower-case change applied after the resource
 * string is resolved.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import java.util.Locale;

public class CasedStringResource extends StringResource {
  private String text;
  private Locale locale;
  /**
   * While this holds 0, resolve takes the default branch and returns the resolved string
   * unchanged.
   */
  private int caseMode = 0; // 0 = default, 1 = upper, 2 = lower

  public CasedStringResource() {
    // Resource id -1 makes the parent resolve to an empty string.
    this("", -1);
  }

  public CasedStringResource(String defaultText, int resource) {
    this(Locale.US, defaultText, resource);
  }

  public CasedStringResource(Locale locale, String defaultText, int resource) {
    super(resource);
    this.locale = locale;
    text = defaultText;
  }

  @Override
  public String resolve(Context context) {
    String string = super.resolve(context);
    // Case changes use the device default locale.
    switch (caseMode) {
      case 1:
        string = string.toUpperCase(Locale.getDefault());
        break;
      case 2:
        string = string.toLowerCase(Locale.getDefault());
        break;
      default:
        break;
    }
    return string;
  }
}
