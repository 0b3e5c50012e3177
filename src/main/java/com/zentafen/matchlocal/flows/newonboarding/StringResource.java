/*
 * Wraps a string resource id that resolve turns into text; an id of 0 or below resolves to an
 * empty string without touching the context.
 */
package com.zentafen.matchlocal.flows.newonboarding;

import android.content.Context;

import java.io.Serializable;

public class StringResource implements Serializable {
  private int resId;

  public StringResource(int resource) {
    resId = resource;
  }

  public String resolve(Context context) {
    if (resId > 0) {
      return context.getString(resId);
    }

    return "";
  }
}
