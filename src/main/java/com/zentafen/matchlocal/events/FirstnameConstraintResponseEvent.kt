package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.response.UsernameConstraints

/**
 * Event carrying the first-name constraints response
 */
class FirstnameConstraintResponseEvent : BaseResponseEvent<UsernameConstraints>()
