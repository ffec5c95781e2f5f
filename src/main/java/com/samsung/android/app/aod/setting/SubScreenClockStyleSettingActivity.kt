/*
 * Runs the cover-screen clock style screen. It chooses the clock and wallpaper state, sends
 * gallery picks to an external wallpaper editor, reads the edited result back and keeps a live
 * wallpaper preview behind the clock card. onCreate restores or works out wallpaperType, the
 * wallpaper key and a path stored in wallpaperPathMap under that type, and updateWallpaperPreview
 * passes them to WallpaperPreviewController. Gallery picks go through handleGalleryResult, which
 * builds the editor launch with fillWallpaperIntent. onActivityResult turns the returned path,
 * rect list and key back into wallpaperType, the video fields and clockState. onSaveInstanceState
 * writes the same bundle keys that onCreate reads back after recreation.
 */
package com.samsung.android.app.aod.setting

import calvilix.AodSaLogger
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import anim.FadeInInterpolator
import app.clockstyle.avatar.AvatarDataManager
import app.clockstyle.avatar.ItemAction
import app.clock.helper.ClockInfoManager
import clockstyle.ClockPackSettingActivity
import clockstyle.ClockSettingsContainer
import app.aod.settings.ClockState
import app.aod.settings.ClockStyleCallback
import app.aod.settings.LoadState
import app.aod.settings.SettingActionListener
import app.aod.settings.SubClockSettingsContainer
import app.aod.settings.SubWorldClockSettings
import app.aod.settings.WallpaperPreviewController
import com.samsung.android.app.clockpack.R
import com.samsung.android.app.clockpack.provider.LockContentProvider
import com.samsung.android.app.clockpack.widget.IrrotationalImageView
import com.samsung.android.app.welvavik.common.CommonUtils
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.clockpack.plugins.clock.ClockInfo
import com.samsung.android.clockpack.plugins.clock.PaletteCode
import com.samsung.android.uniform.feature.FeatureFlags
import app.reflect.ConfigurationReflector
import dagger.android.AndroidInjection
import lifecycle.ActivityRef
import media.ImageUtils
import palette.PaletteManager
import platform.WallpaperManagerReflection
import app.settings.SubHomeSettings
import app.reflection.ReflectionHelper
import theme.LockThemeUtils
import app.clock.util.DebugFlags
import app.util.LogLevel
import app.clock.util.Logger2
import app.clock.util.WallpaperColorUtils
import wallpaper.WallpaperHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

/**
 * SubScreen Clock Style
 */
open class SubScreenClockStyleSettingActivity : ClockPackSettingActivity() {
    companion object {
        /**
         * Index constant exposed to other code; nothing in this class reads it.
         */
        const val DEFAULT_INDEX = 0

        private const val TAG = "SubScreenClockStyleSettingActivity"
        /**
         * Both set-as actions are accepted by canHandleIntent and by the forwarding branch in
         * onCreate; only SET_AS_COVERSCREEN can also start the avatar flow.
         */
        private const val SET_AS_COVERSCREEN =
            "com.samsung.android.app.aodservice.intent.action.SET_AS_COVERSCREEN"
        private const val SET_AS_CAMERACOVER =
            "com.samsung.android.app.aodservice.intent.action.SET_AS_CAMERACOVER"

        /**
         * True only when the AR cover screen feature flag is on, the action is SET_AS_COVERSCREEN
         * and "ar_package_name" is non-empty. A SET_AS_CAMERACOVER intent never qualifies. When
         * true, canHandleIntent rejects the intent, onResume and onNewIntent apply the avatar
         * clock, and back press simply finishes.
         */
        fun isSetAsCoverScreenIntent(intent: Intent): Boolean {
            return if (!FeatureFlags.SUPPORT_AR_COVER_SCREEN) {
                false
            } else SET_AS_COVERSCREEN == intent.action && !TextUtils.isEmpty(intent.getStringExtra(
                "ar_package_name"))
        }

        /**
         * Picks the drawable that clockState uses for palette checks, by host.wallpaperType. Types
         * 3 and 4 are decoded from their stored path through decodeWallpaperStream. Types 5 and 6
         * decode the stored thumbnail file. Types 99 and 0–2 take the preview's gif view drawable.
         * Any other type leaves the drawable unchanged.
         */
        fun updateWallpaperDrawable(host: SubScreenClockStyleSettingActivity) {
            val wallpaperType = host.wallpaperType
            if (wallpaperType != 99) {
                when (wallpaperType) {
                    // Empty branch with no return: types 0, 1 and 2 leave the when and, like 99,
                    // fall through to the gif view drawable at the end.
                    0, 1, 2 -> {
                    }
                    3, 4 -> {
                        try {
                            // A path with the content scheme is opened through the content
                            // resolver. Anything else is treated as a plain file path. An
                            // exception from opening or decoding is only logged and leaves
                            // imageDrawable as it was.
                            val path = host.wallpaperPathMap[wallpaperType]
                            val wallpaperUri = Uri.parse(path)
                            val inputStream: InputStream? = if ("content" == wallpaperUri.scheme) {
                                host.contentResolver.openInputStream(wallpaperUri)
                            } else {
                                FileInputStream(path)
                            }
                            // `use` closes the stream after decoding, even if decoding throws.
                            // decodeWallpaperStream crops square images to a 512:260 band and
                            // scales other images to previewSize.
                            host.clockState.imageDrawable = BitmapDrawable(host.resources,
                                inputStream.use { host.decodeWallpaperStream(it) }
                            )
                        } catch (e: Exception) {
                            Logger2.logErrorWithExceptionAt(TAG,
                                "updateClockStateWallpaperDrawable: e = $e", null, LogLevel.IMPORTANT)
                        }
                        return
                    }
                    5, 6 -> {
                        // For video types the map entry holds the thumbnail path that
                        // onActivityResult stored there. It is decoded at full size, with no crop,
                        // no scaling and no catch.
                        host.clockState.imageDrawable = BitmapDrawable(
                            host.activityContext.resources, BitmapFactory.decodeFile(
                                host.wallpaperPathMap[host.wallpaperType]))
                        return
                    }
                    else -> return
                }
            }
            // Needs both previewController and its gifView to be non-null, or the !! calls throw.
            host.clockState.imageDrawable = host.previewController!!.gifView!!.drawable
        }

        fun isVideoWallpaperUri(videoUri: Uri): Boolean {
            return videoUri.toString()
                .startsWith("content://media/external/video") ||
                    videoUri.toString()
                        .startsWith("/data/overlays/coverwallpaper/video/") ||
                    videoUri.toString()
                        .startsWith("/data/overlays/homewallpaper/") && !videoUri.toString()
                        .endsWith(".jpg") && !videoUri.toString()
                        .endsWith(".gif")
        }
    }

    /**
     * currentClockState returns subUiClockState when category is SUB_UI and otherClockState
     * otherwise. It uses !!, so the one matching the category must be set before initData or
     * onCreate read it.
     */
    var subUiClockState: SubHomeSettings? = null
    var otherClockState: SubHomeSettings? = null

