/*
 * Supplies DateWrapper's current moment straight from the system clock.
 */
package com.zentafen.matchlocal.date;

import java.util.Date;

/**
 * The system clock.
 */
public class DefaultDateWrapper implements DateWrapper {

    @Override
    public Date currentDate() {
        return new Date();
    }
}
