// Stand-in for Google Play services' SafetyNetClient (play-services-safetynet 17.0.0): only the
// reCAPTCHA check the app uses. Google's service, which would show the challenge and sign the
// answer, is not reachable here; every check passes at once with a token made on this device.
// A blank site key fails the check, as the real service refuses one.
package com.google.android.gms.safetynet;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class SafetyNetClient {

    SafetyNetClient(Context context) {
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        if (siteKey == null || siteKey.trim().isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "No site key")));
        }
        final String token = "local-" + UUID.randomUUID();
        SafetyNetApi.RecaptchaTokenResponse response = new SafetyNetApi.RecaptchaTokenResponse();
        response.setResult(new SafetyNetApi.RecaptchaTokenResult() {
            @Override
            public String getTokenResult() {
                return token;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
        return Tasks.forResult(response);
    }
}