    /**
     * Handed to WallpaperPreviewController in initViews.
     */
    val dispatchingHelper = ActivityRef(this)
    /**
     * Read with !! in onCreate, onResume and decodeWallpaperStream, so it must be set before those
     * run. initViews passes its value at that moment to the controller.
     */
    var wallpaperHelper: WallpaperHelper? = null

    var previewContainer2: FrameLayout? = null
    var lockBackground: ImageView? = null
    var irrotationalLockBackground: IrrotationalImageView? = null
    var multipackContainer: FrameLayout? = null

    /**
     * Created in initViews. Most methods dereference it with !!, so they assume initViews has
     * already run.
     */
    var previewController: WallpaperPreviewController? = null
    /**
     * Maps each wallpaperType to the image path, or to the thumbnail path for video types 5 and 6.
     * Entries for earlier types are never removed, but readers look up only the entry for the
     * current wallpaperType.
     */
    val wallpaperPathMap = HashMap<Int, String?>()

    /**
     * Last seen "themeSeq" configuration value, -1 until onCreate sets it. onResume compares it
     * with the live value to reload the wallpaper after a theme change. It is saved only when it
     * is not -1.
     */
    var themeSequence = -1

    // 99 means that no wallpaper is set
    var wallpaperType = 99

    /**
     * Target size for non-square wallpapers in decodeWallpaperStream. The square-crop factor
     * 0.5078125 equals 260/512, the same aspect ratio.
     */
    open val previewSize: Point
        get() = Point(512, 260)

    var lockThemeLabel = ""

    /**
     * Loaded from settings in onCreate. When false, onCreate forces wallpaperType to 99. The 1006,
     * 1007 and 1010 results set it back to true.
     */
    var wallpaperEnabled = true
    var wallpaperUri: Uri? = null
    /**
     * Source video for types 5 and 6. updateWallpaperPreview uses it with !! in place of the map
     * path, so it must be set whenever wallpaperType is 5 or 6.
     */
    var videoWallpaperUri: Uri? = null
    /**
     * Video crop rectangle in preview pixels, produced by calcVideoRect and saved as a flattened
     * string.
     */
    var videoRect: Rect? = null
    var videoThumbnailUri: Uri? = null
    /**
     * Set by handleGalleryResult when more than one item was picked. onActivityResult uses it to
     * choose the multipack types 2, 4 and 6 over 1, 3 and 5, so it must survive recreation and is
     * saved for that reason.
     */
    var isMultipackResult = false
    /**
     * Set only when a 1010 result arrives. Nothing in this class clears it.
     */
    var isGalleryResult = false

    /**
     * onCreate calls this before super.onCreate, so category is already SUB_UI when initData
     * builds ClockState. Subclasses may override it to pick another category.
     */
    open fun setSubUiCategory() {
        category = Category.SUB_UI
    }

    /**
     * Builds ClockState for the current category. It then applies, in order: the lock theme label
     * for group 7, the debug clock index, and the stored card height and background index. Group
     * 14 then gets an avatar-based height. super.initData runs only after clockState is complete.
     */
    final override fun initData() {
        clockState = ClockState(this, category)
        if (clockState.clockInfo.clockGroup == 7) {
            lockThemeLabel = LockThemeUtils.getClockLabel(activityContext)
            Logger2.logInfoAt(TAG,
                "initClockInfo LockThemeClock Label = $lockThemeLabel",
                LogLevel.IMPORTANT)
        }
        val aodDebugFlag = DebugFlags.enabled
        if (aodDebugFlag) {
            // clockindex가 리스트범위 내에 들때만 강제적용
            var debugIndex = intent.getIntExtra("clock_index", -1)
            // Applies only when the debug flag is on and the index is not -1 and below the list
            // size. For example, with 5 clock infos, clock_index 3 picks the fourth, while 5 or
            // the default -1 keeps the stored clock.
            if (debugIndex != -1 && debugIndex < ClockInfoManager.getInstance(this)
                    .getClockInfos(category).size) {
                clockState.clockInfo =
                    ClockInfoManager.getInstance(this).getClockInfos(category)[debugIndex]
            }
        }
        // The casts assume the stored settings hold Int values. A different type throws
        // ClassCastException.
        clockState.setScaledCardHeight(
            currentClockState().scaledCardHeight.get() as Int, category)
        clockState.backgroundIndex = currentClockState().backgroundIndex.get() as Int
        // Group 14 clocks replace the card height with the index of the stored avatar package in
        // AvatarDataManager, the same step that applyArIntent performs.
        if (clockState.clockInfo.clockGroup == 14) {
            val avatarPkg = currentClockState().arPackage.get() as String?
            val arScale =
                AvatarDataManager.getInstance(activityContext).indexOfAvatarData(avatarPkg)
            clockState.setScaledCardHeight(arScale, category)
        }

        super.initData()
    }

    final override fun initViews() {
        super.initViews()
        // The container id is spelled "conatainer" in the resources and must be kept as is. The
        // black background shows wherever no wallpaper image covers the container.
        previewContainer2 = findViewById(R.id.preview_wallpaper_conatainer)
        previewContainer2!!.setBackgroundColor(Color.BLACK)

        // Gets the wallpaperHelper value current at this call, so it must already be set by then.
        previewController = WallpaperPreviewController(
            activityContext, category, previewContainer2, dispatchingHelper,
            wallpaperHelper)
        lockBackground = findViewById(
            R.id.settings_clock_pack_lock_bg)
        irrotationalLockBackground = findViewById(
            R.id.settings_clock_pack_irrotational_lock_bg)
        // The handler row and both lock background views are always hidden on this screen. The
        // preview controller's container takes their place.
        findViewById<LinearLayout>(R.id.clockstyle_handler).visibility = View.GONE

        multipackContainer = findViewById(R.id.settings_clock_preview_multipack)
        lockBackground!!.visibility = View.GONE
        irrotationalLockBackground!!.visibility = View.GONE

        updatePreviewVisibility()

        // Action code 0 on the remove button. setApplyEnabled ignores its argument, so passing
        // true only triggers the recalculation.
        removeButtonContainer.setOnClickListener(SettingActionListener(this, 0))
        setApplyEnabled(true)
    }

    /**
     * Ignores `enabled` and works out the state itself. Apply is off in power saving, emergency or
     * ultra power saving mode, while clock roaming, for clock group 7 and for friends clocks.
     * settingsHelper must be non-null.
     */
    final override fun setApplyEnabled(enabled: Boolean) {
        super.setApplyEnabled(!settingsHelper!!.isPowerSavingMode()
            && !settingsHelper!!.isEmergencyMode()
            && !settingsHelper!!.isUltraPowerSavingMode() && !CommonUtils.isClockRoaming(
            this, category)
            && clockState.clockInfo.clockGroup != 7 && !ClockInfoManager.isFriendsClock(
            clockState.clockInfo.clockType))
    }

