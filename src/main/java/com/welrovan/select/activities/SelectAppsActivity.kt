/*
 * Shows installed apps as a checkable grid so the user can pick some. The launching intent
 * supplies the title, count limits, dark mode, preselected keys and packages to hide. onCreate
 * copies the shared app list, removes filtered packages and sizes the grid. It then either starts
 * LoadAppsTask when the list is empty, or marks preselected items, sorts them and calls
 * populateList directly. populateList builds the scrubber's alphabet sections, creates one empty
 * PageLayout per page, fills the first page at once and posts a runnable for the rest. loadPage
 * fills any page that is still empty when asked.
 */
package com.welrovan.select.activities

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.android.billingclient.api.v_2
import com.welrovan.plauncher.R
import com.welrovan.select.view.BaseRecyclerViewScrubber
import com.welrovan.select.view.PageLayout
import com.welrovan.select.view.PagedView
import com.ixlevia.widget.ActionClickListener

import app.themes.ui.ViewClickHandler

import i.ScrubberPageListener

import app.support.ConfigFlags

import java.util.Collections
import java.util.Locale

import n2.AppItemClickListener
import n2.AppItemTapListener
import n2.AppNameComparator
import n2.LoadAppsTask
import n2.PageFillRunnable

import o2.AppsAdapter

import app.scroll.PageLoadListener

import s3.AppItem
import s3.PinyinHelper

open class SelectAppsActivity : AppCompatActivity(), PageLoadListener {
    var items: ArrayList<Any> = ArrayList()
    /**
     * Keys preselected by the caller, taken from the extra_selected parcelable list. Its size is
     * shown in the title counter.
     */
    var selectedKeys: ArrayList<Any> = ArrayList()

    lateinit var confirmContainer: View
    lateinit var cancelButton: TextView
    lateinit var okButton: TextView
    /**
     * Rows and columns per page. onCreate changes them for tall portrait screens, landscape phones
     * and tablets, and populateList may lower rowCount until the grid fits the screen height.
     */
    var rowCount: Int = 5
    var columnCount: Int = 4
    lateinit var scrubber: BaseRecyclerViewScrubber
    lateinit var indicator: TextView
    lateinit var progressView: View
    var darkMode: Boolean = false
    var titleText: String? = ""
    lateinit var titleView: TextView
    /**
     * Created only when a title is given. In list mode it is handed to the adapter.
     */
    var headerListener: v_2? = null
    /**
     * Section keys in the order they are first met in the list, with "#" used for checked apps and
     * non-letter labels.
     */
    var sectionTitles: Array<String?>? = null
    var adapter: AppsAdapter? = null
    /**
     * Set true once the list is laid out. onCreate also sets it just before calling populateList.
     */
    @JvmField
    var loaded = false

