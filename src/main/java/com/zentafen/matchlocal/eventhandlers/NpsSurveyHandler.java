/*
 * Passes NPS survey events from the event bus to the API layer on a background thread: a post
 * event goes unchanged to postNpsUserSurvey and a get event to getNpsUserSurvey.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;

import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.NpsUserPostSurveyRequestEvent;
import com.zentafen.matchlocal.events.NpsUserSurveyRequestEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * Handles GET/POST requests for user NPS surveys.
 *
 */
public class NpsSurveyHandler extends BaseEventHandler
{
    private static final String TAG = "s";

    private static NpsSurveyHandler instance;

    public NpsSurveyHandler(Context context)
    {
        super(context);
    }

    /**
     * Later calls return without creating another subscriber, so each survey event is sent to the
     * server once by this class.
     */
    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new NpsSurveyHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NpsUserPostSurveyRequestEvent eventData)
    {
        ApiRequests.postNpsUserSurvey(eventData);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(NpsUserSurveyRequestEvent eventData)
    {
        ApiRequests.getNpsUserSurvey(eventData);
    }

}