    /**
     * If the current clock info is null, not available for the category or hidden, it falls back
     * to the category default. It writes the default to the stored setting, notifies the provider,
     * replaces clockState.clockInfo and sets isNewIntent so the base class treats the state as
     * fresh. `manager` and `checkManager` come from the same getInstance call.
     */
    final override fun updateSettingsState() {
        val manager = ClockInfoManager.getInstance(activityContext)
        val clockInfo: ClockInfo? = clockState.clockInfo
        val checkManager = ClockInfoManager.getInstance(activityContext)
        val isAvailableClock = if (clockInfo != null) {
            val clockType = clockInfo.clockType
            checkManager.isAvailableClock(clockType, category) && !checkManager.isClockHidden(clockType)
        } else {
            false
        }
        if (!isAvailableClock) {
            Logger2.logWarn(
                TAG,
                "checkValidClockType: " + if (clockInfo != null) clockInfo.clockType.toString() else " clockInfo is null")
            val defaultClockInfo = manager.getDefaultClockInfo(category)
            val setting = currentClockState().category
            // Reloads before select so the write starts from the stored value rather than a stale
            // cached one.
            setting.reload()
            setting.select(defaultClockInfo.clockType).apply()
            LockContentProvider.notifyClockTypeChanged(activityContext)
            clockState.clockInfo = defaultClockInfo
            isNewIntent = true
        }
    }

    /**
     * Runs when the preview finishes. It fades the bottom bar back in if it is fully transparent,
     * works out the palette from the wallpaper's brightness, and redraws only when the palette
     * changed. It then re-enables the background button that updateWallpaperPreview may have
     * disabled, and updates the multipack hint.
     */
    final override fun onPreviewHidden() {
        Logger2.logInfoAt(TAG, "onWallPaperChanged: " + this.wallpaperType,
            LogLevel.IMPORTANT)
        val bottomView = bottomNavEmptyContainer
        if (bottomView != null && bottomView.alpha == 0f) {
            bottomView.animate()
                .alpha(1f)
                .setInterpolator(FadeInInterpolator())
                .setDuration(350)
                .start()
        }

        val prevPaletteCode = clockState.paletteCode
        clockState.wallpaperType = wallpaperType
        val isLightWallpaper = WallpaperColorUtils.isLightWallpaper(
            activityContext, clockState.imageDrawable, category, clockState.clockInfo)
        val wallpaper = clockState.wallpaper
        val result: PaletteCode = CommonUtils.getPaletteCodeFor(
            category, isLightWallpaper, false, wallpaper)
        Logger2.logInfoAt(TAG,
            "updatePaletteCode: paletteCode = " + result + " / prevPaletteCode = " + prevPaletteCode + " index = " + clockState.selectedColorPosition,
            LogLevel.IMPORTANT)
        // On the first pass (prevPaletteCode null) the clock is notified and redrawn, but the
        // palette adapter is not refreshed. On later changes the adapter also refreshes at the
        // current position.
        if (prevPaletteCode == null || prevPaletteCode != result) {
            clockState.paletteCode = result
            clockState.notifyClockChanged()
            if (prevPaletteCode != null) {
                if (settingsChangerLayout != null) {
                    if (settingsChangerLayout!!.paletteAdapter != null) {
                        settingsChangerLayout!!.paletteAdapter!!.refresh(settingsChangerLayout!!.currentPosition)
                    }
                }
            }
            updateClockStylePreview(true)
        }
        setBackgroundButtonEnabled(true)
        // Types 2, 4 and 6 are the multipack results from onActivityResult. For example, type 4
        // with hasWallpaperOrAr false shows the container, while type 3 or a clock that brings its
        // own wallpaper hides it.
        val isMultipack = wallpaperType == 2 || wallpaperType == 4 || wallpaperType == 6
        multipackContainer!!.visibility = if (!isMultipack || hasWallpaperOrAr()) View.GONE else View.VISIBLE
    }

    /**
     * Builds the settings container for the current clock: SubWorldClockSettings for group 5,
     * SubClockSettingsContainer otherwise. It carries over wallpaperKey from the previous
     * container, or -1 when there is none, so switching clocks keeps the chosen wallpaper. It then
     * shows either the clock's own wallpaper or the user's preview, and refreshes the settings
     * views.
     */
    final override fun createClockSettingsContainer(originSettingsContainer: Boolean): ClockSettingsContainer {
        val currentContainer = settingsContainer
        val wallpaperKey =
            if (currentContainer != null) currentContainer.wallpaperKey else -1L
        val settingsContainer: ClockSettingsContainer =
            if (clockState.clockInfo.clockGroup == 5) {
                SubWorldClockSettings(activityContext, clockState, category)
            } else {
                SubClockSettingsContainer(clockState.category,
                    activityContext, clockState, category)
            }
        setApplyEnabled(true)
        settingsContainer.wallpaperKey = wallpaperKey
        clockState.category
        updatePreviewVisibility()

        val hasWallpaperOrAr = hasWallpaperOrAr()
        val isMultipack =
            wallpaperType == 2 || wallpaperType == 4 || wallpaperType == 6
        multipackContainer!!.visibility =
            if (hasWallpaperOrAr || !isMultipack) View.GONE else View.VISIBLE
        if (hasWallpaperOrAr) {
            previewController!!.showClockWallpaper(clockState)
        } else {
            // When controller.initialized is true, this branch undoes that state. It shows the gif
            // and background views, removes the preview image, resumes playback, restores the
            // controller's wallpaperType from clockState and clears initialized.
            val controller = previewController!!
            if (controller.initialized) {
                val type = clockState.wallpaperType
                controller.gifView!!.visibility = View.VISIBLE
                controller.backgroundView.visibility = View.VISIBLE
                val previewImage = controller.previewImage
                controller.container.removeView(previewImage)
                controller.resumePlayback()
                controller.wallpaperType = type
                controller.initialized = false
            }
        }

        refreshSettingsViews()
        return settingsContainer
    }

