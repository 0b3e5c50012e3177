package com.zentafen.matchlocal.date;

import java.util.Date;

/**
 * Source of "now" for date calculations, so they can be given a fixed date.
 */
public interface DateWrapper {

    /** The current date and time. */
    Date currentDate();
}
