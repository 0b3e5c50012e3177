/*
 * Chains promotion lookups. A promo request goes to the API, and a successful promo response with
 * a code other than "default" posts a product-rates request for that code on the default bus. A
 * product-rates response is then stored in AppPreferences, and product-rates requests posted from
 * elsewhere take the same path.
 */
package com.zentafen.matchlocal.eventhandlers;

import android.content.Context;
import android.util.Log;

import com.zentafen.android.networklib.model.response.ProductRatesResponse;
import com.zentafen.android.networklib.model.response.PromoResponse;
import com.zentafen.matchlocal.api.ApiRequests;
import com.zentafen.matchlocal.events.GetPromoRequestEvent;
import com.zentafen.matchlocal.events.GetPromoResponseEvent;
import com.zentafen.matchlocal.events.ProductRatesRequestEvent;
import com.zentafen.matchlocal.events.ProductRatesResponseEvent;
import com.zentafen.matchlocal.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromoHandler extends BaseEventHandler
{

    private static PromoHandler instance;

    public PromoHandler(Context context)
    {
        super(context);
    }

    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            instance = new PromoHandler(context);
            instance.getEventBus().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProductRatesRequestEvent requestEvent)
    {
        ApiRequests.getProductRates(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(GetPromoRequestEvent requestEvent)
    {
        ApiRequests.getPromo(requestEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(GetPromoResponseEvent responseEvent)
    {
        Log.d(tag, "Response! GetPromoResponseEvent");
        if (responseEvent.isSuccessful())
        {
            PromoResponse promoResponse = (PromoResponse) responseEvent.getResult();
            // The literal is on the left, so a null promo code compares as not equal instead of
            // throwing.
            if (!"default".equals(promoResponse.getPromoCode()))
            {
                Log.d(tag, "Request! ProductRatesRequestEvent");
                // Example: code SPRING posts a rates request for SPRING; code default ends the
                // chain here with no rates fetch.
                ProductRatesRequestEvent requestEvent = new ProductRatesRequestEvent(promoResponse.getPromoCode());
                EventBus.getDefault().post(requestEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(ProductRatesResponseEvent responseEvent)
    {
        // Stored without a success check, so whatever getResult returns replaces the saved product
        // rates.
        AppPreferences.setProductRates((ProductRatesResponse) responseEvent.getResult());
    }

}