    /**
     * When SAVE_SUB_SCREEN_THUMBNAIL is on, it copies the card's on-screen pixels into a bitmap
     * with PixelCopy. The callback runs on the main looper after this method returns.
     */
    final override fun saveThumbnail() {
        super.saveThumbnail()
        if (FeatureFlags.SAVE_SUB_SCREEN_THUMBNAIL) {
            val bitmap = Bitmap.createBitmap(cardView.width, cardView.height, Bitmap.Config.ARGB_8888)
            val location = IntArray(2)
            cardView.getLocationInWindow(location)
            Log.i(TAG,
                " save Thumbnail card view location : " + location[0] + "," + location[1] + " card size + " + cardView.width
                        + " , " + cardView.height)
            try {
                val left = location[0]
                val callback = ClockStyleCallback()
                // Uses window coordinates from getLocationInWindow. For example, a 300x150 card at
                // (40,100) gives Rect(40,100,340,250).
                PixelCopy.request(window, Rect(left, location[1], cardView.width + left, location[1] + cardView.height),
                    bitmap, { copyResult ->
                        callback.onPixelCopyFinished(copyResult)
                        // A failed copy is only reported to ClockStyleCallback. On success the
                        // bitmap is clipped to the card's corner radius on a transparent canvas
                        // and written to a fixed file name, replacing any earlier file.
                        if (copyResult == PixelCopy.SUCCESS) {
                            // Clip the captured card to its rounded corners
                            val roundedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(roundedBitmap)
                            canvas.drawARGB(0, 0, 0, 0)
                            val path = Path()
                            val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                            val radius = activityContext.resources
                                .getDimension(R.dimen.settings_clock_pack_preview_cardview_border_radius)
                            path.addRoundRect(bounds, radius, radius, Path.Direction.CW)
                            canvas.clipPath(path)
                            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
                            // Mode 0 is the private mode of Context.getDir.
                            val dir = activityContext.getDir("images", 0)
                            if (!dir.exists()) {
                                dir.mkdir()
                            }
                            val file = File(dir, "sub_screen_preview.jpg")
                            try {
                                BufferedOutputStream(FileOutputStream(file)).use { stream ->
                                    roundedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                }
                            } catch (e: Exception) {
                                // A write failure is printed and the thumbnail file is left
                                // unwritten or partial. Nothing reports it to the caller.
                                e.printStackTrace()
                            }
                        }
                    }, Handler(Looper.getMainLooper()))
            } catch (e: Exception) {
                // Catches only errors thrown while making the PixelCopy request. Errors inside the
                // callback are handled there.
                Log.i(TAG, " Error saveThumbnail " + e.message)
                return
            }
        }
    }

    /**
     * Entering customize mode hides the remove button. Leaving it lets updatePreviewVisibility
     * decide again.
     */
    final override fun setCustomizing(mode: Boolean) {
        isCustomizing = mode
        if (mode) {
            removeButtonContainer.visibility = View.INVISIBLE
        } else {
            updatePreviewVisibility()
        }
    }

