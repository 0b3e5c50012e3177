package com.zentafen.matchlocal.flows.registration.viewmodels.actions;

import com.zentafen.matchlocal.flows.registration.viewmodels.EmailViewModel;

/**
 * The email page's navigation under the name EmailFragment uses; the data binding types the same
 * object as {@link com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel}.
 */
public class EmailActions extends com.zentafen.matchlocal.flows.registration.viewmodels.actions.EmailViewModel {

    public EmailActions(EmailViewModel viewModel) {
        super(viewModel);
    }
}
