/*
 * Shows the signed-in user's profile screen and handles its avatar work: choosing an image,
 * compressing it and uploading it. initData sets the view model. createBinding inflates the layout
 * and checks that each required view exists. initViews and initListeners set row visibility and
 * attach click handlers that carry integer flags. Each onResume runs refreshUserInfo, which fills
 * the views and requests fresh data through viewModel. uploadAvatar sends a multipart request
 * through the same viewModel, and compressImages queues images on a serial executor. Because
 * viewModel is lateinit, initData must have run before either request method is called.
 */
package com.selviro.ai.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.activity.result.contract.ActivityResultContracts
import com.luck.picture.lib.PictureSelectorFragment as PickerFragment
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.hjq.shape.layout.ShapeLinearLayout
import com.selviro.ai.ui.base.BaseActivity
import com.selviro.langsdom.R
import app.compress.CompressCallback as ImageResultCallback
import com.luck.picture.lib.utils.DoubleUtils
import compress.Compressor
import compress.ImageSource
import compress.PathSource
import compress.UriSource
import databinding.ActivityUserInfoBinding
import app.callback2.UserInfoPickerCallback as AvatarResultCallback
import app.viewmodel.AvatarUploadCallback
import app.callback2.MainActionTask as DeviceActivationClickListener
import app.callback2.MultiCallback
import app.dialog.DialogCallback as TipCallback
import app.viewmodel.UserInfoCallback
import app.callback2.UserInfoClickListener
import okhttp3.internal.format
import app.callback2.MultiCallbackHandler
import okhttp3.MediaType as ContentType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MultipartBody
import okhttp3.Headers.Companion.headersOf
import imagecompress.CompressOptions
import androidx.lifecycle.ViewModelProvider as ModelProvider
import app.assistant.SingletonHolderE
import app.assistant.ExecutorHolder
import events.PickerResultListener
import okhttp3.MediaType.Companion.toMediaType
import multipart.QuotedStrings
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.config.SelectorConfig as PickerConfig
import result.CompressResultListener
import task.CompressTask
import app.util.AppUtils
import app.util.Logger
import com.luck.picture.lib.config.SelectMimeType
import app.viewmodel.VerifyCodeViewModel
import app.telemetry.AnalyticsDispatcher
import app.dialog.EditDialogFragment as CacheHolder
import app.dialog.PermissionDialog as ListenerHolder
import app.dialog.ChoosePhotoDialog as PickerHelper
import widget.Preloader
import app.dialog.CommonDialogFragment as TipDialog
import java.io.File
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.LinkedList

class UserInfoActivity : BaseActivity<ActivityUserInfoBinding>() {

    /**
     * Assigned only in initData; reading it earlier throws UninitializedPropertyAccessException,
     * so refreshUserInfo and uploadAvatar depend on initData running first.
     */
    lateinit var viewModel: VerifyCodeViewModel

    @JvmField
    val cacheHolder = CacheHolder()

    /**
     * One dialog instance is reused across calls; showTipDialog rebuilds it only if this field has
     * been set to null.
     */
    @JvmField
    var tipDialog: TipDialog? = TipDialog()

    @JvmField
    val listenerHolder = ListenerHolder()

    /**
     * Declared without an initializer, so the init block must assign it.
     */
    @JvmField
    val pickerHelper: PickerHelper

