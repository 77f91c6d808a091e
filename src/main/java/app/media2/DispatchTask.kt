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
import androidx.appcompat.widget.n1_2
import androidx.databinding.g_2
import androidx.lifecycle.z_2

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.b_2
import com.blankj.utilcode.util.f_2
import com.google.android.material.textfield.TextInputLayout
import com.luck.picture.lib.magical.MagicalView
import com.tencent.bugly.proguard.ag
import com.tencent.bugly.proguard.au
import com.selviro.ai.ui.AIChatActivity
import com.selviro.ai.ui.AIDrawActivity
import com.selviro.langsdom.ui.SplashActivity

import app.ai.binding.ChatBinding
import app.ai.binding.DrawBinding
import analytics.dispatch.Analytics
import app.analytics.AnalyticsConfig
import analytics.dispatch.DebugFlags
import analytics.dispatch.Tracker
import app.cache.ResourceReference
import app.callback2.CallbackDispatcher
import app.collections.IntSetBuilder
import app.collections.empty.EmptySets
import app.concurrent.DelayedTask
import app.concurrent.HashUtils
import app.concurrent.SequentialQueue
import app.config.ConfigFlags
import app.config.ErrorFactory
import app.dialog.LoadingDialogFragment
import app.event.EnvelopeQueue
import app.event.EventBus
import app.event.Prefs
import app.holder.ListenerHolder
import app.log.LogChannel
import app.log.LogRecord
import app.picker.ui.FolderPopupWindow
import app.prefs.PrefNames
import app.device3.AudioPartHolderPresenter
import app.preview.params.ItemViewParams
import app.preview.ref.CallbackRef
import app.preview.ui.PreviewFragment
import app.process.ProcessHandler
import app.process.ProcessRegistry
import app.splash.binding.SplashBinding
import app.sqlite.framework.FrameworkOpenHelper
import app.support.ValueHolder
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
     * Picks the action by kind and casts target to the type that action expects, so a mismatched
     * pair fails with ClassCastException. Kinds above 28 fall through to a refresh with argument
     * 0.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val detector = target as BindPhoneViewModel
                // Fires only when both the foreground flag and the pending-background flag are
                // set. Clearing mForeground first means a second run before the app returns to the
                // foreground logs "still foreground" instead of repeating the background handling.
                if (detector.mForeground && detector.mPendingBackground) {
                    detector.mForeground = false
                    Logger.info("MobclickRT", "--->>> went background.")
                    for (i in detector.mListeners.indices) {
                        // The listener's background handling is performed inline below.
                        detector.mListeners[i] as AnalyticsConfig
                        Logger.info("MobclickRT", "--->>> onIntoBackground triggered.")
                        val configLabel = DebugFlags.label
                        val enabled = synchronized(ConfigFlags.lock) { ConfigFlags.enabled }
                        if (enabled) {
                            if (ConfigFlags.hasKey("header_ekv_send_on_exit")) {
                                // Event 8210 is sent only when none is already queued, so repeated
                                // background transitions do not stack duplicate sends.
                                if (!EventBus.hasEvent(8210)) {
                                    Logger.info("MobclickRT", "--->>> 退出时发送策略 被触发！")
                                    val applicationContext = AnalyticsConfig.appContext
                                    Tracker.initContext(applicationContext)
                                    EventBus.sendEvent(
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
                try {
                    ComponentActivity.n((target as ComponentActivity?)!!)
                } catch (e: IllegalStateException) {
                    // Only this exact state-loss message is swallowed. Any other
                    // IllegalStateException is rethrown at the next throw.
                    if (TextUtils.equals(
                            e.message,
                            "Can not perform this action after onSaveInstanceState"
                        )
                    ) return
                    throw e
                } catch (e: NullPointerException) {
                    // Likewise, only the NullPointerException with this exact message is ignored;
                    // every other one propagates.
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
                val listView = target as n1_2
                listView.l = null
                listView.drawableStateChanged()
                return
            }
            3 -> {
                val menuView = (target as Toolbar).a
                menuView?.t?.n()
                return
            }
            4 -> {
                val helper = target as androidx.core.widget.g_2
                val targetView = helper.c
                val scroller = helper.a
                if (helper.o) {
                    // On the first frame after m is set, the scroller's start and last-frame times
                    // are reset to now, and g is set to -1 so no stop time is pending.
                    if (helper.m) {
                        helper.m = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = startTime
                        scroller.g = -1L
                        scroller.f = startTime
                        scroller.h = 0.5f
                    }
                    // A positive g marks a requested stop. Once now passes g + i, clearing o ends
                    // the frame loop.
                    if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) {
                        helper.o = false
                    } else if (!helper.e()) helper.o = false
                    else {
                        if (helper.n) {
                            helper.n = false
                            val l = SystemClock.uptimeMillis()
                            // Action 3 is ACTION_CANCEL. It is sent once, so the view drops any
                            // in-progress touch gesture before the list is scrolled
                            // programmatically.
                            val cancelEvent = MotionEvent.obtain(l, l, 3, 0f, 0f, 0)
                            targetView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                        // f is zero only if the start block never ran, because it stamps f with
                        // the current time.
                        if (scroller.f == 0L) throw RuntimeException("Cannot compute scroll delta before calling start()")
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val f = scroller.a(now)
                        val l = now - scroller.f
                        scroller.f = now
                        // 4f(1 - f) peaks at f = 0.5. For example, with f = 0.5, 16 ms elapsed and
                        // d = 2, delta is 16 * 1 * 2 = 32 px. With f = 0.25 the factor is 0.75,
                        // giving 24 px. toInt() truncates toward zero.
                        val delta = (l * (f * 4.0f + -4.0f * f * f) * scroller.d).toInt()
                        helper.q.scrollListBy(delta)
                        val animatorMap = ViewHelpers.animatorMap
                        // Reposting itself for the next animation frame keeps scrolling until o is
                        // cleared.
                        targetView.postOnAnimation(this)
                    }
                }
                return
            }
            5 -> {
                // h is cleared under the lock before the work runs, so a request arriving during
                // this run schedules a fresh one.
                synchronized(this) { (target as g_2?)!!.h = false }
                while (g_2.o.poll() != null) {
                }
                val binding = target as g_2
                // A detached root defers the work to the attach listener. Removing the listener
                // before adding it keeps it registered at most once.
                if (!binding.i.isAttachedToWindow) {
                    val root = binding.i
                    val listener = g_2.p
                    root.removeOnAttachStateChangeListener(listener)
                    binding.i.addOnAttachStateChangeListener(listener)
                } else if (binding.j) binding.b0()
                else if (binding.Y()) {
                    binding.j = true
                    binding.X()
                    binding.j = false
                }
                return
            }
            6 -> {
                var pendingValue: Any?
                synchronized((target as z_2?)!!.a) {
                    pendingValue = (target as z_2?)!!.f
                    (target as z_2?)!!.f = z_2.k
                }
                (target as z_2?)!!.k(pendingValue)
                return
            }
            7 -> {
                val tracker = target as androidx.room.m_2
                // Holding the close lock keeps the database from closing mid-query. Every path,
                // including the early return, unlocks in the finally block.
                with(tracker.a.closeLock) {
                    lock()
                    var invalidatedTableIds: Set<Int> = EmptySets.instance
                    try {
                        // compareAndSet(true, false) consumes the refresh flag, so a concurrent
                        // run skips the work. The check is also skipped while a transaction is
                        // open.
                        if (!tracker.a() || !tracker.f.compareAndSet(
                                true,
                                false
                            ) || tracker.a.inTransaction()
                        ) return
                        (tracker.a.openHelper as FrameworkOpenHelper).openDatabase().apply {
                            // The query and the follow-up update share one transaction. If
                            // setTransactionSuccessful is not reached, endTransaction in the
                            // finally block rolls them back.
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
                        // On either error the id set stays empty, so no observer is notified.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    } catch (e: SQLiteException) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    } finally {
                        unlock()
                    }
                    if (invalidatedTableIds.isNotEmpty()) {
                        // Observers are notified after the close lock is released, while holding
                        // the lock on k.
                        synchronized(tracker.k) {
                            for (entry in tracker.k) {
                                ((entry as Map.Entry<*, *>).value as androidx.room.k_2).a(invalidatedTableIds)
                            }
                        }
                    }
                }
                return
            }
            8 -> {
                val presenter = target as AudioPartHolderPresenter
                // getAndSet(null) lets only one caller see the pending task, so the callback is
                // removed once.
                if ((presenter.runnable as DelayedTask).pending.getAndSet(null) != null)
                    (presenter.handler as Handler).removeCallbacks(presenter.runnable as DelayedTask)
                return
            }
            9 -> runSequentialQueue()
            10 -> (target as CancellableTask?)!!.cancel(true)
            11 -> {
                val holder = target as ListenerHolder
                holder.callback = null
                holder.listener = null
                return
            }
            12 -> {
                val popup = target as FolderPopupWindow
                FolderPopupWindow.dismissSuper(popup)
                popup.dismissing = false
                return
            }
            13 -> {
                val initialType = f_2.a
                var networkType = 2
                // Type 9 is TYPE_ETHERNET. Both CONNECTED and CONNECTING count as present.
                val connectivityManager = b_2.c().getSystemService("connectivity") as ConnectivityManager?
                val ethernetState = connectivityManager?.getNetworkInfo(9)?.state
                if (ethernetState != null && (ethernetState == NetworkInfo.State.CONNECTED || ethernetState == NetworkInfo.State.CONNECTING)) {
                    networkType = 1
                } else {
                    val mainNetworkInfo =
                        (b_2.c().getSystemService("connectivity") as ConnectivityManager?)?.activeNetworkInfo
                    // A missing or unavailable active network yields 8.
                    if (mainNetworkInfo != null && mainNetworkInfo.isAvailable) {
                        if (mainNetworkInfo.type != 1) {
                            networkType = 7
                            if (mainNetworkInfo.type == 0) {
                                networkType = when (mainNetworkInfo.subtype) {
                                    1, 2, 4, 7, 11, 16 -> 6
                                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> 5
                                    13, 18 -> 4
                                    20 -> 3
                                    else -> {
                                        // For subtypes not listed, the name must be non-null, or
                                        // !! throws NullPointerException.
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
                val listeners = receiver.b
                // Listeners are reached only when the computed type differs from the stored one.
                if (receiver.a != networkType) {
                    receiver.a = networkType
                    if (networkType == 8) {
                        val iterator = listeners.iterator()
                        if (iterator.hasNext()) throw ErrorFactory.forIterator(iterator)
                    } else {
                        val iterator = listeners.iterator()
                        if (iterator.hasNext()) throw ErrorFactory.forIterator(iterator)
                    }
                }
                return
            }
            14 -> {
                val requestManager = target as com.bumptech.glide.n_2
                requestManager.c.h(requestManager)
            }
            15 -> (target as TextInputLayout?)!!.c.g.apply {
                performClick()
                jumpDrawablesToCurrentState()
            }
            16 -> ag.c(target as MutableList<*>?)
            17 -> au.a(target as au)
            18 -> (target as AIChatActivity?)!!.apply {
                // A lastSendTime of 0 means no timer is running. For example, a diff of 125000 ms
                // shows "02:05". Minutes are not capped, so 6000000 ms shows "100:00".
                if (lastSendTime != 0L && binding != null) {
                    val diff = System.currentTimeMillis() - lastSendTime
                    (binding as ChatBinding).timerText.text = String.format(
                        "%02d:%02d", diff / 1000 / 60, diff / 1000 % 60
                    )
                    // Reposts every second until lastSendTime is 0 or binding is null.
                    mainHandler.postDelayed(this@DispatchTask, 1000L)
                }
            }
            19 -> (target as AIDrawActivity?)!!.apply {
                if (lastSendTime != 0L && binding != null) {
                    val diff = System.currentTimeMillis() - lastSendTime
                    (binding as DrawBinding).timerText.text = String.format(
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
                    // Runs only in the process whose name equals the package name, and only with
                    // preference 2 enabled. The event is sent after 5000 ms. Any Throwable is
                    // swallowed.
                    if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName) && processName == packageName
                        && Prefs.isEnabled(2, context)
                    ) {
                        val appContext = target as Context
                        EventBus.sendDelayedEvent(
                            appContext, 768, 32777,
                            ProcessRegistry.get(appContext).target as ProcessHandler, null, 5000L
                        )
                    }
                } catch (e: Throwable) {
                }
            }
            21 -> runQueuedTasks()
            22 -> (target as LoadingDialogFragment?)!!.dismissDialog(false, false)
            23 -> (target as AudioPlayerHolder?)!!.run {
                val mediaPlayer = player as MediaPlayer?
                if (mediaPlayer != null && mediaPlayer.isPlaying) {
                    val duration = (player as MediaPlayer).duration
                    val currentPosition = (player as MediaPlayer).currentPosition
                    // The zero-duration guard avoids dividing by zero. For example, 30000 of
                    // 120000 ms reports 25. Polling stops once playback ends or duration is 0.
                    if (duration != 0) {
                        Logger.log("MediaPlayerUtil", " $currentPosition $duration")
                        (audioPlayer as AudioPlayer.Listener?)?.onProgress(currentPosition * 100 / duration)
                        (handler as Handler).postDelayed(this@DispatchTask, 1000L)
                    }
                }
            }
            24 -> {
                val magicalView = target as MagicalView
                val wrapper = magicalView.r
                val contentView = magicalView.p
                // The transition is begun before the size and margin changes below, so they
                // animate over 250 ms.
                TransitionManager.beginDelayedTransition(
                    contentView.parent as ViewGroup, TransitionSet().setDuration(250L)
                        .addTransition(ChangeBounds()).addTransition(ChangeTransform())
                        .addTransition(ChangeImageTransform())
                )
                val fragment = (magicalView.w as CallbackRef).owner as PreviewFragment
                // When mIsOpenCallback is set, the params index is shifted by one.
                val params = ItemViewParams.get(if (fragment.mIsOpenCallback) fragment.index + 1 else fragment.index)
                if (params != null) {
                    val holder = fragment.adapter.getViewHolder(fragment.viewPager.currentItem)
                    if (holder != null) {
                        val photoView = holder.photoView
                        photoView.layoutParams.width = params.c
                        photoView.layoutParams.height = params.d
                        photoView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
                contentView.translationX = 0f
                contentView.translationY = 0f
                wrapper.setWidth(magicalView.e)
                wrapper.setHeight(magicalView.d)
                val top = magicalView.c
                val topParams = wrapper.params as ViewGroup.MarginLayoutParams
                topParams.topMargin = top
                (wrapper.view as FrameLayout).layoutParams = topParams
                val left = magicalView.b
                val leftParams = wrapper.params as ViewGroup.MarginLayoutParams
                leftParams.leftMargin = left
                (wrapper.view as FrameLayout).layoutParams = leftParams
                magicalView.b(true)
            }
            25 -> clearOaidCache()
            26 -> (target as CancelTask?)!!.apply {
                Log.e("ThreadUtils", "onCancel: " + Thread.currentThread())
                onCancel()
            }
            27 -> (target as AudioPlayerHolder?)!!.run {
                while (true) {
                    try {
                        while (true) {
                            releaseReference((handler as ReferenceQueue<*>).remove() as ResourceReference)
                        }
                    } catch (ie: InterruptedException) {
                        // Restores the interrupt flag that InterruptedException cleared.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            28 -> (target as SplashActivity?)!!.run {
                if (splashAd != null) {
                    (binding as SplashBinding).adContainer.visibility = View.VISIBLE
                    // The ad stays visible for 3000 ms before skipRunnable runs.
                    handler.postDelayed(skipRunnable, 3000L)
                } else {
                    jumpHomePage()
                }
            }
            else -> (target as RefreshController).refresh(0)
        }
    }

    private fun clearOaidCache() {
        synchronized(Logger::class.java) {
            Logger.info("MobclickRT", "--->>>*** real call OpenDeviceId.getOaid()")
        }
        val handler = (target as CallbackDispatcher).target as ProcessHandler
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
            // Mode 0 is MODE_PRIVATE. commit() writes synchronously.
            val sharedPreferences = handler.context.getSharedPreferences(PrefNames.fileName, 0)
            if (sharedPreferences != null) {
                val editor = sharedPreferences.edit()
                editor.putString("key_umeng_sp_oaid", null)
                editor.commit()
            }
        } catch (e: Throwable) {
        }
        val context = handler.context
        EventBus.sendEvent(context, 32788, ProcessRegistry.get(context).target as ProcessHandler, null)
    }

    /**
     * Collects the ids of log rows flagged invalidated = 1 (column 0). When any are found,
     * statement h is executed as well.
     */
    fun queryInvalidatedTableIds(): IntSetBuilder {
        val pendingTableIds = IntSetBuilder()
        (target as androidx.room.m_2?)!!.a.query(ValueHolder("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"))
            .use { cursor: Cursor ->
                while (cursor.moveToNext()) {
                    pendingTableIds.add(cursor.getInt(0))
                }
            }
        val ids = com.bumptech.glide.c_2.f(pendingTableIds)
        if (!ids.backing.isEmpty()) {
            if ((target as androidx.room.m_2?)!!.h == null) {
                throw IllegalStateException("Required value was null.")
            }
            val statement = (target as androidx.room.m_2).h
            if (statement == null) {
                throw IllegalArgumentException("Required value was null.")
            } else statement.executeUpdate()
        }
        return ids
    }

    /**
     * If an Error escapes, state is reset to 1 under the queue lock so a later submission can
     * start a new drain. The Error is then rethrown.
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

    fun drainSequentialQueue() {
        val sequential = target as SequentialQueue
        var started = false
        var interrupted = false
        try {
            while (true) {
                val task = synchronized(sequential.queue) {
                    // The first pass claims the queue. State 4 marks a drain in progress, and
                    // runCount increases once per drain.
                    if (!started) {
                        // Another drain is already running.
                        if (sequential.state == 4) return
                        sequential.runCount++
                        sequential.state = 4
                        started = true
                    }
                    val next = sequential.queue.poll() as Runnable?
                    if (next == null) {
                        sequential.state = 1
                        return
                    }
                    next
                }
                // Clearing the interrupt flag before each task keeps one task's interrupt from
                // reaching the next. The accumulated flag is restored in the finally block.
                interrupted = interrupted or Thread.interrupted()
                try {
                    // A RuntimeException is logged and the drain continues. An Error propagates to
                    // runSequentialQueue.
                    task.run()
                } catch (t: RuntimeException) {
                    HashUtils.warn("SequentialExecutor", "Exception while executing runnable $task", t)
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    private fun runQueuedTasks() {
        var record: LogRecord?
        while (true) {
            val channel = target as LogChannel
            /**
             * Each record is taken under the channel's lock, so concurrent runners never receive
             * the same record.
             */
            record = synchronized(channel) { channel.nextRecord() }
            if (record == null) {
                break
            }
            val source = record.source!!
            val runner = target as LogChannel
            val loggable = LogChannel.logger.isLoggable(Level.FINE)
            /**
             * Timing is measured only when FINE logging is enabled.
             */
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
     * Always creates kind 25 (clearOaidCache).
     */
    constructor(context: Context, target: CallbackDispatcher?) : this(25, target)
}
