/*
 * Holds one widget tile's metadata, copied from a TileInfo when the object is built, and manages
 * the views shown for that tile inside host containers keyed by an integer type. Callers register
 * a ViewGroup per type through setContainer or setContainerOnlyContent; the class records it in
 * containers and places the matching entry from contents into it. When setContainer finds no
 * stored content, type 1 gets a bitmap snapshot of an attached type 0 view, and other types get a
 * preview inflated from the widget's own package on a background coroutine. getContainer(2) adds
 * or removes one shared secure-lock view depending on keyguard state, and the update and clear
 * methods replace or drop stored views.
 */
package app.preview

import android.app.KeyguardManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.samsung.android.app.clockpack.R
import com.samsung.android.app.welvavik.utils.FaceLog
import com.samsung.android.clockpack.plugins.tile.ITileContent
import com.samsung.android.uniform.feature.FeatureFlags

import app.util.ClockLog
import app.welvavik.wiring.AbstractTileItem
import app.welvavik.wiring.TileInfo
import app.list.ListProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor argument must also be a TileInfo, because init casts it and reads every field
 * from it; any other AbstractTileItem fails with ClassCastException during construction.
 */
class WidgetTileContent(val tileProvider: AbstractTileItem) : ITileContent {
    /**
     * Stays Int.MIN_VALUE until setWidgetId is called; toString prints this sentinel as is.
     */
    private var widgetId: Int = Int.MIN_VALUE
    private var componentName: String = ""
    private var id: Int = -1
    private var tile: String = ""
    private var contentPackageName: String = ""
    private var configureDisplay: String = ""
    private var minWidth: Int = 0
    private var minHeight: Int = 0
    private var minResizeWidth: Int = 0
    private var minResizeHeight: Int = 0
    private var loadingPreviewLayoutId: Int = -1
    private var settingPreviewImgId: Int = -1
    private var initialLayoutId: Int = -1
    private var ambientWidgetId: Int = Int.MIN_VALUE
    private var description: String? = null
    /**
     * The default true is always overwritten in init by the provider's secureItem value.
     */
    private var isSecureItem: Boolean = true
    private var isSendVisibilityCallbackItem: Boolean = false
    private var isAllowedWidget: Boolean = false
    private var widgetProviderInfo: AppWidgetProviderInfo? = null
    private var configureComponent: ComponentName? = null
    private var targetCellWidth: Int = 0
    private var targetCellHeight: Int = 0
    private var icon: Drawable? = null


