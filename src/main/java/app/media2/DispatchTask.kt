/*
 * Runs one of many small deferred jobs chosen by the integer kind, each acting on the object
 * passed as target: analytics background detection, Android and Jetpack widget internals driven
 * through the Fields reflection helper, network-type detection, one-second timers, playback
 * progress, and queue or log drains. run() is the only entry point, and every branch casts target
 * to the type that kind expects, so pairing a kind with the wrong target throws at the cast. Kinds
 * 4, 18, 19 and 23 post this same instance again, so one object keeps repeating until its stop
 * condition holds. The methods below run() hold the longer bodies for kinds 7, 9, 21 and 25.
 */
package app.media2

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import android.widget.ListView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import android.view.View.OnAttachStateChangeListener
import com.google.android.material.textfield.TextInputLayout
import com.luck.picture.lib.magical.MagicalView
import com.tencent.bugly.proguard.ag
import com.tencent.bugly.proguard.au
import com.selviro.ai.ui.AIChatActivity
import com.selviro.ai.ui.AIDrawActivity
import com.selviro.langsdom.ui.SplashActivity

import databinding.AIChatBinding
import databinding.AIDrawBinding
import analytics.dispatch.Analytics
import analytics.AnalyticsConfig
import analytics.dispatch.DebugFlags
import analytics.dispatch.Tracker
import app.cache.ResourceReference
import app.analytics.CallbackDispatcher
import app.collections.IntSetBuilder
import app.collections.empty.EmptySets
import app.concurrent.DelayedTask
import app.concurrent.HashUtils
import app.concurrent.SequentialQueue
import app.config.ConfigFlags
import app.config.ErrorFactory
import app.dialog.LoadingDialogFragment
import events.EnvelopeQueue
import events.EventBus
import app.event.Prefs
import app.holder.ListenerHolder
import app.log.LogChannel
import app.log.LogRecord
import app.picker.ui.FolderPopupWindow
import app.prefs.PrefNames
import app.device3.AudioPartHolderPresenter
import com.luck.picture.lib.magical.BuildRecycleItemViewParams
import com.luck.picture.lib.magical.MagicalViewWrapper
import com.luck.picture.lib.PictureSelectorPreviewFragment
import app.analytics.ListenerOwner
import app.util.Fields
import databinding.ActivitySplashBinding
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.task.CancellableTask
import app.telemetry.AnalyticsDispatcher
import app.thread.CancelTask
import app.ui.RefreshController
import app.util.AudioPlayer
import app.util.Logger
import app.view.ViewHelpers
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * Runnable that performs one of several deferred actions on [target], selected by [kind].
 */
class DispatchTask(val kind: Int, val target: Any?) : Runnable {