    companion object {
        /**
         * Flag passed with the back button's UserInfoClickListener; the other rows use 1 through
         * 7, so every flag given to that listener class is different.
         */
        const val DEFAULT_FLAG = 0

        // Registers a single-image picker configuration and attaches the picker fragment to the activity content.
        @JvmStatic
        fun showPickerFragment(activity: UserInfoActivity) {
            // Only a soft reference is held until the click guard passes; if the activity has been
            // collected by then, the NullPointerException below is thrown.
            val reference = SoftReference(activity)
            var fragmentManager: FragmentManager? = null
            SoftReference<Any?>(null)
            val config = PickerConfig()
            SelectorProviders.getInstance().addSelectorConfigQueue(config)
            // Configures a single-image selection: images only, preview on, camera tile hidden, no
            // compress engine, and one tap returns the pick.
            config.chooseMode = SelectMimeType.ofImage()
            config.isEnablePreviewImage = true
            config.isEnablePreviewVideo = false
            config.isCompressEngine = false
            config.isDisplayCamera = false
            config.isActivityResultBack = false
            config.isDirectReturnSingle = true
            val listener = PickerResultListener(activity)
            // A second call that arrives inside the fast-double-click window attaches nothing.
            if (!DoubleUtils.isFastDoubleClick()) {
                val strongRef: Activity = reference.get()
                    ?: throw NullPointerException("Activity cannot be null")
                // The pick is delivered to the PickerResultListener built above instead of through
                // an activity result.
                config.isResultListenerBack = true
                config.onResultCallListener = listener
                // Only a FragmentActivity supplies a manager; any other activity leaves it null
                // and the next check throws.
                if (strongRef is FragmentActivity) {
                    fragmentManager = strongRef.supportFragmentManager
                }
                if (fragmentManager == null) {
                    throw NullPointerException("FragmentManager cannot be null")
                }
                // Any earlier fragment under tag "a" is removed first, so at most one picker
                // fragment with that tag is attached.
                val fragment = fragmentManager.findFragmentByTag("a")
                if (fragment != null) {
                    val removal = fragmentManager.beginTransaction()
                    removal.remove(fragment)
                    removal.commitAllowingStateLoss()
                }
                val pickerFragment = PickerFragment.newInstance()
                val transaction = fragmentManager.beginTransaction()
                // Placed over android.R.id.content, so the picker covers the whole content area;
                // the back-stack entry lets Back pop it off.
                transaction.add(android.R.id.content, pickerFragment, "a")
                // The manager reports false here only if disallowAddToBackStack was called on this
                // transaction; the code fails fast in that case rather than add a fragment Back
                // cannot remove.
                if (!transaction.isAddToBackStackAllowed) throw IllegalStateException(
                    "This FragmentTransaction is not allowed to be added to the back stack."
                )
                transaction.addToBackStack("a")
                // Allowing state loss lets the commit go through even after onSaveInstanceState,
                // but then the change may be missing after the activity is restored.
                transaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Set in initViews and read by refreshUserInfo, so on tablets the phone row stays visible even
     * when it is empty.
     */
    @JvmField
    var isTablet = false

    /**
     * Reads the "is_auto_jump_ai" extra and falls back to true when the extra is absent.
     */
    @JvmField
    var isAutoJump = true

    /**
     * Runs in declaration order with the property initializers, so pickerHelper is assigned after
     * cacheHolder, tipDialog and listenerHolder. The Preloader instance is not stored.
     */
    init {
        Preloader()
        pickerHelper = PickerHelper()
    }

    override fun initData() {
        isAutoJump = intent.getBooleanExtra("is_auto_jump_ai", true)
        // A provider scoped to this activity returns the same VerifyCodeViewModel instance for as
        // long as the activity's ViewModelStore lasts, including across configuration changes.
        viewModel = ModelProvider(this).get(VerifyCodeViewModel::class.java) as VerifyCodeViewModel
    }

    // com.selviro.ai.ui.base.BaseActivity
    override fun createBinding(): ActivityUserInfoBinding {
        // Inflated with no parent, so the layout root keeps its own attributes; that root must be
        // a ConstraintLayout for the cast passed to the binding.
        val view = layoutInflater.inflate(R.layout.ai_activity_user_info, null, false)
        // Each required child is looked up in turn; the first missing one is reported after the lookups.
        var missingId = R.id.cl_device_activation
        val clDeviceActivation = AnalyticsDispatcher.findChildViewById(view, R.id.cl_device_activation) as ConstraintLayout?
        if (clDeviceActivation != null) {
            missingId = R.id.cl_title_bar
            if ((AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) as ConstraintLayout?) != null) {
                missingId = R.id.iv_avatar
                val ivAvatar = AnalyticsDispatcher.findChildViewById(view, R.id.iv_avatar) as ShapeableImageView?
                if (ivAvatar != null) {
                    missingId = R.id.iv_back
                    val ivBack = AnalyticsDispatcher.findChildViewById(view, R.id.iv_back) as ImageView?
                    if (ivBack != null) {
                        missingId = R.id.iv_vip_bg
                        if ((AnalyticsDispatcher.findChildViewById(view, R.id.iv_vip_bg) as ImageView?) != null) {
                            missingId = R.id.ll_avatar
                            val llAvatar = AnalyticsDispatcher.findChildViewById(view, R.id.ll_avatar) as LinearLayout?
                            if (llAvatar != null) {
                                missingId = R.id.ll_delete_account
                                val llDeleteAccount =
                                    AnalyticsDispatcher.findChildViewById(view, R.id.ll_delete_account) as ShapeLinearLayout?
                                if (llDeleteAccount != null) {
                                    missingId = R.id.ll_email
                                    val llEmail = AnalyticsDispatcher.findChildViewById(view, R.id.ll_email) as ShapeLinearLayout?
                                    if (llEmail != null) {
                                        missingId = R.id.ll_nickname
                                        val llNickname =
                                            AnalyticsDispatcher.findChildViewById(view, R.id.ll_nickname) as ShapeLinearLayout?
                                        if (llNickname != null) {
                                            missingId = R.id.ll_password
                                            val llPassword =
                                                AnalyticsDispatcher.findChildViewById(view, R.id.ll_password) as ShapeLinearLayout?
                                            if (llPassword != null) {
                                                missingId = R.id.ll_phone
                                                val llPhone =
                                                    AnalyticsDispatcher.findChildViewById(view, R.id.ll_phone) as ShapeLinearLayout?
                                                if (llPhone != null) {
                                                    missingId = R.id.tv_device_activation
                                                    if ((AnalyticsDispatcher.findChildViewById(view, R.id.tv_device_activation) as TextView?) != null) {
                                                        missingId = R.id.tv_email
                                                        val tvEmail =
                                                            AnalyticsDispatcher.findChildViewById(view, R.id.tv_email) as TextView?
                                                        if (tvEmail != null) {
                                                            missingId = R.id.tv_logout
                                                            val tvLogout =
                                                                AnalyticsDispatcher.findChildViewById(view, R.id.tv_logout) as TextView?
                                                            if (tvLogout != null) {
                                                                missingId = R.id.tv_nickname
                                                                val tvNickname =
                                                                    AnalyticsDispatcher.findChildViewById(view, R.id.tv_nickname) as TextView?
                                                                if (tvNickname != null) {
                                                                    missingId = R.id.tv_nickname_title
                                                                    val tvNicknameTitle =
                                                                        AnalyticsDispatcher.findChildViewById(view, R.id.tv_nickname_title) as TextView?
                                                                    if (tvNicknameTitle != null) {
                                                                        missingId = R.id.tv_phone
                                                                        val tvPhone =
                                                                            AnalyticsDispatcher.findChildViewById(view, R.id.tv_phone) as TextView?
                                                                        if (tvPhone != null) {
                                                                            missingId = R.id.tv_title
                                                                            if ((AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) as TextView?) != null) {
                                                                                // Only the views handed to the constructor are kept.
                                                                                // cl_title_bar, iv_vip_bg, tv_device_activation and
                                                                                // tv_title are required to exist but are then
                                                                                // discarded.
                                                                                return ActivityUserInfoBinding(
                                                                                    view as ConstraintLayout, clDeviceActivation,
                                                                                    ivAvatar, ivBack, llAvatar, llDeleteAccount, llEmail,
                                                                                    llNickname, llPassword, llPhone, tvEmail, tvLogout,
                                                                                    tvNickname, tvNicknameTitle, tvPhone
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only iv_avatar is absent, the lookups stop at that step with missingId
        // equal to R.id.iv_avatar, and the exception names that id's full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // com.selviro.ai.ui.base.BaseActivity
    override fun initViews() {
        AppUtils.setTransparentStatusBar(getWindow())
        // The device-activation row is shown only when authType is exactly 2; every other value
        // hides it.
        binding.clDeviceActivation.visibility =
            if (SingletonHolderE.instance.authType == 2) View.VISIBLE else View.GONE
        isTablet = AppUtils.isTablet(this)
    }

    // com.selviro.ai.ui.base.BaseActivity
    override fun initListeners() {
        // Every row gets its own UserInfoClickListener with a distinct flag from 0 to 7. The
        // device-activation row below uses a different listener class, so its flag 3 does not
        // clash with logout's 3.
        binding.ivBack.setOnClickListener(UserInfoClickListener(this,
            DEFAULT_FLAG
        ))
        binding.llAvatar.setOnClickListener(UserInfoClickListener(this,
            1
        ))
        binding.llNickname.setOnClickListener(UserInfoClickListener(this,
            2
        ))
        binding.tvLogout.setOnClickListener(UserInfoClickListener(this,
            3
        ))
        binding.llDeleteAccount.setOnClickListener(UserInfoClickListener(this,
            4
        ))
        binding.llPhone.setOnClickListener(UserInfoClickListener(this,
            5
        ))
        binding.llEmail.setOnClickListener(UserInfoClickListener(this,
            6
        ))
        binding.llPassword.setOnClickListener(UserInfoClickListener(this,
            7
        ))
        binding.clDeviceActivation.setOnClickListener(DeviceActivationClickListener(this,
            3
        ))
    }

    /**
     * Reloads the profile every time the activity returns to the foreground, which sends a new
     * request whenever a user is present.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    /**
     * Does nothing once the activity is destroyed, and also does nothing while the dialog is
     * already added, so a second message does not replace the first. A null callback keeps
     * whatever callback the dialog already holds.
     */
    fun showTipDialog(message: String, callback: TipCallback?) {
        if (!isDestroyed) {
            if (tipDialog == null) {
                tipDialog = TipDialog()
            }
            val dialog = tipDialog!!
            if (!dialog.isAdded()) {
                dialog.title = getString(R.string.tip)
                // A single-button tip dialog: the cancel button is hidden.
                dialog.showCancel = false
                dialog.message = message
                callback?.let { dialog.callback = it }
                dialog.show(supportFragmentManager, tag)
            }
        }
    }

    fun refreshUserInfo() {
        val loginResponse = ExecutorHolder.largePool
        if (loginResponse.b) {
            val user = loginResponse.t()
            // The views are left unchanged after destroy or when there is no user. The request
            // below is still sent after destroy, but not when there is no user.
            if (!(isDestroyed || user == null)) {
                if (AppUtils.isNullOrEmpty(user.iconUrl)) {
                    binding.ivAvatar.setImageResource(R.drawable.ai_ic_avatar)
                } else {
                    Glide.with(this).load(user.iconUrl).into(binding.ivAvatar)
                }
                binding.tvNickname.text = user.nickName
                binding.tvNicknameTitle.text = user.nickName
                binding.tvEmail.text = user.email
                binding.tvPhone.text = user.userName
                // Hidden only on phones when userName is empty; on tablets the row is always
                // visible. For example, a phone with userName "" shows GONE, while a tablet with
                // the same data shows VISIBLE.
                binding.llPhone.visibility =
                    if (!isTablet && AppUtils.isNullOrEmpty(user.userName)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // Hidden only when both userName and email are empty; either one being set keeps
                // the password row visible.
                binding.llPassword.visibility =
                    if (AppUtils.isNullOrEmpty(user.userName) && AppUtils.isNullOrEmpty(user.email)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
            val model = viewModel
            val callback = UserInfoCallback(MultiCallback(1, this))
            // Without a user the method returns here and sends no request.
            val uid = user?.uid ?: return
            Logger.error("UserViewModel", "getUserInfo UID = $uid")
            // Queued asynchronously; the response is handled by UserInfoCallback, which wraps a
            // MultiCallback built with 1 and this activity.
            model.api.getUserInfo(uid)
                .enqueue(
                    callback
                )
        }
    }

    fun uploadAvatar(avatar: String?) {
        val model = viewModel
        val callback = AvatarUploadCallback(MultiCallbackHandler(10, this))
        // An empty or null path skips the request and reports failure at once through onError2 on
        // the callback's inner handler.
        if (AppUtils.isNullOrEmpty(avatar)) {
            callback.callback.onError2()
            return
        }
        // asRequestBody reads the file only when the body is written, so the path is not opened at
        // this point.
        val createFromFile = File(avatar!!)
        var mediaType: ContentType? = null
        try {
            // toMediaType throws IllegalArgumentException for a malformed type; that case is
            // caught, which leaves the body without a content type.
            mediaType = "image/*".toMediaType()
        } catch (e: IllegalArgumentException) {
        }
        val create = createFromFile.asRequestBody(mediaType)
        val fileName = createFromFile.name
        // Content-Disposition value of the "image" form-data part, with quoted names.
        val builder = StringBuilder("form-data; name=")
        QuotedStrings.append(builder, "image")
        if (fileName != null) {
            builder.append("; filename=")
            QuotedStrings.append(builder, fileName)
        }
        // For example, avatar "/data/a.jpg" yields the header value form-data; name="image";
        // filename="a.jpg".
        val disposition = builder.toString()
        // Holds names and values in alternating order; only one pair is added.
        val namesAndValues = ArrayList<String>(20)
        // Header names may only contain printable ASCII characters.
        for (index in 0 until 19) {
            val charAt = "Content-Disposition"[index]
            if ('!' > charAt || charAt >= '\u007f') {
                val message = format(
                    "Unexpected char %#04x at %d in header name: %s", charAt.code, index,
                    "Content-Disposition"
                ).toString()
                throw IllegalArgumentException(message)
            }
        }
        namesAndValues.add("Content-Disposition")
        namesAndValues.add(disposition.trim())
        // headersOf pairs up the alternating array, giving a single Content-Disposition header.
        val headers = headersOf(*namesAndValues.toTypedArray())
        // A multipart part may not carry its own Content-Type or Content-Length, because the body
        // supplies those. Only Content-Disposition is set here, so these checks pass.
        if (headers.get("Content-Type") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Type")
        }
        if (headers.get("Content-Length") != null) {
            throw IllegalArgumentException("Unexpected header: Content-Length")
        }
        // Sends one multipart part; the result goes to AvatarUploadCallback, which wraps a
        // MultiCallbackHandler built with 10 and this activity.
        model.api.uploadPicture(
            MultipartBody.Part.create(
                headers,
                create
            )
        ).enqueue(
                callback
        )
    }

    /**
     * Each entry becomes a source tagged with its list index. Strings become PathSource with 1,
     * Files become PathSource with 0, and Uris become UriSource. Any other type throws before any
     * work is queued. For example, ["a.jpg", File("b.jpg"), uri] gives indices 0, 1 and 2.
     */
    fun compressImages(context: Context?, sourceImgList: ArrayList<*>, callback: ImageResultCallback) {
        val compress = CompressOptions(19)
        compress.context = context
        val imagesList: ArrayList<Any> = ArrayList()
        compress.sources = imagesList
        var i = -1
        for (next in sourceImgList) {
            i++
            when (next) {
                is String -> {
                    imagesList.add(PathSource(i, 1, next))
                }
                is File -> {
                    imagesList.add(PathSource(i, 0, next))
                }
                is Uri -> {
                    imagesList.add(UriSource(compress, next, i))
                }
                else -> throw IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap")
            }
        }
        val listener = CompressResultListener(
            27, this,
            callback,
            false
        )
        val compressor = Compressor()
        compressor.targetPath = null
        val sources = compress.sources as ArrayList<Any?>?
        compressor.listener = listener
        compressor.ignoreSize = 100
        // The compressor is passed as the handler's callback, so messages it posts are handled on
        // the main thread.
        compressor.handler = Handler(Looper.getMainLooper(), compressor)
        val context2 = compress.context as Context?
        if (sources == null || sources.size == 0) {
            listener.onError("", NullPointerException("image file cannot be null"))
            return
        }
        // Each source goes onto AsyncTask.SERIAL_EXECUTOR, so compressions run one at a time in
        // list order. Each source is also removed from the list as it is queued, which leaves
        // compress.sources empty afterwards.
        val iterator = sources.iterator()
        while (iterator.hasNext()) {
            AsyncTask.SERIAL_EXECUTOR.execute(CompressTask(compressor, context2, iterator.next() as ImageSource, 3))
            iterator.remove()
        }
    }

    /**
     * Activity-result launchers must be registered before the activity reaches STARTED; using a
     * field initializer registers it during construction, which meets that rule. Picks are
     * delivered to the user-info picker callback.
     */
    @JvmField
    val pickLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), AvatarResultCallback(this))

    /**
     * Request that limits the system photo picker to images; videos are not offered.
     */
    @JvmField
    val pickOptions = PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
}