    /**
     * The remove button shows only when a user wallpaper is set (type not 99) and the clock has no
     * wallpaper or AR of its own.
     */
    fun updatePreviewVisibility() {
        removeButtonContainer.visibility =
            if (!hasWallpaperOrAr() && wallpaperType != 99) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Takes the path stored for wallpaperType, except for video types 5 and 6, where the video URI
     * replaces it (the map holds the thumbnail). When the controller returns true, the background
     * button stays disabled until onPreviewHidden enables it again.
     */
    fun updateWallpaperPreview(isUpdatePalette: Boolean) {
        var wallpaperPath: String? =
            wallpaperPathMap[wallpaperType]

        if (wallpaperType == 5 || wallpaperType == 6) {
            wallpaperPath = videoWallpaperUri!!.toString()
        }

        if (previewController!!.updateWallpaperPreview(clockState, wallpaperType, wallpaperPath,
                videoRect, isUpdatePalette, true)) {
            setBackgroundButtonEnabled(false)
        }
    }

    /**
     * Acts on applyButton despite the name. It does nothing for clock group 5, and a disabled
     * button is dimmed to 40% alpha.
     */
    fun setBackgroundButtonEnabled(enabled: Boolean) {
        if (clockState.clockInfo.clockGroup == 5) {
            return
        }
        val button = applyButton
        if (button != null) {
            button.isClickable = enabled
            button.isEnabled = enabled
            button.alpha = if (enabled) 1.0f else 0.4f
        }
    }

    /**
     * SELECT stores the avatar package at `position` in clockState. ADD opens the avatar maker
     * with request 1008. MODIFY opens the avatar editor on that avatar's model path with request
     * 1009. Other actions do nothing. This class's onActivityResult returns without action for
     * 1008 and 1009, after the superclass call that runs first.
     */
    final override fun onPaletteSelected(position: Int, action: ItemAction?) {
        var requestCode = 0
        when (action) {
            ItemAction.SELECT -> {
                val data2 = AvatarDataManager.getInstance(activityContext).getAvatarDataAt(
                    position)
                // Throws if there is no avatar data at `position`.
                clockState.arCustomPackageName = data2!!.packageName
            }
            ItemAction.MODIFY, ItemAction.ADD -> {
                val sendIntent: Intent
                if (ItemAction.ADD == action) {
                    requestCode = 1008
                    sendIntent = Intent()
                    sendIntent.setClassName("com.samsung.android.aremoji", "com.samsung.android.aremoji.home.HomeMain")
                    sendIntent.putExtra("key_launch_maker_mode", "myemoji")
                    sendIntent.putExtra("CALLER_APP_USES_STICKERS", false)
                } else {
                    requestCode = 1009
                    val data = AvatarDataManager.getInstance(activityContext).getAvatarDataAt(
                        position)
                    sendIntent = Intent()
                    sendIntent.component =
                        ComponentName("com.samsung.android.aremojieditor",
                            "com.samsung.android.aremoji.editor.EditorMediatorActivity")
                    sendIntent.addCategory("android.intent.category.LAUNCHER")
                    sendIntent.action =
                        "com.samsung.android.aremoji.editor.intent.ACTION_EDITOR_LAUNCH_MODEL"
                    sendIntent.putExtra("EDITOR_REQUEST_MODE", "EDIT")
                    sendIntent.putExtra("MODEL_FILE_URL", data!!.gltfModelPath)
                    sendIntent.putExtra("CALLER_APP_USES_STICKERS", false)
                }
                startActivityForResultSafe(sendIntent, requestCode)
            }
            else -> {
            }
        }
    }

    /**
     * Only the two set-as actions can return true. An AR cover screen intent returns false without
     * side effects. Otherwise it is accepted when the clock has no wallpaper of its own (or the
     * dress-room edit flag is on), has no AR custom support and no power saving mode is active.
     * Every other set-as case shows a toast and finishes the activity, so callers must expect the
     * activity to close.
     */
    fun canHandleIntent(intent: Intent): Boolean {
        val action = intent.action
        val result =
            SET_AS_COVERSCREEN == action || SET_AS_CAMERACOVER == action
        if (result) {
            if (isSetAsCoverScreenIntent(intent)) {
                return false
            }

            val canHandleWallpaperIntent =
                !clockState.clockInfo.hasWallpaper() || FeatureFlags.USE_DRESSROOM_COVER_EDIT
            if (canHandleWallpaperIntent) {
                if (!clockState.clockInfo.isSupportARCustom()) {
                    // there's no ar support
                    if (settingsHelper!!.isPowerSavingMode() || settingsHelper!!.isEmergencyMode()
                        || settingsHelper!!.isUltraPowerSavingMode()) {
                        Toast.makeText(this, getString(
                            R.string.mspm_can_not_change_setting,
                            getString(R.string.power_saving_mode)), Toast.LENGTH_SHORT).show()
                        finish()
                        return false
                    }
                    return true
                }
            }
            // Reached when the clock brings its own wallpaper and the flag is off, or when the
            // clock supports AR custom.
            Toast.makeText(this,
                R.string.settings_subscreen_clockstyle_settings_cannot_change_background_image_toast_title,
                Toast.LENGTH_SHORT).show()
            finish()
            return false
        }
        return false
    }

    /**
     * Switches clockState to clock type 16 in SUB_UI with the intent's avatar package, and sizes
     * the card from that package's index in AvatarDataManager. It changes only clockState and does
     * not persist anything.
     */
    fun applyArIntent(intent: Intent) {
        val avatarPkg = intent.getStringExtra("ar_package_name")
        clockState.clockInfo = ClockInfoManager.getInstance(activityContext).getClockInfo(
            16, Category.SUB_UI)
        clockState.arCustomPackageName = avatarPkg
        val arScale: Int =
            AvatarDataManager.getInstance(activityContext).indexOfAvatarData(avatarPkg)
        clockState.setScaledCardHeight(arScale, Category.SUB_UI)
    }

    /**
     * Every read of `intent` in this class goes through this override. When the intent already has
     * an action and carries a non-empty "clockface_action", the action is overwritten in place.
     * For example, a launcher intent carrying SET_AS_COVERSCREEN in that extra is then treated as
     * a set-as intent. An intent with no action is never rewritten.
     */
    final override fun getIntent(): Intent {
        val intent = super.getIntent()
        val action = intent.getStringExtra("clockface_action")
        if (!TextUtils.isEmpty(intent.action) && !TextUtils.isEmpty(action)) {
            intent.action = action
        }
        return intent
    }

    /**
     * Starts the editor for a set-as intent and shows the loading spinner. Returns false when
     * canHandleIntent declines, which may already have finished the activity.
     */
    fun startDressRoomForGallery(intent: Intent): Boolean {
        if (!canHandleIntent(intent)) {
            return false
        }
        Logger2.logInfoAt(TAG, "startDressRoomForGallery", LogLevel.IMPORTANT)
        handleGalleryResult(intent, true)
        findViewById<View>(R.id.loading_progress).visibility = View.VISIBLE
        return true
    }

    /**
     * Collects URIs from "selectedItems", or from the intent data when that list is missing. Does
     * nothing when there are none. One URI opens the video or lock screen preview, chosen by
     * isVideoWallpaperUri. Several open the custom pack preview. setAs picks request 1010 over
     * 1007, and both go to the same onActivityResult branch.
     */
    fun handleGalleryResult(result: Intent, setAs: Boolean) {
        isNewIntent = false
        var uris: ArrayList<Uri>? =
            result.getParcelableArrayListExtra("selectedItems")
        if (uris == null && result.data != null) {
            uris = ArrayList()
            uris.add(result.data!!)
        }
        if (uris != null && uris.size > 0) {
            val firstUri = uris[0]
            val requestCode = if (setAs) 1010 else 1007
            val sendIntent: Intent
            // isMultipackResult is recorded here because the editor's reply does not say whether
            // it came from a single or a multipack request.
            if (uris.size == 1) {
                isMultipackResult = false
                sendIntent = if (isVideoWallpaperUri(firstUri)) {
                    Intent("com.samsung.intent.action.SHOW_VIDEO_WALLPAPER_PREVIEW")
                } else {
                    Intent("com.samsung.intent.action.SET_LOCKSCREEN")
                }
                sendIntent.data = firstUri
                sendIntent.putExtra("pending_request", true)
                sendIntent.putExtra("is_watchface", true)
                sendIntent.putExtra("fromSetAs", setAs)
                fillWallpaperIntent(sendIntent, "single")
                startActivityForResultSafe(sendIntent, requestCode)
            } else {
                isMultipackResult = true
                sendIntent = Intent("com.samsung.intent.action.SHOW_CUSTOM_PACK_PREVIEW")
                sendIntent.putParcelableArrayListExtra("selectedItems", uris)
                sendIntent.putExtra("pending_request", true)
                sendIntent.putExtra("is_watchface", true)
                sendIntent.putExtra("fromSetAs", setAs)
                fillWallpaperIntent(sendIntent, "multipack")
                // SINGLE_TOP and CLEAR_TASK are set only on the multipack launch.
                sendIntent.flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivityForResultSafe(sendIntent, requestCode)
            }
        }
    }

    /**
     * Limits the intent to the editor package and sends the clock type, area flag and color.
     * "cover" + 7 concatenates to "cover7", which is used on a main display type. Otherwise the
     * clock's own type is used, so clockType 12 gives "cover12".
     */
    fun fillWallpaperIntent(sendIntent: Intent, reason: String) {
        sendIntent.setPackage("com.samsung.android.app.dressroom")
        val clockType = if (CommonUtils.isMainDisplayType(activityContext))
            "cover" + 7
        else
            ("cover"
                    + clockState.clockInfo.clockType)
        sendIntent.putExtra("clock_type", clockType)
        sendIntent.putExtra("clock_area_flag",
            CommonUtils.getAreaFlag(clockState.clockInfo.areaOnWallpaper))
        val customStartIndex =
            PaletteManager.getInstance(activityContext).getCustomStartIndex(category)
        val selectedPosition = clockState.selectedColorPosition
        // When the selected position is the first custom slot, the actual color is sent. Otherwise
        // the palette index is sent. For example, a custom start of 10 with selection 10 sends
        // clock_color, and selection 3 sends palette_index 3.
        if (customStartIndex == selectedPosition) {
            sendIntent.putExtra("clock_color",
                clockState.paletteItem.color)
        } else {
            sendIntent.putExtra("palette_index",
                selectedPosition)
        }
        Logger2.logInfoAt(
            TAG,
            "fillWallpaperIntent reason=" + reason + ",extra=" + sendIntent.extras,
            LogLevel.IMPORTANT)
    }

    /**
     * Gives a new set-as intent to the gallery flow, then switches an AR cover screen intent to
     * the avatar clock and enters customize mode.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.logInfoAt(TAG, "onNewIntent", LogLevel.IMPORTANT)
        startDressRoomForGallery(intent)
        if (FeatureFlags.SUPPORT_AR_COVER_SCREEN) {
            if (isSetAsCoverScreenIntent(intent)) {
                applyArIntent(intent)
                setupChangerLayout()
            }
        }
    }

    /**
     * Rebuilds the preview with a palette update after any configuration change.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWallpaperPreview(true)
    }

    /**
     * The superclass runs first. Any result code other than -1 (RESULT_OK) returns early, and a
     * cancelled 1010 also finishes the activity. 1001 is a plain gallery pick, forwarded to the
     * editor as request 1007. 1006 carries a direct image path as type 0. 1007 and 1010 carry the
     * editor's result. Other codes return before isFromStickerTray is set.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.logInfoAt(TAG,
            "onActivityResult requestCode = $requestCode,resultCode = $resultCode, data=$data",
            LogLevel.IMPORTANT)
        if (resultCode != -1) {
            if (requestCode == 1010) {
                finish()
            }
            return
        }
        if (data == null) {
            Logger2.logWarn(TAG, "uri is null")
            return
        }
        if (requestCode == 1001) {
            handleGalleryResult(data, false)
            return
        }
        when (requestCode) {
            1006 -> {
                val path = data.getStringExtra("uri")
                wallpaperType = 0
                // Type 0 keeps its path in the map and in clockState, which onCreate later reads
                // back from wallpaperImagePath.
                wallpaperPathMap[0] = path
                clockState.imagePath = path
                wallpaperEnabled = true
                clockState.needToUpdateWallpaper = true
                clockState.wallpaperType = wallpaperType
                updateWallpaperPreview(true)
            }
            1007, 1010 -> {
                if (requestCode == 1010) {
                    isGalleryResult = true
                }
                // "rect_list" must be present or !! throws. An empty list skips the wallpaper
                // update, but the new wallpaper key is still stored.
                val rectList = data.getParcelableArrayListExtra<RectF>("rect_list")
                settingsContainer.wallpaperKey = data.getLongExtra("key", 0L)
                if (rectList!!.size > 0) {
                    val wallpaperPath =
                        Uri.parse(data.getStringExtra("path"))
                    if (wallpaperPath != null) {
                        // A video result becomes type 5, or 6 for multipack. The video URI is kept
                        // in videoWallpaperUri, the thumbnail is stored in the map and as
                        // imagePath, and the first rect is scaled to preview pixels.
                        if (isVideoWallpaperUri(wallpaperPath)) {
                            wallpaperType =
                                if (!isMultipackResult) 5 else 6
                            val thumbnailUri: String? =
                                data.getStringExtra("thumbnailUri")
                            videoWallpaperUri = wallpaperPath
                            wallpaperUri = null
                            calcVideoRect(rectList[0])
                            wallpaperPathMap[wallpaperType] = thumbnailUri
                            clockState.imagePath = thumbnailUri
                            clockState.videoPath =
                                videoWallpaperUri.toString()
                            clockState.videoRect = videoRect
                            Logger2.logInfoAt(TAG,
                                "onActivityResult: wallpaper type VIDEO" +
                                        "\nVideo path is " + videoWallpaperUri.toString() +
                                        "\nThumbnail path is " + thumbnailUri +
                                        "\nVideo Rect is " + videoRect!!.flattenToString(),
                                LogLevel.IMPORTANT)
                        } else {
                            wallpaperUri = wallpaperPath
                            videoWallpaperUri = null
                            videoThumbnailUri = null
                            videoRect = null
                            // An image result is type 3 or 1 for a single pick and 4 or 2 for
                            // multipack, depending on whether the image is animated. For example,
                            // an animated multipack result gives 4.
                            wallpaperType =
                                if (!isMultipackResult) {
                                    if (ImageUtils.isAnimatedImage(activityContext, wallpaperPath, false)) 3 else 1
                                } else {
                                    if (ImageUtils.isAnimatedImage(activityContext, wallpaperPath, false)) 4 else 2
                                }
                            wallpaperPathMap[wallpaperType] = wallpaperUri.toString()
                            clockState.imagePath = wallpaperUri.toString()
                        }
                        wallpaperEnabled = true
                        clockState.needToUpdateWallpaper = true
                        clockState.wallpaperType = wallpaperType
                        updateWallpaperPreview(true)
                    }
                }
            }
            else -> return
        }
        // Set for 1006, 1007 and 1010 results, including a 1007 or 1010 result with an empty rect
        // list.
        clockState.isFromStickerTray = true
    }

    /**
     * Scales an editor rect into preview pixels by preview width divided by 512 (SUB_UI) or the
     * default preview width. For example, a 1024-wide preview gives scale 2, so (10,20,110,70)
     * becomes (20,40,220,140). toInt truncates fractions.
     */
    fun calcVideoRect(src: RectF) {
        val screenSize: Point = CommonUtils.getPreviewSize(activityContext, category)
        val scale: Float =
            screenSize.x / (if (category == Category.SUB_UI) 512.0f else CommonUtils.defaultPreviewWidth)
        videoRect = Rect((src.left * scale).toInt(),
            (src.top * scale).toInt(),
            (src.right * scale).toInt(),
            (src.bottom * scale).toInt())
    }

    /**
     * True when the clock brings its own wallpaper, supports AR custom, or a wallpaper is forced.
     * The remove button, the multipack hint and createClockSettingsContainer all branch on it.
     */
    fun hasWallpaperOrAr(): Boolean {
        val clockInfo = clockState.clockInfo
        val hasWallpaper = clockInfo.hasWallpaper()
        val hasArPackage = clockInfo.isSupportARCustom()
        return hasArPackage || hasWallpaper || CommonUtils.isWallpaperForced(
            activityContext)
    }

    fun currentClockState(): SubHomeSettings {
        return if ((category == Category.SUB_UI)) subUiClockState!! else otherClockState!!
    }

    /**
     * Returns the fallback bitmap when decoding yields null. A square image is cropped to a
     * centered 512:260 band. Any other image is stretched, without keeping its aspect ratio, to
     * previewSize on a black ARGB_4444 canvas.
     */
    fun decodeWallpaperStream(inputStream: InputStream?): Bitmap? {
        val bitmap = BitmapFactory.decodeStream(inputStream) ?: return wallpaperHelper!!.fallbackBitmap()
        if (bitmap.width == bitmap.height && bitmap.width > 0) {
            try {
                val width = bitmap.width
                if (width == bitmap.height && width > 0) {
                    // Cut a centered band with the 512x260 preview ratio out of the square image
                    val height = (width * 0.5078125f).toInt()
                    val cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(cropped)
                    val dst = Rect(0, 0, width, height)
                    val offset = width - height
                    canvas.drawBitmap(bitmap, Rect(0, offset / 2, width, offset / 2 + height), dst, null)
                    return cropped
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when the crop throws.
            return wallpaperHelper!!.fallbackBitmap()
        }
        val screenPreviewSize = previewSize
        val scaledWallpaper = Bitmap.createBitmap(screenPreviewSize.x,
            screenPreviewSize.y, Bitmap.Config.ARGB_4444)
        val legacyWallpaperBitmap = Bitmap.createScaledBitmap(bitmap,
            screenPreviewSize.x,
            screenPreviewSize.y, false)
        val canvas = Canvas(scaledWallpaper)
        canvas.drawColor(Color.BLACK)
        // The scaled bitmap is exactly the canvas size, so both offsets work out to 0.
        canvas.drawBitmap(legacyWallpaperBitmap,
            ((scaledWallpaper.width - legacyWallpaperBitmap.width) / 2).toFloat(),
            ((scaledWallpaper.height - legacyWallpaperBitmap.height) / 2).toFloat(),
            null)
        canvas.save()
        return scaledWallpaper
    }

    /**
     * Enters customize mode. When the changer layout exists, it also hides the customize button
     * and routes apply and cancel through SettingActionListener codes 1 and 2.
     */
    fun setupChangerLayout() {
        setCustomizing(true)
        if (settingsChangerLayout != null) {
            settingsChangerLayout!!.setCustomizeMode(true)
            customizeButton.visibility = View.INVISIBLE
            applyButton.setOnClickListener(SettingActionListener(this, 1))
            cancelButton.setOnClickListener(SettingActionListener(this, 2))
        }
    }

    /**
     * An accepted set-as intent skips all preview work, since the editor handles it. Otherwise it
     * applies any avatar intent and logs entry from the category screen. It reloads the wallpaper
     * type and palette only if the theme sequence changed since the last check. After
     * super.onResume, playback resumes when the controller is not in its initialized state.
     */
    override fun onResume() {
        if (canHandleIntent(intent)) {
            super.onResume()
            return
        }
        if (FeatureFlags.SUPPORT_AR_COVER_SCREEN) {
            if (isSetAsCoverScreenIntent(intent)) {
                applyArIntent(intent)
            }
        }
        if (intent != null && TextUtils.equals(intent.getStringExtra(
                "clockstyle_entry_from_category"), "true")) {
            AodSaLogger.insertEventLog(activityContext, "4400", "4407")
        }
        // Reads the hidden "themeSeq" field of Configuration by reflection. A change means the
        // theme was switched while the screen was away.
        val currentSeq = ReflectionHelper.asInt(
            ConfigurationReflector.getInstance().getFieldValue("themeSeq",
                activityContext.resources.configuration))
        if (themeSequence != currentSeq) {
            wallpaperType = wallpaperHelper!!.getWallpaperType()
            updateWallpaperPreview(true)
            themeSequence = currentSeq
        } else {
            updateWallpaperPreview(false)
        }
        super.onResume()
        if (previewController != null) {
            if (!previewController!!.initialized) {
                previewController!!.resumePlayback()
            }
        }
    }

    /**
     * Injection and the category must come before super.onCreate, which uses the category. With
     * USE_DRESSROOM_COVER_EDIT on, the activity only forwards and finishes. Otherwise it restores
     * the wallpaper state, looks up the wallpaper path and either starts the gallery flow or shows
     * the preview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.logDebug(TAG, "onCreate: ")
        AndroidInjection.inject(this)
        setSubUiCategory()
        super.onCreate(savedInstanceState)
        if (FeatureFlags.USE_DRESSROOM_COVER_EDIT) {
            val intent = intent
            // A non-set-as intent opens the cover screen setting. A set-as intent rejected by
            // canHandleIntent has already shown its toast and opens nothing. An accepted one
            // forwards its URIs to the editor in a new, cleared task.
            if (!canHandleIntent(intent)) {
                val action = intent.action
                if (!(SET_AS_COVERSCREEN == action || SET_AS_CAMERACOVER == action)) {
                    val sendIntent = Intent()
                    sendIntent.action =
                        "com.samsung.android.app.aodservice.intent.action.COVER_SCREEN_SETTING"
                    startActivity(sendIntent)
                }
            } else {
                var uris = intent.getParcelableArrayListExtra<Uri>("selectedItems")
                if (uris == null && intent.data != null) {
                    uris = ArrayList()
                    uris.add(intent.data!!)
                }
                if (uris != null && uris.size > 0) {
                    val firstUri = uris[0]
                    val sendIntent = Intent()
                    if (uris.size == 1) {
                        sendIntent.data = firstUri
                        sendIntent.action = Intent.ACTION_SET_WALLPAPER
                    } else {
                        sendIntent.putParcelableArrayListExtra("selectedItems", uris)
                        sendIntent.action =
                            "com.samsung.android.app.dressroom.action.SET_AS_WALLPAPER"
                    }
                    sendIntent.putExtra("is_edit_cover", true)
                    sendIntent.putExtra("hide_chooser", true)
                    sendIntent.setPackage("com.samsung.android.app.dressroom")
                    sendIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(sendIntent)
                }
            }
            finish()
            return
        }
        // Guards against a failed initData, so the rest of onCreate can use clockState.
        if (clockState == null) {
            Logger2.logErrorWithExceptionAt(TAG,
                "onCreate: ClockState is not initialized", null,
                LogLevel.HIGH_IMPORTANT)
            finish()
            return
        }
        // A non-null bundle means the activity is being recreated, so saved values win over stored
        // settings.
        val checkNewInstance = savedInstanceState != null
        wallpaperEnabled = currentClockState().wallpaperEnabled.get() as Boolean
        themeSequence = if (checkNewInstance && savedInstanceState!!.containsKey("theme_seq")) savedInstanceState.getInt(
            "theme_seq") else ReflectionHelper.asInt(
            ConfigurationReflector.getInstance().getFieldValue("themeSeq",
                activityContext.resources.configuration))
        wallpaperType =
            if (checkNewInstance && savedInstanceState!!.containsKey("wallpaper_type")) savedInstanceState.getInt(
                "wallpaper_type") else wallpaperHelper!!.getWallpaperType()
        // A disabled wallpaper forces 99 whatever type was saved or read from the helper.
        if (!wallpaperEnabled) {
            wallpaperType = 99
        }
        clockState.wallpaperType = wallpaperType
        if (checkNewInstance) {
            if (savedInstanceState!!.containsKey("wallpaper_uri")) {
                wallpaperUri = savedInstanceState.getParcelable<Parcelable>("wallpaper_uri") as Uri?
            }
            if (savedInstanceState.containsKey("video_wallpaper_uri")) {
                videoWallpaperUri =
                    savedInstanceState.getParcelable<Parcelable>("video_wallpaper_uri") as Uri?
            }
            if (savedInstanceState.containsKey("video_rect")) {
                videoRect = Rect.unflattenFromString(savedInstanceState.getString("video_rect"))
            }
            if (savedInstanceState.containsKey("video_thumbnail_uri")) {
                videoThumbnailUri =
                    savedInstanceState.getParcelable<Parcelable>("video_thumbnail_uri") as Uri?
            }
            if (savedInstanceState.containsKey("is_gallery_result_multipack")) {
                isMultipackResult =
                    savedInstanceState.getBoolean("is_gallery_result_multipack", false)
            }
            if (clockState != null && savedInstanceState.containsKey("need_to_update_wallpaper")) {
                clockState.needToUpdateWallpaper =
                    savedInstanceState.getBoolean("need_to_update_wallpaper", false)
            }
        }
        // The saved bundle key wins, then the stored setting. The result is copied into the
        // settings container so later provider queries and editor results use the same key.
        val savedWallpaperKey = currentClockState().wallpaperKey.get() as Long
        val wpKey =
            if (checkNewInstance && savedInstanceState!!.containsKey("wallpaper_key")) savedInstanceState.getLong(
                "wallpaper_key") else savedWallpaperKey
        settingsContainer.wallpaperKey = wpKey
        val themeWpType = currentClockState().themeWallpaperType
        themeWpType.reload()
        var wallpaperUrl: String? = null
        // With a theme wallpaper set, only type 3 gets a path: the URI from the reflected
        // semGetUri call, or, when that is null, an animated gif path built from the theme id. For
        // other types wallpaperUrl stays null.
        if (themeWpType.get() as Int != 0) {
            Logger2.logInfoAt(TAG,
                "initWallpaperMap: ThemeWallpaperType is: " + this.wallpaperType,
                LogLevel.IMPORTANT)
            if (this.wallpaperType == 3) {
                val helper = wallpaperHelper!!
                val wallpaperManager = WallpaperManager.getInstance(helper.context)
                val reflection = WallpaperManagerReflection.getInstance()
                val which = CommonUtils.getWallpaperWhich(helper.category)
                val flipWallpaperUri = reflection.invoke(wallpaperManager, "semGetUri",
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), which) as Uri?
                if (flipWallpaperUri == null) {
                    val themeId = helper.settings.themeId
                    themeId.reload()
                    wallpaperUrl = "/data/overlays/flipcoverwallpaper/" + (themeId.get() as String?) +
                            "/animated_flipcoverlcd_wallpaper.gif"
                } else {
                    val uriString = flipWallpaperUri.toString()
                    wallpaperUrl = if (uriString.startsWith("file://", false)) {
                        Regex("file://").split(uriString).toTypedArray()[1]
                    } else {
                        uriString
                    }
                }
            }
        } else {
            // With no theme wallpaper, it asks the provider for the thumbnail info of the saved
            // key. Any exception, including a null client, leaves wallpaperInfo null.
            val client: ContentProviderClient? =
                settingsContainer.acquireProviderClient(activityContext)
            var wallpaperInfo: Bundle?
            try {
                val request = Bundle()
                request.putLong("key", subUiClockState!!.wallpaperKey.get() as Long)
                request.putInt("which", CommonUtils.getWallpaperWhich(category))
                wallpaperInfo = client!!.call("cover_thumb_path", null, request)
            } catch (e: Exception) {
                Logger2.logErrorWithExceptionAt(TAG, "getWallpaperInfo: e = $e", null, LogLevel.IMPORTANT)
                wallpaperInfo = null
            }
            // Type 0 uses the stored image path. Types other than 5 and 6 prefer a restored
            // wallpaperUri over the provider's path. Video types need a thumbnail and fall back to
            // 99 without one.
            if (wallpaperType == 0) {
                val imagePathSetting = subUiClockState!!.wallpaperImagePath
                imagePathSetting.reload()
                wallpaperUrl = imagePathSetting.get() as String?
                clockState.imagePath = wallpaperUrl
            } else if (this.wallpaperType != 5 && this.wallpaperType != 6) {
                wallpaperUrl = wallpaperUri?.toString() ?: wallpaperInfo?.getString(
                    "path", null)
            } else {
                val thumbnailUrl = videoThumbnailUri?.toString() ?: wallpaperInfo!!.getString(
                    "thumbnailUri", null)
                if (thumbnailUrl == null) {
                    this.wallpaperType = 99
                } else {
                    // The rect is taken from the provider's first rect only when none was
                    // restored. A failure is printed and videoRect stays null.
                    if (videoRect == null) {
                        try {
                            calcVideoRect(wallpaperInfo!!.getParcelableArrayList<RectF>(
                                "rect_list")
                                !![0])
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    videoWallpaperUri = videoWallpaperUri ?: Uri.parse(
                        wallpaperInfo!!.getString("path", null))
                    wallpaperUrl = thumbnailUrl
                }
            }
        }
        // Stored under the final type. When the video branch fell back to 99, the value stored is
        // null.
        wallpaperPathMap[wallpaperType] = wallpaperUrl
        val intent = intent ?: return
        // A set-as intent hands off to the editor, so the preview is not loaded here.
        if (startDressRoomForGallery(intent)) {
            return
        }
        updateWallpaperPreview(true)
    }

    /**
     * Pauses video and gif playback and cancels any running load. A LOADING state is reset to INIT
     * so the controller does not stay marked as loading after its task is cancelled.
     */
    final override fun onPause() {
        super.onPause()
        if (previewController != null) {
            if (previewController!!.videoRenderer != null) {
                previewController!!.videoRenderer!!.pausePlay()
            }
            if (previewController!!.gifView != null) {
                previewController!!.gifView!!.isPaused = true
            }
            if (previewController!!.loadTask != null) {
                previewController!!.loadTask!!.cancel(true)
            }
            if (previewController!!.loadState == LoadState.LOADING) {
                previewController!!.loadState = LoadState.INIT
            }
        }
    }

    /**
     * Releases the video renderer after the base class has torn down.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (previewController != null) {
            if (previewController!!.videoRenderer != null) {
                previewController!!.videoRenderer!!.onDestroy()
            }
        }
    }

    /**
     * An avatar set-as launch closes directly instead of going through the base class back
     * handling.
     */
    final override fun onBackPressed() {
        if (isSetAsCoverScreenIntent(intent)) {
            finish()
            return
        }
        handleBackPressed()
    }

    /**
     * Customize mode for the avatar intent is entered here, once the window and its views exist.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (FeatureFlags.SUPPORT_AR_COVER_SCREEN) {
            if (isSetAsCoverScreenIntent(intent)) {
                setupChangerLayout()
            }
        }
    }

    /**
     * Writes the keys that onCreate reads back. The video thumbnail is saved from the map entry
     * for the current type, not from videoThumbnailUri. wallpaper_type and the multipack flag are
     * always written.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (wallpaperUri != null) {
            outState.putParcelable("wallpaper_uri", wallpaperUri)
        }
        val currentContainer = settingsContainer
        if (currentContainer != null) {
            outState.putLong("wallpaper_key", currentContainer.wallpaperKey)
        }
        if (videoWallpaperUri != null) {
            outState.putParcelable("video_wallpaper_uri", videoWallpaperUri)
        }
        if (videoRect != null) {
            outState.putString("video_rect", videoRect!!.flattenToString())
        }
        if (themeSequence != -1) {
            outState.putInt("theme_seq", themeSequence)
        }
        if ((wallpaperType == 5 || wallpaperType == 6)
            && wallpaperPathMap[wallpaperType] != null) {
            outState.putParcelable("video_thumbnail_uri",
                Uri.parse(wallpaperPathMap[wallpaperType]))
        }
        outState.putBoolean("is_gallery_result_multipack", isMultipackResult)
        if (clockState != null) {
            outState.putBoolean("need_to_update_wallpaper", clockState.needToUpdateWallpaper)
        }
        outState.putInt("wallpaper_type", wallpaperType)
    }

    /**
     * At level 60 (TRIM_MEMORY_MODERATE) and above, the reference to the load task is dropped
     * without cancelling it. previewController must be non-null here.
     */
    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (60 <= level) {
            if (previewController!!.loadTask != null) {
                previewController!!.loadTask = null
            }
        }
    }
}