    /**
     * Dispatches on kind with one branch per value from 0 to 28. Any other value falls to the last
     * branch, which treats target as a RefreshController. Branches that return early leave only
     * through their own return, and the Kotlin when does not fall through, so exactly one branch
     * runs per call.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val detector = target as BindPhoneViewModel
                // The background transition happens only when the detector is still marked
                // foreground and a background move is pending. One call therefore flips
                // mForeground once, and the following run reaches the still-foreground log until
                // the flags are set again.
                if (detector.mForeground && detector.mPendingBackground) {
                    detector.mForeground = false
                    Logger.info("MobclickRT", "--->>> went background.")
                    for (i in detector.mListeners.indices) {
                        // The listener's background handling is performed inline below.
                        detector.mListeners[i] as AnalyticsConfig
                        Logger.info("MobclickRT", "--->>> onIntoBackground triggered.")
                        val configLabel = DebugFlags.debugkey
                        // ConfigFlags.enabled is read under ConfigFlags.lock, so the check sees a
                        // consistent value even if another thread changes it.
                        val enabled = synchronized(ConfigFlags.lock) { ConfigFlags.enabled }
                        if (enabled) {
                            if (ConfigFlags.hasKey("header_ekv_send_on_exit")) {
                                // Event 8210 is sent only when EventBus has none queued yet, so
                                // several listeners going background in one pass still produce at
                                // most one pending send.
                                if (!EventBus.hasEvent(8210)) {
                                    Logger.info("MobclickRT", "--->>> 退出时发送策略 被触发！")
                                    val applicationContext = AnalyticsConfig.appContext
                                    // Tracker gets the application context before the send, so the
                                    // event handler has a context to work with.
                                    Tracker.initContext(applicationContext)
                                    EventBus.send(
                                        applicationContext,
                                        8210,
                                        Analytics.handler,
                                        null
                                    )
                                }
                            } else Logger.info("MobclickRT", "--->>> 退出发送策略: 云控控制字关闭。功能不生效")
                        }
                    }
                } else {
                    Logger.info("MobclickRT", "--->>> still foreground.")
                }
                return
            }
            1 -> {
                // finishAfterTransition can fail when the activity state was already saved or its
                // fragment host is gone. Only those two exact messages are swallowed; any other
                // IllegalStateException or NullPointerException is rethrown unchanged.
                try {
                    (target as ComponentActivity?)!!.finishAfterTransition()
                } catch (e: IllegalStateException) {
                    if (TextUtils.equals(
                            e.message,
                            "Can not perform this action after onSaveInstanceState"
                        )
                    ) return
                    throw e
                } catch (e: NullPointerException) {
                    if (TextUtils.equals(
                            e.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) return
                    throw e
                }
                return
            }
            2 -> {
                val listView = target as ListView
                // Clears the ListView's pending hover-resolve runnable through reflection, then
                // refreshes the drawable state so the hover appearance is recomputed without it.
                Fields.set(listView, "mResolveHoverRunnable", null)
                listView.refreshDrawableState()
                return
            }
            3 -> {
                val menuView = target as Toolbar
                menuView.showOverflowMenu()
                return
            }
            4 -> {
                // Drives AutoScrollHelper's scroll animation by reading and writing its private
                // fields. Each frame either stops the animation by clearing mAnimating, or scrolls
                // once and posts itself with postOnAnimation for the next frame.
                val helper = target as androidx.core.widget.AutoScrollHelper
                val targetView = Fields.get(helper, "mTarget") as View
                val scroller = Fields.get(helper, "mScroller")!!
                if (Fields.get(helper, "mAnimating") as Boolean) {
                    // A reset restarts the scroller's ramp. The start and delta times are set to
                    // now, the stop time to -1 (not stopping), and the stop value to 0.5.
                    if (Fields.get(helper, "mNeedsReset") as Boolean) {
                        Fields.set(helper, "mNeedsReset", false)
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        Fields.set(scroller, "mStartTime", startTime)
                        Fields.set(scroller, "mStopTime", -1L)
                        Fields.set(scroller, "mDeltaTime", startTime)
                        Fields.set(scroller, "mStopValue", 0.5f)
                    }
                    // The animation ends once a stop time is set and the ramp-down window after it
                    // has passed. For example, with mStopTime 1000 and mEffectiveRampDown 500,
                    // frames after time 1500 clear mAnimating.
                    if (Fields.get(scroller, "mStopTime") as Long > 0 && AnimationUtils.currentAnimationTimeMillis() > Fields.get(scroller, "mStopTime") as Long + Fields.get(scroller, "mEffectiveRampDown") as Int) {
                        Fields.set(helper, "mAnimating", false)
                    } else if (!(Fields.call(helper, "shouldAnimate") as Boolean)) Fields.set(helper, "mAnimating", false)
                    else {
                        // Sends one ACTION_CANCEL event (action 3) to the target view, so the
                        // touch it was tracking is cancelled before scrolling takes over.
                        if (Fields.get(helper, "mNeedsCancel") as Boolean) {
                            Fields.set(helper, "mNeedsCancel", false)
                            val l = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(l, l, 3, 0f, 0f, 0)
                            targetView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // mDeltaTime is zero only before the ramp was started, and then no elapsed
                        // time can be computed.
                        if (Fields.get(scroller, "mDeltaTime") as Long == 0L) throw RuntimeException("Cannot compute scroll delta before calling start()")
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val f = Fields.call(scroller, "getValueAt", now) as Float
                        val l = now - Fields.get(scroller, "mDeltaTime") as Long
                        Fields.set(scroller, "mDeltaTime", now)
                        // The scroll amount is elapsed ms times 4f(1-f) times the target velocity.
                        // For example, f = 0.5 gives a factor of 1, so 16 ms at velocity 2 scrolls
                        // 32 px; f = 0 or 1 gives no scroll.
                        val delta = (l * (f * 4.0f + -4.0f * f * f) * (Fields.get(scroller, "mTargetVelocityY") as Float)).toInt()
                        helper.scrollTargetBy(0, delta)
                        val animatorMap = ViewHelpers.animatorMap
                        targetView.postOnAnimation(this)
                    }
                }
                return
            }
            5 -> {
                // Clears the pending-rebind flag before rebinding, so a change made during this
                // run can schedule a fresh rebind.
                synchronized(this) { Fields.set(target!!, "mPendingRebind", false) }
                // Empties ViewDataBinding's static reference queue, calling unregister on each
                // polled entry, until poll returns null.
                while ((Fields.getStatic(ViewDataBinding::class.java, "sReferenceQueue") as ReferenceQueue<*>).poll()?.also { Fields.call(it, "unregister") } != null) {
                }
                val binding = target as ViewDataBinding
                // A detached root cannot rebind now. The reattach listener is removed and added
                // again so it is registered exactly once and the rebind happens on reattach.
                if (!binding.root.isAttachedToWindow) {
                    val root = binding.root
                    val listener = Fields.getStatic(ViewDataBinding::class.java, "ROOT_REATTACHED_LISTENER") as OnAttachStateChangeListener
                    root.removeOnAttachStateChangeListener(listener)
                    binding.root.addOnAttachStateChangeListener(listener)
                } else if (Fields.get(binding, "mIsExecutingPendingBindings") as Boolean) Fields.call(binding, "requestRebind")
                else if (binding.hasPendingBindings()) {
                    Fields.set(binding, "mIsExecutingPendingBindings", true)
                    Fields.call(binding, "executeBindings")
                    Fields.set(binding, "mIsExecutingPendingBindings", false)
                }
                return
            }
            6 -> {
                var pendingValue: Any?
                synchronized(Fields.get(target!!, "mDataLock")) {
                    pendingValue = Fields.get(target, "mPendingData")
                    Fields.set(target, "mPendingData", Fields.getStatic(LiveData::class.java, "NOT_SET"))
                }
                Fields.call(target, "setValue", pendingValue)
                return
            }
            7 -> {
                val tracker = target as androidx.room.InvalidationTracker
                // Room's close lock is held while the invalidation log is read, so the database
                // cannot be closed in the middle. The early return inside try still reaches the
                // finally that unlocks.
                with(Fields.call(Fields.get(tracker, "database")!!, "getCloseLock\$room_runtime_release") as java.util.concurrent.locks.Lock) {
                    lock()
                    var invalidatedTableIds: Set<Int> = EmptySets.instance
                    try {
                        // Skips the refresh when the tracker is not initialized, when no refresh
                        // is pending, or when the database is inside a transaction. compareAndSet
                        // also clears the pending flag, so two runs cannot both consume one
                        // request.
                        if (!(Fields.call(tracker, "ensureInitialization\$room_runtime_release") as Boolean) || !tracker.pendingRefresh.compareAndSet(
                                true,
                                false
                            ) || (Fields.get(tracker, "database") as RoomDatabase).inTransaction()
                        ) return
                        (Fields.get(tracker, "database") as RoomDatabase).openHelper.writableDatabase.apply {
                            // The table ids are read and the log is cleaned up inside one write
                            // transaction, so both are committed together or not at all.
                            beginTransaction()
                            invalidatedTableIds = try {
                                val ids = queryInvalidatedTableIds()
                                setTransactionSuccessful()
                                ids
                            } finally {
                                endTransaction()
                            }
                        }
                    } catch (e: IllegalStateException) {
                        // A closed or failing database is only logged; invalidatedTableIds stays
                        // empty and no observer is notified.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    } catch (e: SQLiteException) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    } finally {
                        unlock()
                    }
                    // Observers are notified after the close lock is released, while holding the
                    // observerMap lock. Each observer receives the full set of invalidated ids.
                    if (invalidatedTableIds.isNotEmpty()) {
                        synchronized(Fields.get(tracker, "observerMap")!!) {
                            for (entry in Fields.get(tracker, "observerMap") as Iterable<*>) {
                                Fields.call((entry as Map.Entry<*, *>).value!!, "notifyByTableInvalidStatus\$room_runtime_release", invalidatedTableIds)
                            }
                        }
                    }
                }
                return
            }
            8 -> {
                val presenter = target as AudioPartHolderPresenter
                // getAndSet(null) takes the pending value and clears it in one step. Callbacks are
                // removed from the handler only when something was actually pending.
                if ((presenter.runnable as DelayedTask).pending.getAndSet(null) != null)
                    (presenter.handler as Handler).removeCallbacks(presenter.runnable as DelayedTask)
                return
            }
            9 -> runSequentialQueue()
            // Cancels the task with interrupt allowed, so a running body may be interrupted.
            10 -> (target as CancellableTask?)!!.cancel(true)
            11 -> {
                val holder = target as ListenerHolder
                // Drops both references so the holder no longer reaches the callback or listener.
                holder.callback = null
                holder.listener = null
                return
            }
            12 -> {
                val popup = target as FolderPopupWindow
                // Runs the popup's dismiss through the static helper, then clears mIsDismiss so a
                // later dismiss request is accepted again.
                FolderPopupWindow.dismissSuper(popup)
                popup.mIsDismiss = false
                return
            }
            13 -> {
                // networkType is kept one-based, and networkType - 1 is the ordinal into
                // NetworkType.values(). The value 2 is kept for Wi-Fi (connection type 1).
                val initialType = NetworkUtils.NetworkType.values()
                var networkType = 2
                val connectivityManager = Utils.getApp().getSystemService("connectivity") as ConnectivityManager?
                val ethernetState = connectivityManager?.getNetworkInfo(9)?.state
                if (ethernetState != null && (ethernetState == NetworkInfo.State.CONNECTED || ethernetState == NetworkInfo.State.CONNECTING)) {
                    networkType = 1
                } else {
                    val mainNetworkInfo =
                        (Utils.getApp().getSystemService("connectivity") as ConnectivityManager?)?.activeNetworkInfo
                    // Without an available active network the result is 8, which leads to
                    // onDisconnected below. A network that is neither Wi-Fi nor mobile (type 0)
                    // gets 7.
                    if (mainNetworkInfo != null && mainNetworkInfo.isAvailable) {
                        if (mainNetworkInfo.type != 1) {
                            networkType = 7
                            if (mainNetworkInfo.type == 0) {
                                // Mobile subtypes are TelephonyManager network-type codes grouped
                                // into 6, 5, 4 and 3. For example, subtype 13 gives 4, which
                                // selects ordinal 3.
                                networkType = when (mainNetworkInfo.subtype) {
                                    1, 2, 4, 7, 11, 16 -> 6
                                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> 5
                                    13, 18 -> 4
                                    20 -> 3
                                    else -> {
                                        // For an unlisted subtype, the subtype name decides: the
                                        // three named technologies count as 5, anything else as 7.
                                        val subtypeName = mainNetworkInfo.subtypeName!!
                                        if (subtypeName.equals(
                                                "TD-SCDMA", ignoreCase = true
                                            ) || subtypeName.equals(
                                                "WCDMA", ignoreCase = true
                                            ) || subtypeName.equals(
                                                "CDMA2000", ignoreCase = true
                                            )
                                        ) 5 else 7
                                    }
                                }
                            }
                        }
                    } else networkType = 8
                }
                val receiver = target as NetworkUtils.NetworkChangedReceiver
                val listeners = Fields.get(receiver, "mListeners") as Set<*>
                // Listeners are told only when the type changed. If mType is null, its ordinal
                // compares as null, so the first run always stores a type and notifies.
                if ((Fields.get(receiver, "mType") as NetworkUtils.NetworkType?)?.ordinal != networkType - 1) {
                    Fields.set(receiver, "mType", initialType[networkType - 1])
                    if (networkType == 8) {
                        for (listener in listeners) (listener as NetworkUtils.OnNetworkStatusChangedListener).onDisconnected()
                    } else {
                        for (listener in listeners) (listener as NetworkUtils.OnNetworkStatusChangedListener).onConnected(initialType[networkType - 1])
                    }
                }
                return
            }
            14 -> {
                val requestManager = target as com.bumptech.glide.RequestManager
                (Fields.get(requestManager, "lifecycle") as com.bumptech.glide.manager.Lifecycle).addListener(requestManager)
            }
            // Clicks the TextInputLayout end icon, then jumps its drawables to their current state
            // so the click shows no pressed animation.
            15 -> (target as TextInputLayout?)!!.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.apply {
                performClick()
                jumpDrawablesToCurrentState()
            }
            16 -> Fields.callStatic(ag::class.java, "c", target)
            17 -> Fields.callStatic(au::class.java, "a", target)
            18 -> (target as AIChatActivity?)!!.apply {
                // The timer keeps ticking only while lastSendTime is non-zero and the binding
                // exists. Setting lastSendTime to 0 ends the once-a-second repost.
                if (lastSendTime != 0L && binding != null) {
                    // Elapsed ms becomes mm:ss. For example, 125000 ms gives 125 s, shown as
                    // 02:05; minutes are not capped at 59.
                    val diff = System.currentTimeMillis() - lastSendTime
                    (binding as AIChatBinding).tvTime.text = String.format(
                        "%02d:%02d", diff / 1000 / 60, diff / 1000 % 60
                    )
                    mainHandler.postDelayed(this@DispatchTask, 1000L)
                }
            }
            19 -> (target as AIDrawActivity?)!!.apply {
                // Does the same mm:ss tick as kind 18, for the drawing screen's binding.
                if (lastSendTime != 0L && binding != null) {
                    val diff = System.currentTimeMillis() - lastSendTime
                    (binding as AIDrawBinding).tvTime.text = String.format(
                        "%02d:%02d", diff / 1000 / 60, diff / 1000 % 60
                    )
                    mainHandler.postDelayed(this@DispatchTask, 1000L)
                }
            }
            20 -> {
                val context = target as Context
                try {
                    val processName = EnvelopeQueue.processName(context)
                    val packageName = context.packageName
                    // The delayed send happens only in the process whose name equals the package
                    // name and when Prefs flag 2 is on. Empty names are rejected first.
                    if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName) && processName == packageName
                        && Prefs.isEnabled(2, context)
                    ) {
                        val appContext = target as Context
                        // Event 32777 is sent after 5000 ms to the dispatcher's listener owner.
                        // Any Throwable from these calls is swallowed, so this branch never fails
                        // its caller.
                        EventBus.sendDelayed(
                            appContext, 768, 32777,
                            CallbackDispatcher.getInstance(appContext).target as ListenerOwner, null, 5000L
                        )
                    }
                } catch (e: Throwable) {
                }
            }
            21 -> runQueuedTasks()
            22 -> (target as LoadingDialogFragment?)!!.dismiss()
            23 -> (target as AudioPlayerHolder?)!!.run {
                val mediaPlayer = player as MediaPlayer?
                if (mediaPlayer != null && mediaPlayer.isPlaying) {
                    val duration = (player as MediaPlayer).duration
                    val currentPosition = (player as MediaPlayer).currentPosition
                    if (duration != 0) {
                        Logger.log("MediaPlayerUtil", " $currentPosition $duration")
                        (playbackListener as util.PlaybackListener?)?.onProgress(currentPosition * 100 / duration)
                        (handler as Handler).postDelayed(this@DispatchTask, 1000L)
                    }
                }
            }
            24 -> {
                val magicalView = target as MagicalView
                val wrapper = Fields.get(magicalView, "magicalWrapper") as MagicalViewWrapper
                val contentView = Fields.get(magicalView, "contentLayout") as FrameLayout
                // Starts a 250 ms transition on the content's parent. The size, scale-type,
                // translation and margin changes made below are animated together instead of
                // jumping.
                TransitionManager.beginDelayedTransition(
                    contentView.parent as ViewGroup, TransitionSet().setDuration(250L)
                        .addTransition(ChangeBounds()).addTransition(ChangeTransform())
                        .addTransition(ChangeImageTransform())
                )
                val fragment = Fields.get(Fields.get(magicalView, "onMagicalViewCallback"), "this\$0") as PictureSelectorPreviewFragment
                // The item params are looked up at curPosition, plus one when isShowCamera is set.
                // For example, curPosition 2 reads index 3 in that case.
                val params = BuildRecycleItemViewParams.getItemViewParams(if (Fields.get(fragment, "isShowCamera") as Boolean) Fields.get(fragment, "curPosition") as Int + 1 else Fields.get(fragment, "curPosition") as Int)
                if (params != null) {
                    val holder = (Fields.get(fragment, "viewPageAdapter") as com.luck.picture.lib.adapter.PicturePreviewAdapter).getCurrentHolder(fragment.viewPager2.currentItem)
                    if (holder != null) {
                        val photoView = holder.coverImageView
                        // The current page's cover image takes the item's width and height and
                        // crops to fill, so it matches the item it returns to.
                        photoView.layoutParams.width = params.width
                        photoView.layoutParams.height = params.height
                        photoView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
                contentView.translationX = 0f
                contentView.translationY = 0f
                // The wrapper is restored to the origin size and top-left margins recorded in the
                // MagicalView, then beginBackToMin starts the shrink animation from there.
                wrapper.setWidth((Fields.get(magicalView, "mOriginWidth") as Int).toFloat())
                wrapper.setHeight((Fields.get(magicalView, "mOriginHeight") as Int).toFloat())
                val top = Fields.get(magicalView, "mOriginTop") as Int
                val topParams = Fields.get(wrapper, "params") as ViewGroup.MarginLayoutParams
                topParams.topMargin = top
                (Fields.get(wrapper, "viewWrapper") as View).layoutParams = topParams
                val left = Fields.get(magicalView, "mOriginLeft") as Int
                val leftParams = Fields.get(wrapper, "params") as ViewGroup.MarginLayoutParams
                leftParams.leftMargin = left
                (Fields.get(wrapper, "viewWrapper") as View).layoutParams = leftParams
                Fields.call(magicalView, "beginBackToMin", true)
            }
            25 -> clearOaidCache()
            26 -> (target as CancelTask?)!!.apply {
                // Logs the thread the cancel runs on before calling onCancel.
                Log.e("ThreadUtils", "onCancel: " + Thread.currentThread())
                onCancel()
            }
            27 -> (target as AudioPlayerHolder?)!!.run {
                // Blocks on the reference queue and releases each reference as it is dequeued. The
                // loop ends only on interrupt, which restores the thread's interrupt flag and
                // leaves the branch. Any other exception propagates.
                while (true) {
                    try {
                        while (true) {
                            releaseReference((handler as ReferenceQueue<*>).remove() as ResourceReference)
                        }
                    } catch (ie: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return@run
                    }
                }
            }
            28 -> (target as SplashActivity?)!!.run {
                // With ad data, the ad view is shown and skipRunnable is scheduled after 3000 ms;
                // without it, the home page opens at once.
                if (adData != null) {
                    (binding as ActivitySplashBinding).clAd.visibility = View.VISIBLE
                    handler.postDelayed(skipRunnable, 3000L)
                } else {
                    jumpHomePage()
                }
            }
            else -> (target as RefreshController).refresh(0)
        }
    }

    /**
     * Body of kind 25, where target is the CallbackDispatcher passed to the secondary constructor.
     * The first log is written while holding the Logger class lock.
     */
    private fun clearOaidCache() {
        synchronized(Logger::class.java) {
            Logger.info("MobclickRT", "--->>>*** real call OpenDeviceId.getOaid()")
        }
        val handler = (target as CallbackDispatcher).target as ListenerOwner
        Logger.debug(
            "MobclickRT",
            "--->>> OAID云控参数更新(不采集->采集)：采集完成"
        )
        if (TextUtils.isEmpty(null)) {
            Logger.debug(
                "MobclickRT",
                "--->>> oaid返回null或者空串，不需要 伪冷启动。"
            )
            return
        }
        try {
            val sharedPreferences = handler.context.getSharedPreferences(PrefNames.fileName, 0)
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                editor.putString("key_umeng_sp_oaid", null)
                editor.commit()
            }
        } catch (e: Throwable) {
        }
        val context = handler.context
        EventBus.send(context, 32788, CallbackDispatcher.getInstance(context).target as ListenerOwner, null)
    }

    /**
     * Reads the ids from column 0 of every invalidated row in Room's modification log. When any
     * exist, it runs the tracker's cleanup statement. Case 7 calls this inside its write
     * transaction, so the read and the cleanup commit together.
     */
    fun queryInvalidatedTableIds(): IntSetBuilder {
        val pendingTableIds = IntSetBuilder()
        (Fields.get(target!!, "database") as RoomDatabase).query(SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
            .use { cursor: Cursor ->
                while (cursor.moveToNext()) {
                    pendingTableIds.add(cursor.getInt(0))
                }
            }
        val ids = com.bumptech.glide.c_2.f(pendingTableIds)
        if (!ids.backing.isEmpty()) {
            // A missing cleanup statement throws IllegalStateException, which case 7 catches and
            // logs; no observer is notified then.
            if (Fields.get(target!!, "cleanupStatement") == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = Fields.get(target!!, "cleanupStatement") as androidx.sqlite.db.SupportSQLiteStatement?
            if (statement == null) {
                throw IllegalArgumentException("Required value was null.")
            } else statement.executeUpdateDelete()
        }
        return ids
    }

    /**
     * If a task throws an Error, the queue's state is set back to 1 under the queue lock before
     * rethrowing. The state would otherwise stay 4 and block later drains at the check below.
     */
    private fun runSequentialQueue() {
        try {
            drainSequentialQueue()
        } catch (e: Error) {
            synchronized((target as SequentialQueue).queue) {
                (target as SequentialQueue).state = 1
            }
            throw e
        }
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. Only the first pass marks the
     * drain as running and counts it in runCount.
     */
    fun drainSequentialQueue() {
        val sequential = target as SequentialQueue
        var started = false
        var interrupted = false
        try {
            while (true) {
                val task = synchronized(sequential.queue) {
                    if (!started) {
                        // Another drain is already running.
                        if (sequential.state == 4) return
                        sequential.runCount++
                        sequential.state = 4
                        started = true
                    }
                    val next = sequential.queue.poll() as Runnable?
                    if (next == null) {
                        // State 1 is written under the same lock as the empty poll, so a task
                        // enqueued after this point sees that no drain is running.
                        sequential.state = 1
                        return
                    }
                    next
                }
                // Each task runs with the thread's interrupt flag cleared. Any interrupt seen
                // along the way is remembered and restored in the finally block.
                interrupted = interrupted or Thread.interrupted()
                try {
                    task.run()
                } catch (t: RuntimeException) {
                    // A RuntimeException from one task is logged and the drain moves to the next.
                    // Errors leave the loop and reach runSequentialQueue.
                    HashUtils.warn("SequentialExecutor", "Exception while executing runnable $task", t)
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Takes records from the channel one at a time under the channel's lock and runs each through
     * LogChannel.runRecord, until nextRecord returns null.
     */
    private fun runQueuedTasks() {
        var record: LogRecord?
        while (true) {
            val channel = target as LogChannel
            record = synchronized(channel) { channel.nextRecord() }
            if (record == null) {
                break
            }
            val source = record.source!!
            val runner = target as LogChannel
            /**
             * Timing is measured only when FINE is loggable. startTime stays -1 otherwise and is
             * never used.
             */
            val loggable = LogChannel.logger.isLoggable(Level.FINE)
            var startTime = -1L
            if (loggable) {
                startTime = System.nanoTime()
                AnalyticsDispatcher.logLine(record, source, "starting")
            }
            try {
                LogChannel.runRecord(runner, record)
            } catch (e: Throwable) {
                try {
                    (runner.config.executor as ThreadPoolExecutor).execute(this)
                    throw e
                } finally {
                    if (loggable) {
                        val endTime = System.nanoTime()
                        AnalyticsDispatcher.logLine(
                            record, source, "failed a run in " + AnalyticsDispatcher.formatDuration(
                                endTime - startTime
                            )
                        )
                    }
                }
            }
            if (loggable) {
                val endTime = System.nanoTime()
                AnalyticsDispatcher.logLine(
                    record, source, "finished run in " + AnalyticsDispatcher.formatDuration(
                        endTime - startTime
                    )
                )
            }
        }
    }

    /**
     * Builds a kind 25 task whose target is the given dispatcher, so run() goes to clearOaidCache.
     */
    constructor(context: Context, target: CallbackDispatcher?) : this(25, target)
}