    // ITileContent is a Java interface, so its getters and setters are overridden as functions.
    override fun getWidgetId(): Int = widgetId
    override fun setWidgetId(widgetId: Int) {
        this.widgetId = widgetId
    }
    override fun getComponentName(): String = componentName
    override fun setComponentName(componentName: String) {
        this.componentName = componentName
    }
    override fun getId(): Int = id
    override fun setId(id: Int) {
        this.id = id
    }
    override fun getTile(): String = tile
    override fun setTile(tile: String) {
        this.tile = tile
    }
    override fun getContentPackageName(): String = contentPackageName
    override fun setContentPackageName(contentPackageName: String) {
        this.contentPackageName = contentPackageName
    }
    override fun getConfigureDisplay(): String = configureDisplay
    override fun setConfigureDisplay(configureDisplay: String) {
        this.configureDisplay = configureDisplay
    }
    override fun getMinWidth(): Int = minWidth
    override fun setMinWidth(minWidth: Int) {
        this.minWidth = minWidth
    }
    override fun getMinHeight(): Int = minHeight
    override fun setMinHeight(minHeight: Int) {
        this.minHeight = minHeight
    }
    override fun getMinResizeWidth(): Int = minResizeWidth
    override fun setMinResizeWidth(minResizeWidth: Int) {
        this.minResizeWidth = minResizeWidth
    }
    override fun getMinResizeHeight(): Int = minResizeHeight
    override fun setMinResizeHeight(minResizeHeight: Int) {
        this.minResizeHeight = minResizeHeight
    }
    override fun getLoadingPreviewLayoutId(): Int = loadingPreviewLayoutId
    override fun setLoadingPreviewLayoutId(loadingPreviewLayoutId: Int) {
        this.loadingPreviewLayoutId = loadingPreviewLayoutId
    }
    override fun getSettingPreviewImgId(): Int = settingPreviewImgId
    override fun setSettingPreviewImgId(settingPreviewImgId: Int) {
        this.settingPreviewImgId = settingPreviewImgId
    }
    override fun getInitialLayoutId(): Int = initialLayoutId
    override fun setInitialLayoutId(initialLayoutId: Int) {
        this.initialLayoutId = initialLayoutId
    }
    override fun getAmbientWidgetId(): Int = ambientWidgetId
    override fun setAmbientWidgetId(ambientWidgetId: Int) {
        this.ambientWidgetId = ambientWidgetId
    }
    override fun getDescription(): String? = description
    override fun setDescription(description: String?) {
        this.description = description
    }
    override fun isSecureItem(): Boolean = isSecureItem
    override fun setSecureItem(isSecureItem: Boolean) {
        this.isSecureItem = isSecureItem
    }
    override fun isSendVisibilityCallbackItem(): Boolean = isSendVisibilityCallbackItem
    override fun setSendVisibilityCallbackItem(isSendVisibilityCallbackItem: Boolean) {
        this.isSendVisibilityCallbackItem = isSendVisibilityCallbackItem
    }
    override fun isAllowedWidget(): Boolean = isAllowedWidget
    override fun setAllowedWidget(isAllowedWidget: Boolean) {
        this.isAllowedWidget = isAllowedWidget
    }
    override fun getWidgetProviderInfo(): AppWidgetProviderInfo? = widgetProviderInfo
    override fun setWidgetProviderInfo(widgetProviderInfo: AppWidgetProviderInfo?) {
        this.widgetProviderInfo = widgetProviderInfo
    }
    override fun getConfigureComponent(): ComponentName? = configureComponent
    override fun setConfigureComponent(configureComponent: ComponentName?) {
        this.configureComponent = configureComponent
    }
    override fun getTargetCellWidth(): Int = targetCellWidth
    override fun setTargetCellWidth(targetCellWidth: Int) {
        this.targetCellWidth = targetCellWidth
    }
    override fun getTargetCellHeight(): Int = targetCellHeight
    override fun setTargetCellHeight(targetCellHeight: Int) {
        this.targetCellHeight = targetCellHeight
    }
    override fun getIcon(): Drawable? = icon
    override fun setIcon(icon: Drawable?) {
        this.icon = icon
    }

    internal val tag = "TileContent"

    /**
     * Containers and contents share the same type keys but are independent: a content can be
     * stored before its container exists and is attached later by setContainer or
     * setContainerOnlyContent.
     */
    private val containers = ArrayMap<Int, ViewGroup>()
    internal val contents = ArrayMap<Int, View?>()
    /**
     * Built lazily by getSecureEditView and reused for every later call, so it can sit in at most
     * one container at a time.
     */
    private var secureView: View? = null

    // Background and foreground drawables of clock widgets that use a predefined app icon
    private val predefinedIcons = hashMapOf(
        "com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.alarmwidget.AlarmB5WidgetProvider" to
                arrayOf(R.drawable.alarm_bg, R.drawable.alarm_fg),
        "com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.timerwidget.TimerWidgetProviderB5" to
                arrayOf(R.drawable.timer_bg, R.drawable.timer_fg),
        "com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.stopwatchwidget.StopwatchAppWidget" to
                arrayOf(R.drawable.stopwatch_bg, R.drawable.stopwatch_fg)
    )

