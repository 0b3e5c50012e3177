package com.zentafen.matchlocal.appbase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose view is one layout bound to view models. inflateLayout inflates the layout and
 * hands it to bindView; view models given to registerViewModel receive EventBus events until the
 * view is destroyed. As a BaseFragment, the fragment itself is registered while attached.
 */
public abstract class BaseLayoutFragment extends BaseFragment {

    private final List<Object> registeredViewModels = new ArrayList<>();

    /** Inflates layoutRes into container (not attached) and binds it. */
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        View view = inflater.inflate(layoutRes, container, false);
        bindView(view);
        return view;
    }

    /** Binds the inflated layout to its view models. */
    protected abstract void bindView(View view);

    /**
     * Registers the view model on the event bus for the life of the view. A view model without
     * subscriber methods needs no registration and is skipped.
     */
    protected void registerViewModel(AppBaseActivity viewModel) {
        if (viewModel == null) {
            return;
        }
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(viewModel)) {
            return;
        }
        try {
            eventBus.register(viewModel);
            registeredViewModels.add(viewModel);
        } catch (EventBusException noSubscriberMethods) {
            // Nothing to deliver to this view model.
        }
    }

    @Override
    public void onDestroyView() {
        EventBus eventBus = EventBus.getDefault();
        for (Object viewModel : registeredViewModels) {
            if (eventBus.isRegistered(viewModel)) {
                eventBus.unregister(viewModel);
            }
        }
        registeredViewModels.clear();
        super.onDestroyView();
    }
}
