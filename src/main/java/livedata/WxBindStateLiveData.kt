package livedata

import androidx.lifecycle.MutableLiveData

/** The outcome of a WeChat bind; errorCode 0 means it succeeded. */
data class WxBindState(val errorCode: Int, val errorMessage: String)

object WxBindStateLiveData : MutableLiveData<WxBindState>()
