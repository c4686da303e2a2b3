/*
 * Decides whether a promotional banner appears on the notes list and loads what it shows.
 * updateBannerVisibility sets a LiveData flag from the login state and a stored timestamp allowing
 * at most one showing per week. loadBanner asks OperationRepository for an operation, downloads
 * its image with Glide and emits Show or Hide through a SharedFlow. The flag and the event stream
 * are separate outputs that a screen observes independently.
 */
package com.mitara.notes

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.mitara.notes.utils.NotesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BannerPrefs
import unnamed.DebugLog
import unnamed.Logger
import unnamed.OperationRepository

class NotesViewModel : ViewModel() {

    private val shouldShowBanner = MutableLiveData(false)
    /**
     * Default configuration has no replay, so an event emitted while nothing is collecting is
     * lost.
     */
    private val bannerEvents = MutableSharedFlow<BannerEvent>()

    val bannerState: SharedFlow<BannerEvent> = bannerEvents.asSharedFlow()

    fun getShouldShowBanner(): LiveData<Boolean> = shouldShowBanner

    /**
     * 更新横幅显示状态
     *
     * @param context 上下文
     * @param isLogin 是否已登录
     * @param isEmpty 是否为空列表
     */
    fun updateBannerVisibility(context: Context, isLogin: Boolean, isEmpty: Boolean) {
        // The empty-list and logged-in cases return without writing shouldShowBanner, so it keeps
        // its previous value (false at first).
        if (isEmpty) {
            return
        }
        if (isLogin) {
            // 已登录时，不显示banner
            return
        }
        val resTime = BannerPrefs.getInstance(context).getBannerShowTime()
        val currTime = NotesUtil.buildDetailHeaderTime(System.currentTimeMillis())
        // Shows when no time was ever stored or isMoreThanWeek finds more than a week since the
        // stored time; storing currTime then starts a new week-long wait.
        if (TextUtils.isEmpty(resTime) || NotesUtil.isMoreThanWeek(currTime, resTime)) {
            BannerPrefs.getInstance(context).setBannerShowTime(currTime)
            shouldShowBanner.value = true
        } else {
            shouldShowBanner.value = false
        }
    }

    fun loadBanner(context: Context) {
        // Runs in viewModelScope, so clearing the ViewModel cancels the fetch and download.
        viewModelScope.launch {
            val operation = OperationRepository.getBannerOperation()
            DebugLog.d("RecommendViewModel operation = $operation")
            if (operation == null) {
                bannerEvents.emit(BannerEvent.Hide)
                return@launch
            }

            runCatching {
                // Glide's submit().get() blocks until the bitmap is ready, so it runs on the IO
                // dispatcher.
                withContext(Dispatchers.IO) {
                    Glide.with(context)
                        .asBitmap()
                        .load(operation.imageUrl)
                        .submit()
                        .get()
                }
            }.onSuccess { bannerBitmap ->
                bannerEvents.emit(BannerEvent.Show(bannerBitmap!!, operation))
            }.onFailure { cause ->
                Logger.e("loadBanner failed", cause)
                // Any exception during the download is logged and becomes Hide, so collectors
                // always get an outcome.
                bannerEvents.emit(BannerEvent.Hide)
            }
        }
    }

    companion object
}
