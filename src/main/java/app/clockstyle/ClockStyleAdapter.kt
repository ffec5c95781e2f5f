/*
 * Lays out the clock-style choices for one screen category as a RecyclerView grid of group titles,
 * clock thumbnails and shortcut tiles. loadClockList sorts the selectable clocks into the
 * configured setting groups. It writes them into three parallel SparseArrays keyed by row
 * position, where each row has exactly one non-null entry among clockInfos, titles and
 * specialItems. It then hands clockInfos to the thumbnail cache, starts an asynchronous wallpaper
 * load and builds thumbnails, and the wallpaper callback rebinds every row. clockState must be
 * assigned before loadClockList, updateWallpaper or any clock bind, because each of them reads it.
 */
package app.clockstyle

import android.graphics.Color
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarData
import app.avatar.AvatarDataManager
import app.clock.settings.ClockState
import app.clock.widget.ClockInfoManager
import app.device.ClockFaceUtils
import app.util.ClockLog
import app.util.ClockPackUtils
import app.util.LogLevel
import aod.common.AodCommonUtils
import com.google.gson.internal.WallpaperThumbnailHelper
import com.samsung.android.app.clockpack.R
import com.samsung.android.clockpack.plugins.clock.ClockType
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.clockpack.plugins.clock.ClockInfo
import com.samsung.android.uniform.feature.FeatureFlags
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Row adapter for one Category, which decides thumbnail size, corner radius, title text, icon tint
 * and which wallpaper path is used.
 */