    /**
     * Returns without changes while allApps is null, so it must run after allApps is filled,
     * sorted and has its checked flags set. hashMap records each section key against the index of
     * its first app, e.g. for [Mail, Maps, 2048] it holds M→0 and #→2.
     */
    fun populateList() {
        val position = ArrayList<String?>()
        val hashMap = HashMap<String?, Int>()
        val list = allApps ?: return

        var i = 0
        while (i < list.size) {
            val item = list[i]
            // Every checked app counts under "#" whatever its label, and only the index of the
            // first "#" item is stored.
            if (item.isChecked) {
                if (!position.contains("#")) {
                    position.add("#")
                    hashMap["#"] = i
                }
                i++
                continue
            }
            // The first letter of the converted label becomes the section key, so apps with the
            // same first letter share one section.
            val pinyin = PinyinHelper.instance().convert(item.label).uppercase(Locale.getDefault()).take(1)
            // A converted first character outside A–Z and a–z also goes under "#". An empty
            // conversion skips this test and falls through, which adds the empty string as its own
            // section.
            if (!TextUtils.isEmpty(pinyin)) {
                val first = pinyin[0]
                if (!(first <= 'Z' && first >= 'A') && !(first <= 'z' && first >= 'a')) {
                    if (!position.contains("#")) {
                        position.add("#")
                        hashMap["#"] = i
                    }
                    i++
                    continue
                }
            }
            if (!position.contains(pinyin)) {
                position.add(pinyin)
                hashMap[pinyin] = i
            }
            i++
        }
        sectionTitles = position.toTypedArray()
        // Paged mode gives the scrubber the pager and the page size. List mode gives it the
        // RecyclerView and refreshes the adapter.
        if (usePagedLayout) {
            val itemsPerPage = rowCount * columnCount
            scrubber.pagedView = pagedView
            scrubber.itemsPerPage = itemsPerPage
            pagedView.headerRunnable = ScrubberPageListener(scrubber, itemsPerPage)
            pagedView.targetView = this
        } else {
            scrubber.recyclerView = recyclerView
            adapter!!.notifyDataSetChanged()
        }
        scrubber.alphabetTitles = sectionTitles
        scrubber.alphabetIndices = hashMap
        scrubber.refresh()
        loaded = true
        if (usePagedLayout) {
            pagedView.removeAllViews()
            val displayMetrics = resources.displayMetrics
            // Sixteen dp per side is taken off the shorter screen edge, and 1/27 of the rest
            // becomes side padding. E.g. a 1080 px edge with an 84 px margin leaves 996, padding
            // 36 and a grid width of 924.
            val dp = ConfigFlags.dpToPx(16.0f, displayMetrics) * 2
            val available = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - dp
            val sidePadding = available / 27
            pagedView.setPadding(sidePadding, 0, sidePadding, 0)
            val gridWidth = available - sidePadding * 2
            // Integer division first, then scaled, so the grid height matches whole cells
            var gridHeight = (gridWidth / columnCount * 1.2f * rowCount).toInt()
            // Continuing the example with 4 columns and 5 rows: 924/4 = 231, and 231×1.2×5 = 1386
            // px. While the height exceeds the screen height less 86 dp (at system density), one
            // row is dropped and the height recomputed at 1.0× the cell width, with rowCount never
            // going below 1.
            while (gridHeight > displayMetrics.heightPixels - (86 * Resources.getSystem().displayMetrics.density).toInt()) {
                rowCount = Math.max(1, rowCount - 1)
                gridHeight = (gridWidth / columnCount * 1.0f * rowCount).toInt()
            }
            // Cell size comes from the final grid; a 924×1386 grid at 4×5 gives 231×277.
            val cellWidth = gridWidth / columnCount
            val cellHeight = gridHeight / rowCount
            val perPage = rowCount * columnCount
            // Ceiling division: 45 apps at 20 per page give 2 + 1 = 3 pages, and an empty list
            // gives none.
            val pageCount = list.size / perPage + (if (list.size % perPage > 0) 1 else 0)
            run {
                var page = 0
                while (page < pageCount) {
                    val pageLayout = PageLayout(this)
                    pageLayout.columns = columnCount
                    pageLayout.rows = rowCount
                    // A cell size that rounds to zero is not passed to the PageLayout.
                    if (cellWidth > 0) pageLayout.cellWidth = cellWidth
                    if (cellHeight > 0) pageLayout.cellHeight = cellHeight
                    pageLayout.requestLayout()
                    pagedView.addView(pageLayout)
                    page++
                }
            }
            val displayMetrics2 = resources.displayMetrics
            val shorterEdge = Math.min(displayMetrics2.widthPixels, displayMetrics2.heightPixels)
            // Only the first page is filled here. With no apps no page exists, so this step is
            // skipped.
            val firstPage = pagedView.getChildAt(0) as PageLayout?
            if (firstPage != null) {
                var slot = 0
                var index = 0
                while (slot < rowCount * columnCount && index < list.size) {
                    val item = list[index]
                    val inflate = LayoutInflater.from(this).inflate(R.layout.app_select_apps_item, firstPage, false)
                    val checkView = inflate.findViewById<ImageView>(R.id.app_select_item_check)
                    val iconView = inflate.findViewById<ImageView>(R.id.app_select_item_iv)
                    val textView = inflate.findViewById<TextView>(R.id.app_select_item_tv)
                    // Each item is a square a quarter of the shorter screen edge, independent of
                    // cellWidth and cellHeight.
                    val itemSize = shorterEdge / 4
                    // Slots fill row by row: slot 5 with 4 columns lands in column 1, row 1.
                    val layoutParams = PageLayout.LayoutParams(slot % columnCount, slot / columnCount)
                    layoutParams.width = itemSize
                    layoutParams.height = itemSize
                    // Exact on both axes, forcing a square item.
                    inflate.measure(View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY))
                    // The AppItem is kept as the view's tag.
                    inflate.tag = item
                    checkView.setImageResource(if (item.isChecked) R.drawable.app_check else R.drawable.app_uncheck)
                    iconView.setImageBitmap(item.icon)
                    textView.text = item.label
                    if (darkMode) textView.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
                    // Items on the first page get AppItemClickListener with mode 1, whereas
                    // loadPage uses AppItemTapListener. Both receive the item and its check icon.
                    inflate.setOnClickListener(AppItemClickListener(this, 1, item, checkView))
                    firstPage.addView(inflate, layoutParams)
                    slot++
                    index++
                }
            }
            // The remaining pages are handed to PageFillRunnable, which is posted to run on the UI
            // thread after populateList returns.
            pagedView.post(PageFillRunnable(this, pageCount, cellWidth, cellHeight))
            val parent = pagedView.parent as View
            val indicatorViewId = pagedView.indicatorViewId
            if (indicatorViewId > -1) {
                // An indicator id is not supported here: attaching it ends in a cast error
                pagedView.indicatorView = parent.findViewById(indicatorViewId)
                pagedView.indicatorView!!
                throw ClassCastException()
            }
        }
        // The title counter reads, e.g., "Apps (2/45)": the number of preselected keys over all
        // listed apps.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.text = "$titleText (" + selectedKeys.size + "/" + list.size + ")"
        }
        progressView.visibility = View.GONE
        confirmContainer.visibility = View.VISIBLE
    }

    /**
     * Fills page i on demand using the same slot and square-size rules as the first page. It
     * returns early while the activity is finishing, for an index outside the pager's children, or
     * for a page that already has children, so repeated calls for one page add nothing.
     */
    final override fun loadPage(i: Int) {
        if (isFinishing) return
        val list: ArrayList<AppItem>? = allApps
        // Page i starts at app index rows × columns × i; at 4×5, page 2 starts at 40.
        val firstIndex = rowCount * columnCount * i
        val displayMetrics = resources.displayMetrics
        val min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        if (i < 0 || i >= pagedView.childCount) return
        val pageLayout = pagedView.getChildAt(i) as PageLayout?
        if (pageLayout != null && pageLayout.childCount <= 0) {
            var index = firstIndex
            var slot = 0
            // The loop stops at the page size or the end of the list, so the last page may be only
            // partly filled.
            while (slot < rowCount * columnCount && index < list!!.size) {
                val item = list[index]
                val inflate = LayoutInflater.from(this).inflate(R.layout.app_select_apps_item, pageLayout, false)
                val checkView = inflate.findViewById<ImageView>(R.id.app_select_item_check)
                val iconView = inflate.findViewById<ImageView>(R.id.app_select_item_iv)
                val textView = inflate.findViewById<TextView>(R.id.app_select_item_tv)
                val itemSize = min / 4
                val layoutParams = PageLayout.LayoutParams(slot % columnCount, slot / columnCount)
                layoutParams.width = itemSize
                layoutParams.height = itemSize
                inflate.measure(View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(itemSize, View.MeasureSpec.EXACTLY))
                inflate.tag = item
                checkView.setImageResource(if (item.isChecked) R.drawable.app_check else R.drawable.app_uncheck)
                iconView.setImageBitmap(item.icon)
                textView.text = item.label
                if (darkMode) textView.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
                inflate.setOnClickListener(AppItemTapListener(this, item, checkView))
                pageLayout.addView(inflate, layoutParams)
                slot++
                index++
            }
        }
    }

    public final override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(bundle)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = getIntent()
        // The dark theme is applied before setContentView so the inflated views use it.
        if (intent.getBooleanExtra("extra_dark_mode", false)) {
            darkMode = true
            setTheme(R.style.App_Select_Style_Dark)
        }
        setContentView(R.layout.activity_select_apps_layout)
        ConfigFlags.updateSystemUi(getWindow().decorView, true)
        titleText = intent.getStringExtra("extra_title")
        // maxCount keeps Int.MAX_VALUE when the extra is absent, and minCount defaults to 0.
        maxCount = intent.getIntExtra("extra_max_count", maxCount)
        minCount = intent.getIntExtra("extra_min_count", 0)
        titleView = findViewById(R.id.app_select_title)
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText)
            titleView.visibility = View.VISIBLE
            headerListener = v_2(this, 6)
        }
        progressView = findViewById(R.id.progress)
        recyclerView = findViewById(R.id.select_app_rv)
        pagedView = findViewById(R.id.select_app_pv)
        okButton = findViewById(R.id.app_select_ok)
        cancelButton = findViewById(R.id.app_select_cancel)
        confirmContainer = findViewById(R.id.app_select_confirm_container)
        scrubber = findViewById(R.id.base_scrubber)
        indicator = findViewById(R.id.scrubberIndicator)
        val indicatorBackground = VectorDrawableCompat.create(getResources(), R.drawable.app_select_letter_indicator, getTheme())
        indicator.setBackgroundDrawable(indicatorBackground)
        scrubber.scrubberIndicator = indicator
        // getExtras() is asserted non-null, so the activity needs at least one extra. A missing
        // extra_selected leaves an empty selection.
        val selected = intent.getExtras()!!.getParcelableArrayList<Parcelable>("extra_selected")
        if (selected == null) selectedKeys = ArrayList()
        else selectedKeys = selected as ArrayList<Any>
        items = ArrayList()
        val current = allApps
        // The shared list is replaced by a copy of AppItem.allItems when it is unset or shorter
        // than that list. The copy is made while holding the lock on allItems.
        if (current == null || current.size < AppItem.allItems.size) {
            val all = AppItem.allItems
            allApps = synchronized(all) {
                all.clone() as ArrayList<AppItem>
            }
        }
        // The filter string holds package names each followed by ";", e.g. "com.a;com.b;" hides
        // both. Matching apps are removed from the shared list, which then becomes shorter than
        // AppItem.allItems, so the next onCreate copies it afresh.
        val filterPackages: String? = intent.getStringExtra("extra_filter_pkgs")
        if (!TextUtils.isEmpty(filterPackages)) {
            val filter = ArrayList<AppItem>()
            val iterator: Iterator<*> = allApps!!.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next() as AppItem?
                val launchIntent = item!!.intent
                if (launchIntent != null) {
                    val componentName = launchIntent.component
                    if (filterPackages!!.contains(componentName!!.packageName + ";")) {
                        filter.add(item)
                    }
                }
            }
            allApps!!.removeAll(filter)
        }
        if (usePagedLayout) {
            recyclerView.visibility = View.GONE
            pagedView.visibility = View.VISIBLE

            val displayMetrics = resources.displayMetrics
            val screenHeight = displayMetrics.heightPixels
            // Portrait screens taller than 1920 px get 6 rows.
            if (screenHeight > 1920 && screenHeight > displayMetrics.widthPixels) {
                rowCount = 6
            }
            // In landscape, phones switch to 6 columns by 3 rows. Tablets
            // always get 6 columns and keep their row count.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !resources.getBoolean(R.bool.is_tablet)) {
                columnCount = 6
                rowCount = 3
            }
            if (resources.getBoolean(R.bool.is_tablet)) {
                columnCount = 6
            }
        } else {
            // List mode uses a 4-column vertical grid, where orientation 1 means vertical.
            adapter = AppsAdapter(this, recyclerView, allApps!!)
            recyclerView.visibility = View.VISIBLE
            pagedView.visibility = View.GONE
            recyclerView.adapter = adapter
            recyclerView.layoutManager = GridLayoutManager(this, 4, 1, false)
            adapter!!.headerListener = headerListener
        }
        // An empty list means the apps are not loaded yet. LoadAppsTask runs on the serial
        // executor, and the progress view stays visible here.
        if (allApps!!.size == 0) {
            LoadAppsTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } else {
            // Checked flags are reset from the caller's keys on every open, since the shared list
            // can still hold flags from an earlier instance.
            for (index in allApps!!.indices) {
                val item = allApps!![index]
                if (selectedKeys.contains(item.key)) {
                    item.isChecked = true
                } else {
                    item.isChecked = false
                }
            }
            // Sorting must happen before populateList, which records each section at the first
            // index it meets in list order.
            Collections.sort(allApps!!, AppNameComparator())
            progressView.visibility = View.GONE
            loaded = true
            populateList()
        }
        cancelButton.setOnClickListener(ViewClickHandler(this, 3))
        okButton.setOnClickListener(ActionClickListener(this, 6))
        // Dark mode recolours the buttons, the title bar's background and text, the loading label,
        // the indicator and the scrubber letters. letterView is invalidated so its new colour is
        // drawn at once.
        if (darkMode) {
            cancelButton.setBackgroundDrawable(resources.getDrawable(R.drawable.app_select_btn_dark))
            okButton.setBackgroundDrawable(resources.getDrawable(R.drawable.app_select_btn_dark))
            ViewCompat.setBackgroundTintList(titleView.parent as View, ColorStateList.valueOf(resources.getColor(R.color.windowBackground_dark)))
            titleView.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
            val findViewById = findViewById<TextView>(R.id.loading_tv)
            if (findViewById != null) findViewById.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
            if (indicator != null) {
                indicator.setTextColor(resources.getColor(R.color.widget_title_text_color_dark))
            }
            if (scrubber != null) {
                val letterView = scrubber.letterView
                if (letterView != null) {
                    letterView.letterColor = resources.getColor(R.color.widget_title_text_color_dark)
                    letterView.invalidate()
                }
            }
        }
    }

    /**
     * Fixed to true and not overridable, so onCreate and populateList always take the paged
     * branch.
     */
    val usePagedLayout: Boolean = true

    companion object {
        /**
         * Shared by all instances and kept between them. onCreate refreshes and filters it, and
         * populateList and loadPage read it.
         */
        @JvmField
        var allApps: ArrayList<AppItem>? = null
    }

    var maxCount = Int.MAX_VALUE
    @JvmField
    var minCount = 0

    /**
     * Bound in onCreate, so populateList and loadPage must not run before onCreate.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var pagedView: PagedView
}
