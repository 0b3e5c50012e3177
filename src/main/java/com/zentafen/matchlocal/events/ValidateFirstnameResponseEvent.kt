package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.response.BaseResponse

/**
 * Event carrying the first-name validation response
 */
class ValidateFirstnameResponseEvent : BaseResponseEvent<BaseResponse>()
