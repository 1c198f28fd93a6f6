package uts.sdk.modules.novellaGoogleAuth

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 返回结果类型
 */
open class GoogleAuthResult(
  var accessToken: String? = null,
  @JsonNotNull
  var needConsent: Boolean = false,
  var errorMsg: String? = null
) : UTSObject()
