/*
 * Connects registration and onboarding events to the server. Each event is handed unchanged to the
 * matching ApiRequests call on a background thread: email capture, country, state and city lists,
 * account creation, onboarding and edit-profile surveys, seek height, age checks, and first-name
 * constraint, validation and update. No response event is handled here, and init must run once
 * before any of these events are posted.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.CitiesRequestEvent;
import com.zentafen.matchlocal.events.CountriesRequestEvent;
import com.zentafen.matchlocal.events.EditProfileSurveyRequestEvent;
import com.zentafen.matchlocal.events.EmailCaptureRequestEvent;
import com.zentafen.matchlocal.events.FirstnameConstraintRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSeekHeightRequestEvent;
import com.zentafen.matchlocal.events.NewOnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.OnboardingSurveyRequestEvent;
import com.zentafen.matchlocal.events.RegisterRequestEvent;
import com.zentafen.matchlocal.events.StatesRequestEvent;
import com.zentafen.matchlocal.events.UpdateFirstnameRequestEvent;
import com.zentafen.matchlocal.events.ValidateAgeRequestEvent;
import com.zentafen.matchlocal.events.ValidateFirstnameRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RegistrationHandler extends BaseEventHandler
{

    /**
     * Only checked by init to stop a second subscriber from being created and registered.
     */
    private static BaseEventHandler instance;
    public static final String TAG = "t";


    /**
     * Private, so init is the only way to create a handler.
     */
    private RegistrationHandler(Context context)
    {
        super(context);
    }


    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new RegistrationHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EmailCaptureRequestEvent emailCaptureRequestEvent)
    {
        // Only email capture is wrapped: an exception here is printed and the event goes no
        // further, while exceptions from the other handlers reach the event bus.
        try
        {
            ApiRequests.sendEmailCapture(emailCaptureRequestEvent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Countries, states and cities are independent handlers; nothing here makes a state request
     * wait for its country list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(CountriesRequestEvent requestEvent)
    {
        ApiRequests.getCountries(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(StatesRequestEvent requestEvent)
    {
        ApiRequests.getStates(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(CitiesRequestEvent requestEvent)
    {
        ApiRequests.getCities(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(RegisterRequestEvent requestEvent)
    {
        // Account creation is passed on as is; this handler checks none of the request fields.
        ApiRequests.register(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EditProfileSurveyRequestEvent requestEvent)
    {
        ApiRequests.editProfileSurvey(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NewOnboardingSurveyRequestEvent requestEvent)
    {
        // Survey answers and seek height come as separate events, so each becomes its own API
        // call.
        ApiRequests.submitNewOnboardingSurvey(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NewOnboardingSeekHeightRequestEvent requestEvent)
    {
        ApiRequests.postSeekHeight(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(OnboardingSurveyRequestEvent requestEvent)
    {
        ApiRequests.getOnboardingSurvey(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ValidateAgeRequestEvent requestEvent)
    {
        ApiRequests.validateAge(requestEvent);
    }

    /**
     * The three first-name events map one to one onto constraint, validation and update calls;
     * nothing here makes an update wait for a validation result.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(FirstnameConstraintRequestEvent requestEvent)
    {
        ApiRequests.getFirstnameConstraint(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ValidateFirstnameRequestEvent requestEvent)
    {
        ApiRequests.validateFirstname(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UpdateFirstnameRequestEvent requestEvent)
    {
        ApiRequests.updateFirstname(requestEvent);
    }

}
