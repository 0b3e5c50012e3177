/*
 * Response event type whose payload is typed as BaseResponse through BaseResponseEvent.
 */
package com.zentafen.matchlocal.events

import com.zentafen.android.networklib.model.response.BaseResponse

class ValidateAgeResponseEvent : BaseResponseEvent<BaseResponse>()
