/*
 * Photo update response that counts as successful only on HTTP status 204.
 */
package com.zentafen.matchlocal.events;

public class SetPrimaryPhotoResponseEvent extends BaseResponseEvent {

    @Override
    public boolean isResponseSuccessful() {
        final retrofit2.Response response = getResponse();
        if (response == null) {
            return false;
        }

        // Only an exact 204 passes, so a 200 with a body reports false.
        return response.code() == 204;
    }
}