    init {
        // After this cast, the rest of init reads TileInfo properties through a smart cast.
        tileProvider as TileInfo
        this.id = tileProvider.id
        this.minWidth = tileProvider.minWidth
        this.minHeight = tileProvider.minHeight
        this.minResizeWidth = tileProvider.minResizeWidth
        this.minResizeHeight = tileProvider.minResizeHeight
        this.targetCellWidth = tileProvider.targetCellWidth
        this.targetCellHeight = tileProvider.targetCellHeight
        this.description = tileProvider.description
        this.tile = tileProvider.tileLabel
        this.loadingPreviewLayoutId = tileProvider.loadingPreviewLayoutId
        this.settingPreviewImgId = tileProvider.settingPreviewImgId
        this.initialLayoutId = tileProvider.initialLayoutId
        // Takes the text before the first '/', so "pkg/pkg.Provider" gives "pkg"; a name with no
        // slash is used whole as the package.
        this.contentPackageName = tileProvider.componentName.split("/"
            .toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        this.componentName = tileProvider.componentName
        this.isSecureItem = tileProvider.secureItem
        this.isSendVisibilityCallbackItem = tileProvider.sendVisibilityCallbackItem
        this.configureDisplay = tileProvider.configureDisplay
        // A safe cast, so a provider info of another type leaves both this field and
        // configureComponent null.
        this.widgetProviderInfo = tileProvider.run { widgetProviderInfo as? AppWidgetProviderInfo }
        this.configureComponent = widgetProviderInfo?.run { configure }
        this.isAllowedWidget = tileProvider.allowedWidget
    }

    /**
     * Returns null on any failure, including a missing package, because createPackageContext runs
     * first in both branches and every exception is caught and printed.
     */
    private fun inflateInitialView(parent: ViewGroup): View? {
        var contentView: View? = null
        try {
            val context = parent.context.createPackageContext(contentPackageName, Context.CONTEXT_RESTRICTED)
            contentView = when {
                ListProvider.isOverThreshold(this.id) -> {
                    // When ListProvider.isOverThreshold(id) is true, the layout id is resolved
                    // through the parent's context and not through the widget package context.
                    View.inflate(parent.context, this.initialLayoutId, null)
                }
                else -> {
                    // Cloning the inflater into the package context makes the inflated views
                    // resolve resources and classes from the widget's package.
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let { it as LayoutInflater }
                        .cloneInContext(context).inflate(this.initialLayoutId, null, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contentView
    }

    /**
     * The drawable is looked up by settingPreviewImgId in the widget package's resources, and the
     * ImageView itself is created with that package context; any failure yields null.
     */
    private fun createSettingPreviewImage(parent: ViewGroup): ImageView? {
        var contentView: ImageView? = null
        try {
            val context = parent.context.createPackageContext(contentPackageName, Context.CONTEXT_RESTRICTED)
            val contentID = settingPreviewImgId
            contentView = ImageView(context).apply {
                setImageDrawable(ResourcesCompat.getDrawable(context.resources, contentID, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contentView
    }


    /**
     * Only forgets the stored maps; views already added to containers stay attached to them.
     */
    override fun clearAllData() {
        containers.clear()
        contents.clear()
    }

    /**
     * Empties the registered container of its children before forgetting it, then drops the stored
     * content for the same type.
     */
    override fun clearData(type: Int) {
        containers[type]?.apply {
            removeAllViews()
            containers.remove(type)
        }
        contents[type]?.also { contents.remove(type) }
    }

    /**
     * Same steps as inflateInitialView, but with loadingPreviewLayoutId as the layout.
     */
    private fun inflateLoadingPreview(parent: ViewGroup): View? {
        var contentView: View? = null
        try {
            val context = parent.context.createPackageContext(contentPackageName, Context.CONTEXT_RESTRICTED)
            contentView = when {
                ListProvider.isOverThreshold(this.id) -> {
                    View.inflate(parent.context, this.loadingPreviewLayoutId, null)
                }
                else -> {
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let { it as LayoutInflater }
                        .cloneInContext(context).inflate(this.loadingPreviewLayoutId, null, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contentView
    }

    /**
     * The layout is inflated with the context of a fixed service package unless the caller already
     * runs in it; if that package cannot be found, the parent's context is kept. The label is
     * refreshed from tile on every call, even when the cached view is reused.
     */
    internal fun getSecureEditView(parent: ViewGroup): View {
        if (secureView == null) {
            var context = parent.context
            if (context.packageName != "com.samsung.android.app.aodservice") {
                try {
                    context = context.createPackageContext("com.samsung.android.app.aodservice",
                        Context.CONTEXT_RESTRICTED)
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
            secureView = LayoutInflater.from(context).inflate(R.layout.sub_ui_edit_secure_view, null)
        }
        secureView?.findViewById<TextView>(R.id.sub_edit_app_name)?.text = tile
        return secureView!!
    }

    internal fun isKeyguardSecureLocked(parent: ViewGroup): Boolean {
        val keyguardManager = parent.context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // All four conditions must hold, so a secure but unlocked keyguard, or an item not marked
        // secure, returns false.
        return keyguardManager.isKeyguardSecure && keyguardManager.isKeyguardLocked && keyguardManager.isDeviceLocked && isSecureItem
    }

    /**
     * Looks up the provider's flattened "package/class" string in predefinedIcons; a match builds
     * an adaptive icon from the background and foreground drawables in this context's resources.
     * Otherwise the provider's own icon is loaded at the display density, and null is returned
     * when there is no provider info.
     */
    override fun getAppIcon(context: Context): Drawable? {
        predefinedIcons[widgetProviderInfo?.provider?.flattenToString()]?.let {
            ClockLog.logInfo(tag, "PreDefine App Icon :  ${widgetProviderInfo?.provider} , ${widgetProviderInfo?.provider?.flattenToString()} ")
            return AdaptiveIconDrawable(context.resources.getDrawable(it[0], null),
                context.resources.getDrawable(it[1], null))
        }
        return widgetProviderInfo?.loadIcon(context, context.resources.displayMetrics.densityDpi)
    }

    /**
     * For type 2 only, each call reconciles the shared secure view with the current lock state:
     * added to the container when locked and not yet attached anywhere, removed from whatever
     * parent holds it when unlocked.
     */
    override fun getContainer(type: Int): ViewGroup? {
        if (type == 2) {
            containers[2]?.apply {
                if (isKeyguardSecureLocked(this)) {
                    getSecureEditView(this).also { secureView ->
                        if (secureView.parent == null) addView(secureView)
                    }
                } else {
                    getSecureEditView(this).also { secureView ->
                        if (secureView.parent != null) {
                            (secureView.parent as ViewGroup).removeView(secureView)
                        }
                    }
                }
            }
        }
        return containers[type]
    }

    override fun getContent(type: Int): View? {
        return contents[type]
    }

    /**
     * A layout or image id of 0 means none, and the flag only changes which of the two is tried
     * first. With the flag on, loading=0 and setting nonzero gives the image; with the flag off
     * and both nonzero, the image wins; both 0 falls back to the initial layout.
     */
    override fun getPreviewLayout(parent: ViewGroup): View? {
        var contentView: View? = null
        try {
            contentView = when {
                FeatureFlags.isLoadingPreviewFirst -> {
                    when {
                        loadingPreviewLayoutId != 0 -> inflateLoadingPreview(parent)
                        settingPreviewImgId != 0 -> createSettingPreviewImage(parent)
                        else -> inflateInitialView(parent)
                    }
                }
                else -> {
                    when {
                        settingPreviewImgId != 0 -> createSettingPreviewImage(parent)
                        loadingPreviewLayoutId != 0 -> inflateLoadingPreview(parent)
                        else -> inflateInitialView(parent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contentView
    }


    /**
     * Registers the container for the type, then either moves the stored content into it or builds
     * one; only the type 1 snapshot path and an existing content reach the attach step at the end.
     */
    override fun setContainer(type: Int, container: ViewGroup) {
        containers[type]?.apply {
            containers.remove(type, container)
            container.removeAllViews()
        }
        containers[type] = container
        containers[type]?.apply {
            var view = contents[type]
            if (view == null) {
                when {
                    // Type 1 content is built from type 0 only when the type 0 view is currently
                    // attached to a window.
                    type == 1 &&
                            contents[0]?.isAttachedToWindow == true -> {
                        val wallpaperSubViewContext = this.context
                        view = LayoutInflater.from(wallpaperSubViewContext).inflate(R.layout.sub_ui_edit_view, null)
                        val contentView: ImageView? = view?.findViewById(R.id.sub_edit_content)
                        if (contentView != null) {
                            val previewView = contents[0]
                            // A preview that has not been laid out measures 0 in either direction;
                            // it is then measured and laid out at the window bounds, for example
                            // 1080x2340, so drawing produces a non-empty image.
                            var previewViewWidth = previewView?.measuredWidth!!
                            var previewViewHeight = previewView.measuredHeight
                            if ((previewViewWidth == 0) || (previewViewHeight == 0)) {
                                with(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
                                    previewViewWidth = currentWindowMetrics.bounds.width()
                                    previewViewHeight = currentWindowMetrics.bounds.height()
                                    previewView.measure(
                                        View.MeasureSpec.makeMeasureSpec(previewViewWidth, View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(previewViewHeight, View.MeasureSpec.EXACTLY)
                                    )
                                    previewView.layout(0, 0, previewView.measuredWidth, previewView.measuredHeight)
                                }
                            }
                            var drawable: Drawable? = null
                            var drawableFilter: ColorFilter? = null
                            // A pressed descendant's background is cleared with color 0 in CLEAR
                            // mode while drawing, so the pressed state is not captured; its
                            // original color filter is put back after the draw.
                            val pressedView =
                                if (previewView is ViewGroup) findPressedView(previewView) else null
                            if (pressedView != null) {
                                drawable = pressedView.background
                                if (drawable != null) {
                                    drawableFilter = drawable.colorFilter
                                    drawable.setColorFilter(0, PorterDuff.Mode.CLEAR)
                                }
                            }
                            val windowWidth = previewViewWidth
                            val windowHeight = previewViewHeight
                            // The bitmap matches the preview's size and takes the display density
                            // so it scales like the live view.
                            val previewBitmap = Bitmap.createBitmap(windowWidth, windowHeight, Bitmap.Config.ARGB_8888)
                            previewBitmap.density = context.resources.displayMetrics.densityDpi
                            val canvas = Canvas(previewBitmap)
                            previewView.draw(canvas)
                            contentView.setImageBitmap(previewBitmap)
                            drawable?.setColorFilter(drawableFilter)
                        }
                        contents[type] = view
                    }
                    else -> { //Load Loading or Preview View from PackageContext
                        // Type 0 is skipped when ListProvider.isOverThreshold(id) is true; every
                        // other type is always loaded. The preview is built on the IO dispatcher,
                        // attached on the main dispatcher, and stored only if non-null.
                        if (!ListProvider.isOverThreshold(this@WidgetTileContent.id) || type != 0) {
                            CoroutineScope(Dispatchers.IO).launch {
                                view = getPreviewLayout(this@apply)
                                withContext(Dispatchers.Main) {
                                    view?.let {
                                        this@apply.addView(it)
                                        contents[type] = it
                                    }
                                }
                            }
                        }
                        // Returns here because the view is still being built asynchronously; the
                        // attach step below would otherwise see null.
                        return
                    }
                }
            }
            // A View can have only one parent, so it is detached from its previous container
            // before being added here.
            view?.also {
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
                this.addView(it)
            }
        }
    }


    /**
     * Like setContainer but never builds content: if nothing is stored for the type, the container
     * stays as it is.
     */
    override fun setContainerOnlyContent(type: Int, container: ViewGroup) {
        containers[type]?.apply {
            containers.remove(type, container)
            container.removeAllViews()
        }
        containers[type] = container
        contents[type]?.also {
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(it)
            }
            container.addView(it)
        }
    }

    /**
     * Ids are zero-padded to six digits, so id 42 prints as "ID:000042"; the unset widgetId prints
     * as "-2147483648" because padding never truncates. The tile label is left-aligned and padded
     * to ten characters.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("ID:").append(String.format("%06d", this@WidgetTileContent.id))
            append(" WIDGET_ID:").append(String.format("%06d", this@WidgetTileContent.widgetId))
            append(" Name:").append(String.format("%-10s", this@WidgetTileContent.tile))
            append(" Min { W: ").append(this@WidgetTileContent.minWidth)
                .append(" , H :").append(this@WidgetTileContent.minHeight).append(" }")
                .append("  Resized Min { W:").append(this@WidgetTileContent.minResizeWidth)
                .append(" H:").append(this@WidgetTileContent.minResizeHeight).append(" }")
        }.toString()
    }


    /**
     * Takes effect only while no type 0 content is stored, so the first view wins and later calls
     * are ignored. With no type 0 container, the view is stored and attached when a container is
     * set.
     */
    override fun updateInternalContentView(view: View?) {
        if (contents[0] != null) return

        containers[0]?.apply {
            view?.run {
                // Clears every child of the view's old parent, not just this view, before
                // re-adding it here.
                if (parent is ViewGroup) {
                    (parent as ViewGroup).removeAllViews()
                }
            }
            addView(view)
            contents[0] = view
            FaceLog.debug(this@WidgetTileContent.tag, "updateInternalContentView mContentView:$view")
        }?: run {
            contents[0] = view
        }

    }

    /**
     * Always replaces the stored content for the type; the container is emptied only when a
     * previous content exists, and without a container the view is kept for a later setContainer.
     */
    override fun updateWidgetContentView(type: Int, view: ViewGroup) {
        containers[type]?.apply {
            contents[type]?.also {
                removeAllViews()
            }
            addView(view)
            contents[type] = view
            FaceLog.debug(this@WidgetTileContent.tag, "updateWidgetContentView mContentView:$view")
        }?: run {
            FaceLog.debug(tag, "updateWidgetContentView container is null ")
            contents[type] = view
        }
    }

    companion object {
        @JvmStatic
        fun findPressedView(viewGroup: ViewGroup): View? {
            if (viewGroup.childCount <= 0) {
                return null
            }
            for (index in 0 until viewGroup.childCount) {
                val view = viewGroup.getChildAt(index)
                if (view != null) {
                    if (view.isPressed) {
                        return view
                    }
                    if (view is ViewGroup && view.childCount > 0) {
                        findPressedView(view)?.also {
                            return it
                        }
                    }
                }
            }
            return null
        }
    }

}