class ClockStyleAdapter(val category: Category) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ItemSelectListener? = null
    val useViewTypes = true
    var showTitles = false
    /**
     * lateinit, and read by clock binds, loadClockList and updateWallpaper, so reading it before
     * assignment throws.
     */
    lateinit var clockState: ClockState
    /**
     * Holder whose selection mark is showing; when another row is bound as the selected clock,
     * this holder's mark is hidden.
     */
    var selectedHolder: ClockStyleViewHolder? = null
    /**
     * Copied into the thumbnail cache's position field on each loadClockList.
     */
    var thumbnailSize = 0
    var wallpaper: Drawable? = null
    var columnCount = 3
    var showMoreItem = false
    var showClockFace = false
    /**
     * Setting group after which the clock-face rows are appended when showClockFace is on.
     */
    var clockFaceGroup = 2
    /** Set once the "more" item was used and the list shows every group. */
    var expanded = false
    /**
     * Maps row position to clock, with null for title and shortcut rows. Its size is the item
     * count, so every row, null or not, has to be appended here.
     */
    val clockInfos = SparseArray<ClockInfo?>()
    /**
     * Maps row position to setting-group id for title rows, null elsewhere.
     */
    val titles = SparseArray<Int?>()
    /**
     * Maps row position to shortcut tile data, null elsewhere.
     */
    val specialItems = SparseArray<SpecialClockInfo?>()
    val settingGroups = ArrayList<Int>()

    /**
     * Holds thumbnail views indexed by row position, built from clockInfos in loadClockList.
     */
    val thumbnailCache = ClockThumbnailViewCache()
    /**
     * Its scope runs the wallpaper loads and is cancelled in onContainerHidden.
     */
    val wallpaperUpdater = ThumbnailScopeHolder()

    companion object {
        @JvmStatic
        fun createSpecialItem(context: Context, type: ClockStyleKind): SpecialClockInfo {
            val icon = when (type) {
                ClockStyleKind.MORE_CLOCKSTYLE -> context.getDrawable(R.drawable.aod_setting_clockstyle_ic_more)
                ClockStyleKind.CLOCKFACE -> context.getDrawable(R.drawable.aod_setting_clock_face_icon)
            }
            val description = when (type) {
                ClockStyleKind.MORE_CLOCKSTYLE -> context.resources.getString(R.string.settings_clock_pack_type_description_grouping_shortcut)
                ClockStyleKind.CLOCKFACE -> context.resources.getString(R.string.settings_custom_clock_face)
            }
            return SpecialClockInfo(type, icon, description)
        }
    }

    override fun getItemCount(): Int {
        return clockInfos.size()
    }

    /**
     * 0 selects the title layout and 1 the thumbnail layout; a row with neither a clock nor a
     * shortcut is a title row.
     */
    override fun getItemViewType(position: Int): Int {
        if (!useViewTypes){
            return 1
        }
        return if (clockInfos[position] != null || specialItems[position] != null) 1 else 0
    }

    /**
     * Builds either a title holder or a sized, rounded thumbnail holder, and throws for any other
     * view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                val titleView = LayoutInflater.from(parent.context).inflate(R.layout.setting_clockstyle_title, parent, false)
                holder = TitleViewHolder(titleView)
            }
            1 -> {
                val context = parent.context
                val inflater = LayoutInflater.from(context)
                val resources = context.resources
                val outValue = TypedValue()
                var widthPixel: Int
                var heightPixel: Int
                // Example for SUB_UI: with a width fraction of 0.5 and a 1080 px wide display, the
                // width is 540 and the height is 540 × 0.5078125 = 274.21875, rounded to 274.
                when (category) {
                    Category.SUB_UI -> {
                        resources.getValue(R.dimen.setting_subscreen_clock_pack_thumbnail_size_width, outValue, true)
                        widthPixel = (outValue.getFloat() * resources.displayMetrics.widthPixels.toFloat()).roundToInt()
                        heightPixel = (widthPixel * 0.5078125f).roundToInt()
                    }
                    Category.CAMERA_COVER -> {
                        resources.getValue(R.dimen.setting_camera_cover_clock_pack_thumbnail_size_width, outValue, true)
                        widthPixel = (outValue.float * context.resources.displayMetrics.widthPixels.toFloat()).roundToInt()
                        // Fallback aspect ratio, kept when reading the logical size throws;
                        // otherwise the height follows the logical height-to-width ratio.
                        var ratio = 1.5947713f
                        try {
                            ratio = ClockPackUtils.logicalHeight.toFloat() / ClockPackUtils.logicalWidth
                        } catch (e: Exception) {
                            // Keep the default ratio.
                        }
                        heightPixel = (widthPixel * ratio).roundToInt()
                    }
                    else -> {
                        // Every other category gets a square tile, with its side taken from one of
                        // two dimension resources chosen by the device-type check.
                        widthPixel = resources.getDimensionPixelOffset(
                            if (ClockPackUtils.isDeviceTypeZero())
                                R.dimen.setting_clock_pack_thumbnail_size_main_dual_display
                            else
                                R.dimen.setting_clock_pack_thumbnail_select_size)
                        heightPixel = widthPixel
                    }
                }
                // Inflated without a parent, so explicit layout params set below carry the
                // computed size.
                val itemView = inflater.inflate(R.layout.settings_clockpack_clocklist_thumbnail_item, null)
                val background = itemView.findViewById<View>(R.id.clockstyle_thumbnail_background)!!
                ClockPackUtils.setWidth(background, widthPixel)
                ClockPackUtils.setHeight(background, heightPixel)
                itemView.layoutParams = ViewGroup.LayoutParams(widthPixel, heightPixel)
                // Set corner radius
                val radius = ClockPackUtils.getCornerRadius(widthPixel, context, category)
                // The same radius is used for all four corners, given as eight x/y values.
                val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                val shape = RoundRectShape(radii, null, null)
                background.background = ShapeDrawable(shape)
                // Clip the thumbnail to the rounded outline
                background.outlineProvider = RoundRectOutlineProvider(widthPixel, radius, heightPixel)
                itemView.outlineProvider = background.outlineProvider
                background.clipToOutline = true
                // For AOD, the rounded background is composited over solid black.
                if (category == Category.AOD) {
                    val aodBg = itemView.findViewById<View>(R.id.clockstyle_thumbnail_background)
                    if (aodBg != null) {
                        val bgDrawable = aodBg.background
                        if (bgDrawable != null) {
                            bgDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_OVER)
                        }
                    }
                }
                // The listener is passed at creation, so setting listener later reaches only
                // holders created afterwards.
                holder = ClockStyleViewHolder(itemView, listener)
            }
            else -> throw IllegalStateException("viewType was wrong.")
        }
        return holder
    }

    /**
     * Title rows get text from their group id. Clock rows get a cached thumbnail, dimming,
     * wallpaper, badge, click handling and the selection mark. Shortcut rows get an icon, tint and
     * click.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ClockLog.logInfo("ClockStyleRecyclerViewAdapter", "onBindViewHolder() position=$position")
        if (holder is TitleViewHolder) {
            val titleView = holder.title
            val res = titleView?.context?.resources

            // Only group ids 2 and 5 map to titles; any other id leaves the recycled view's text
            // unchanged.
            when (titles[position]) {
                2 -> {
                    if (titleView == null) return
                    titleView.text = if (category == Category.CAMERA_COVER) res?.getText(R.string.settings_subscreen_clock_type_title) else res?.getText(R.string.settings_cover_screen_clock_title_basic)
                }
                5 -> {
                    if (titleView == null) return
                    titleView.text = res?.getText(R.string.settings_cover_screen_clock_title_graphic)
                }
            }

        } else if (holder is ClockStyleViewHolder) {

            // Null here means a shortcut row, which the else branch handles.
            val clockInfo = clockInfos[position]
            if (clockInfo != null) {
                val clockHolder = holder
                clockHolder.category = this.category
                clockHolder.clockInfo = clockInfo
                clockHolder.clockState = clockState
                // Thumbnail views live in the cache by row position; if none is there, only the
                // selection mark below is updated.
                val tempView = thumbnailCache.thumbnails[position, null] as View?
                val selectView: View = clockHolder.selectedImage

                if (tempView != null) {
                    val context = clockHolder.context
                    tempView.contentDescription = ClockPackUtils.getContentDescription(context, clockHolder.clockInfo, category)
                    ViewCompat.setAccessibilityDelegate(tempView, ClockStyleAccessibilityDelegate(this, holder))
                    var thumbnailDrawable = wallpaper
                    ClockLog.logInfo("ClockThumbnailViewHolder", "setClockInfo ${clockHolder.clockInfo.clockType}")
                    clockHolder.shortcutIcon.setImageDrawable(null)
                    val themeClock = AodCommonUtils.getThemeClockInfo(context, clockHolder.clockInfo.category, true)
                    val friendsClock = AodCommonUtils.getFriendsClockInfo(context, clockHolder.clockInfo.category)
                    val root = clockHolder.root
                    ClockPackUtils.updateSelectionViewSize(context, root, selectView)
                    // Clocks rejected by the theme/friends check are left unfilled, but the touch
                    // delegate and click listener are still set.
                    if (!AodCommonUtils.isClockSelectable(clockHolder.clockInfo, themeClock, friendsClock)) {
                        ClockLog.logInfoAt("ClockThumbnailViewHolder",
                            "setClockInfo :  Don't display ${clockHolder.clockInfo.name} ", LogLevel.IMPORTANT)
                    } else {
                        // Clears any dim overlay left by an earlier bind of this recycled holder
                        // before deciding again.
                        val thumbnailBackground = clockHolder.thumbnailBackground
                        thumbnailBackground.foreground?.colorFilter = null
                        thumbnailBackground.foreground = null
                        val dimColor = context.resources.getColor(R.color.setting_clock_style_thumbnail_dim_color, null)
                        val dimFilter = PorterDuffColorFilter(dimColor, PorterDuff.Mode.SRC)
                        clockHolder.selectable = true
                        // When this check returns true, the clock is shown dimmed by putting its
                        // background, with the dim filter, as the foreground, and clicks report it
                        // as not selectable.
                        if (ClockInfoManager.getInstance(context).isAvailableForPackage(clockHolder.clockInfo.clockType)) {
                            clockHolder.selectable = false
                            val bgDrawable = thumbnailBackground.background
                            if (bgDrawable != null) {
                                bgDrawable.colorFilter = dimFilter
                                thumbnailBackground.foreground = bgDrawable
                            }
                            ClockLog.logDebug("ClockThumbnailViewHolder",
                                "makeThumbnail: disabled clock type = ${clockHolder.clockInfo}.clockType")
                        }
                        root.tag = clockHolder
                        val holderCategory = clockHolder.category
                        // A view can have only one parent, so the cached view is detached from
                        // whichever holder showed it before.
                        if (tempView.parent != null) {
                            (tempView.parent as ViewGroup).removeView(tempView)
                        }
                        val container = clockHolder.thumbnailContainer
                        container.alpha = 1.0f
                        container.removeAllViews()
                        container.addView(tempView)
                        // In emergency or Wi-Fi-only mode, these two categories get a generated
                        // background, because updateWallpaper returns early there.
                        if (ClockPackUtils.isEmergencyOrWifiOnly(context) &&
                            (holderCategory == Category.SUB_UI || holderCategory == Category.CAMERA_COVER)) {
                            container.background = WallpaperThumbnailHelper.createThumbnail(context, ColorDrawable(-16777216), holderCategory)
                        }
                        // Picks the thumbnail drawable in order: the loaded wallpaper, then an AR
                        // drawable for the AR clock type when the feature is on, then a generated
                        // thumbnail if the clock has its own wallpaper. Each later applicable
                        // choice overrides the earlier one.
                        if (thumbnailDrawable != null) {
                            var scaleType = ImageView.ScaleType.CENTER_CROP
                            if (FeatureFlags.SUPPORT_AR_CLOCK) {
                                val arDrawable: Drawable? = if (clockHolder.clockInfo.clockType != ClockType.TYPE_DIGITAL_HORIZONTAL_AR_CLOCK) {
                                    null
                                } else {
                                    // A blank or default package name gives a generated thumbnail.
                                    // Otherwise the avatar's icon is used, with a bundled default
                                    // drawable when no avatar data is found.
                                    val packageName = clockHolder.clockState.arCustomClockPackageName
                                    if (!TextUtils.isEmpty(packageName) && "default_package" != packageName) {
                                        val avatarManager = AvatarDataManager.getInstance(context)
                                        var avatarData = avatarManager.findAvatarData(packageName)
                                        if (avatarData == null) {
                                            val managerContext = avatarManager.context
                                            avatarData = AvatarData(managerContext.resources.getDrawable(
                                                R.drawable.ar_custom_clock_default_thumbnail, managerContext.theme))
                                        }
                                        if (avatarData.icon == null) {
                                            ClockLog.logWarnAt("ClockThumbnailViewHolder",
                                                "getARDrawable thumbnail is null.", LogLevel.IMPORTANT)
                                        }
                                        avatarData.icon
                                    } else {
                                        WallpaperThumbnailHelper.createThumbnail(context, ColorDrawable(-16777216), clockHolder.category)
                                    }
                                }
                                // AR drawables are aligned to the trailing edge: FIT_END in
                                // left-to-right layouts and FIT_START in right-to-left layouts.
                                if (arDrawable != null) {
                                    scaleType = if (ClockPackUtils.isRtl(context)) ImageView.ScaleType.FIT_START
                                        else ImageView.ScaleType.FIT_END
                                    thumbnailDrawable = arDrawable
                                }
                            }
                            if (clockHolder.clockInfo.hasWallpaper()) {
                                thumbnailDrawable = WallpaperThumbnailHelper.createThumbnail(context, ColorDrawable(-16777216), clockHolder.category)
                            }
                            val wallpaperImage = clockHolder.thumbnailBackground
                            wallpaperImage.scaleType = scaleType
                            wallpaperImage.setImageDrawable(thumbnailDrawable)
                        }
                        container.tag = clockHolder.clockInfo
                        val badge = clockHolder.badgeImage
                        // Groups 7 and 8 show a badge whose drawable depends on SUB_UI versus
                        // other categories. Any other group hides the badge, which also clears one
                        // left on a recycled holder.
                        when (clockHolder.clockInfo.clockGroup) {
                            7 -> {
                                val badgeResId = if (clockHolder.clockInfo.category == Category.SUB_UI)
                                    R.drawable.sub_setting_clockstyle_ic_theme_badge
                                else
                                    R.drawable.lock_setting_clockstyle_ic_theme_badge
                                badge.background = context.resources.getDrawable(badgeResId, context.theme)
                                badge.visibility = View.VISIBLE
                            }
                            8 -> {
                                val badgeResId = if (clockHolder.clockInfo.category == Category.SUB_UI)
                                    R.drawable.sub_setting_clockstyle_ic_clockface_badge
                                else
                                    R.drawable.lock_setting_clockstyle_ic_clockface_badge
                                badge.background = context.resources.getDrawable(badgeResId, context.theme)
                                badge.visibility = View.VISIBLE
                            }
                            else -> badge.visibility = View.GONE
                        }
                    }
                    // Let the parent's area forward touches to the thumbnail
                    val hitRect = Rect()
                    // Lets the container's parent forward touches inside its hit rect to the
                    // thumbnail; post defers assigning the delegate to a later pass of the message
                    // loop.
                    val parentView = tempView.parent as? View
                    if (parentView != null) {
                        parentView.getHitRect(hitRect)
                        parentView.post { parentView.touchDelegate = TouchDelegate(hitRect, tempView) }
                    }
                    // Clicks report the bound clock together with the selectable flag set above.
                    tempView.setOnClickListener { listener?.onItemSelected(ClockItemType.CLOCKINFO_ITEM, clockHolder.clockInfo, clockHolder.selectable) }
                }
                // The row counts as selected when its clock type matches the current state's
                // clock. The previous holder's mark is hidden, and this holder becomes
                // selectedHolder.
                val isClockSelected = clockState.clockInfo.clockType == clockInfo.clockType

                if (isClockSelected) {
                    selectedHolder?.selectedImage?.alpha = if (isClockSelected) 0f else 1f
                    this.selectedHolder = clockHolder
                }
                // Set on every bind, so a recycled holder does not keep a stale mark.
                selectView.alpha = if (isClockSelected) 1f else 0f
            } else {
                val itemHolder = holder
                itemHolder.category = this.category

                val context = itemHolder.context
                val resources = context.resources
                val itemType: ClockItemType
                val specialItem = specialItems[position]
                // A shortcut row without data or icon keeps whatever it showed before.
                if (specialItem == null) {
                    return
                }

                val icon = specialItem.icon ?: return
                itemType = when (specialItem.type) {
                    ClockStyleKind.MORE_CLOCKSTYLE -> ClockItemType.MORE_ITEM
                    ClockStyleKind.CLOCKFACE -> ClockItemType.CLOCKFACE_ITEM
                }
                ClockLog.logInfo("ClockStyleRecyclerViewAdapter", "onBindViewHolder(), special itemType=$itemType")
                val description = specialItem.description
                itemHolder.shortcutContainer.visibility = View.VISIBLE

                // The icon is bounded to the square shortcut size from resources.
                val iconSize = resources.getDimension(R.dimen.setting_clock_pack_thumbnail_shortcut_size).toInt()
                icon.setBounds(0, 0, iconSize, iconSize)

                val shortcutIcon = itemHolder.shortcutIcon
                shortcutIcon.setImageDrawable(icon)

                // LOCK_SCREEN picks between two tint colors depending on whether lock-screen text
                // is light; other categories always use the second color.
                val tintList = itemHolder.category.let { itemCategory ->
                    if (itemCategory == Category.LOCK_SCREEN) {
                        val color = if (ClockFaceUtils.isLockScreenTextLight(context)) -14342875 else -328966
                        ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(color))
                    } else {
                        ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(-328966))
                    }
                }
                shortcutIcon.imageTintList = tintList

                val viewRoot = itemHolder.root
                viewRoot.contentDescription = description
                // Shortcut clicks pass no clock and always report the item as selectable.
                viewRoot.setOnClickListener { listener?.onItemSelected(itemType, null, true) }
            }
        }
    }

    /**
     * Rebuilds every row from the clock list. For example, with showTitles and showMoreItem on and
     * group 2 holding three selectable clocks, row 0 is the title, rows 1–3 are the clocks and row
     * 4 is the "more" tile.
     */
    fun loadClockList(context: Context) {
        val clockInfoHash = HashMap<Int, MutableList<ClockInfo>?>()

        val clockInfoList = ClockInfoManager.getInstance(context).getClockInfoList(category) as ArrayList<ClockInfo>

        val currentThemeClock = AodCommonUtils.getThemeClockInfo(context, category, true)
        val currentFriendsClock = AodCommonUtils.getFriendsClockInfo(context, category)
        val sbLog = StringBuilder()
        var groupIndex = 0
        var groupId: Int?
        sbLog.append("loadClock()\n")
        val iter = settingGroups.iterator()
        // Every configured group gets a list up front, so a group with no clocks still yields a
        // title row and the later !! cannot fail.
        while (iter.hasNext()) {
            groupId = iter.next()
            clockInfoHash[groupId] = ArrayList()
        }

        // Keeps only clocks that pass the selectability check and belong to a configured group, in
        // the manager's list order.
        val clockIter = clockInfoList.filter { clock -> AodCommonUtils.isClockSelectable(clock, currentThemeClock, currentFriendsClock) }.iterator()
        while (clockIter.hasNext()) {
            val clockCursor = clockIter.next()
            groupId = clockCursor.settingGroup

            if (settingGroups.contains(groupId)) {
                val infoList = clockInfoHash[groupId]
                infoList?.add(clockCursor)
                sbLog.append("clock  = $clockCursor\n")
            }
        }
        ClockLog.logInfo("ClockStyleRecyclerViewAdapter", sbLog.toString())
        // The three arrays are cleared together so that positions stay aligned across them.
        clockInfos.clear()
        titles.clear()
        specialItems.clear()

        // Groups are laid out in the hash map's iteration order, and append is enough because the
        // keys only grow.
        for (id in clockInfoHash.keys) {
            val infoList = clockInfoHash[id]

            if (showTitles) {
                clockInfos.append(groupIndex, null)
                titles.append(groupIndex, id)
                specialItems.append(groupIndex, null)
                ClockLog.logInfo("ClockStyleRecyclerViewAdapter", "$groupIndex : Added Title ($id)")
                groupIndex++
            }

            for (infoItem in infoList!!) {
                clockInfos.append(groupIndex, infoItem)
                titles.append(groupIndex, null)
                specialItems.append(groupIndex, null)
                ClockLog.logInfo("ClockStyleRecyclerViewAdapter", "$groupIndex : Added ClockInfo (${infoItem})")
                groupIndex++
            }

            // The "more" shortcut follows the clocks of group 2 only.
            if (id == 2 && showMoreItem) {
                clockInfos.append(groupIndex, null)
                titles.append(groupIndex, null)
                specialItems.append(groupIndex, createSpecialItem(context, ClockStyleKind.MORE_CLOCKSTYLE))
                groupIndex++
            }

            if (showClockFace && id == clockFaceGroup) {
                // Check whether the configured clock face service supports the sub screen
                val componentName = ComponentName.unflattenFromString(context.getString(R.string.config_clock_face_component))
                var isSupportSubScreen = false
                if (componentName != null) {
                    val message: String? = try {
                        val serviceInfo: ServiceInfo? =
                            context.packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA)
                        if (serviceInfo == null || serviceInfo.metaData == null) {
                            "isSupportSubScreen : Clock Face $componentName does not exist. serviceInfo =$serviceInfo"
                        } else if ("eng" == Build.TYPE) {
                            isSupportSubScreen = true
                            null
                        } else if ("com.samsung.android.permission.BIND_CLOCK_FACE" == serviceInfo.permission) {
                            isSupportSubScreen = serviceInfo.metaData.getBoolean("com.samsung.android.is_support_subscreen")
                            null
                        } else {
                            "isSupportSubScreen : Clock Face $componentName is not available because its manifest is missing the com.samsung.android.permission.BIND_CLOCK_FACE permission on the clock face service declaration."
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        "isSupportSubScreen : Clock Face $componentName does not exist."
                    }
                    if (message != null) {
                        ClockLog.logWarn("ClockFaceUtils", message)
                    }
                }

                if (isSupportSubScreen) {

                    // If the current clock is a clock-face type, it gets its own row right before
                    // the clock-face shortcut.
                    if (ClockInfoManager.isClockFaceType(clockState.clockInfo.clockType)) {
                        clockInfos.append(groupIndex, clockState.clockInfo)
                        titles.append(groupIndex, null)
                        specialItems.append(groupIndex, null)
                        groupIndex++
                    }

                    clockInfos.append(groupIndex, null)
                    titles.append(groupIndex, null)
                    specialItems.append(groupIndex, createSpecialItem(context, ClockStyleKind.CLOCKFACE))
                    groupIndex++
                }
            }
        }

        // The cache is configured with the new list before thumbnails are built from it.
        thumbnailCache.category = category
        thumbnailCache.position = thumbnailSize
        thumbnailCache.clockState = clockState
        ClockLog.logInfoAt("ClockThumbnailViewCache", "setClockInfoList() ${clockInfos}.size()", LogLevel.IMPORTANT)
        thumbnailCache.clocksInfoList = clockInfos

        // The wallpaper loads asynchronously, so building thumbnails below does not wait for it.
        updateWallpaper(context)
        thumbnailCache.makeThumbnails(context, ClockStyleCallback(0, this))
    }

    /** Rebinds every row. */
    fun refresh() {
        notifyDataSetChanged()
    }

    /** The page is hidden: pending wallpaper and thumbnail loads are dropped. */
    fun onContainerHidden(context: Context) {
        // cancelChildren stops the running jobs but leaves each scope usable for later launches.
        wallpaperUpdater.scope.coroutineContext.cancelChildren()
        thumbnailCache.scope.coroutineContext.cancelChildren()
    }

    /**
     * Skipped for SUB_UI and CAMERA_COVER in emergency or Wi-Fi-only mode, where bind draws a
     * generated background instead. Otherwise the wallpaper loads on the IO dispatcher, and the
     * callback stores it and rebinds every row.
     */
    fun updateWallpaper(context: Context) {
        val isEmergencyOrWifiOnly = ClockPackUtils.isEmergencyOrWifiOnly(context)
        if (isEmergencyOrWifiOnly && (category == Category.SUB_UI || category == Category.CAMERA_COVER)) {
            return
        }
        ClockLog.logDebug("ClockStyleRecyclerViewAdapter", "updateWallpaper")
        // Captures the state at call time, so a later change of clockState does not affect this
        // load.
        val newClockState = clockState
        val wallpaperAction = CategoryIconLoader(newClockState, category, context) { newWallpaper ->
            wallpaper = newWallpaper
            notifyDataSetChanged()
        }
        wallpaperUpdater.scope.launch(Dispatchers.IO) { wallpaperAction.load() }
    }
}
