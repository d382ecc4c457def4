/*
 * Lists template groups, either from TemplateRepository or from local storage when the frameImage
 * extra is set, and shows only the groups with a chosen number of image slots. The count is
 * stepped with two buttons and shown as a header row ahead of the matching groups. Tapping a group
 * opens ImagesLoaderActivity under request code 789. The returned paths are written into that
 * group, which then opens in FrameDetailActivity along with its index among groups of the same
 * size. filteredTemplates and selectedIndex link these steps and survive recreation through the
 * saved-state bundle. A native ad slot is filled by one of two loaders, picked by a priority from
 * PrefManager.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity

import adapter.TemplateAdapter
import adapter.TemplateItemHolder
import admobads.AdmobBannerAds
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R
import com.facebook.ads.NativeAdLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tonicartos.superslim.LayoutManager
import app.callbacks.ActionClickListener
import app.callbacks.BaseActivity
import app.callbacks.SecondaryClickListener
import app.callbacks.TemplateCallbackStub
import app.callbacks.TemplateEmptyListener
import app.ads.NativeBannerAdLoader
import model.TemplateGroup
import prefs.PrefManager
import repository.TemplateRepository
import storage.TemplateStorage

class TemplateActivity : BaseActivity(), TemplateItemHolder.TemplateListener {

    lateinit var recyclerHolder: RecyclerHolder
    lateinit var templateAdapter: TemplateAdapter
    var headerMode = 0
    var marginsFixed = false
    lateinit var navigateBeforeButton: FloatingActionButton
    lateinit var navigateNextButton: FloatingActionButton
    lateinit var countText: TextView
    lateinit var fbNativeLoader: NativeBannerAdLoader
    lateinit var admobNativeLoader: AdmobBannerAds
    lateinit var admobNativePlaceholder: FrameLayout
    lateinit var loadingLayout: FrameLayout
    lateinit var adsContainer: LinearLayout
    lateinit var fbNativePlaceholder: NativeAdLayout
    lateinit var adConfig: PrefManager
    @JvmField
    var initialCount = 2
    /**
     * Passed to the adapter and indexed by selectedIndex; it is cleared and refilled in place,
     * never replaced, by loadTemplates and applyImageCountFilter.
     */
    val filteredTemplates = ArrayList<TemplateGroup>()
    /**
     * Every loaded group, unfiltered; both filtering passes read from this list.
     */
    val allTemplates = ArrayList<TemplateGroup>()
    var frameImageMode = false
    /**
     * 0 means no filter; any other value is the exact number of image slots a group must have to
     * be shown.
     */
    var imageCountFilter = 0
    /**
     * Position in filteredTemplates of the last tapped group, read back when the picker returns.
     */
    var selectedIndex = 0

    inner class RecyclerHolder(val recyclerView: RecyclerView)


    /**
     * Refills allTemplates from the online repository or from local storage, then copies into
     * filteredTemplates either every group (filter 0) or only those whose slot count equals
     * imageCountFilter.
     */
    fun loadTemplates(loadFromOnline: Boolean) {
        allTemplates.clear()
        if (loadFromOnline) {
            allTemplates.addAll(TemplateRepository.getAll())
        } else {
            allTemplates.addAll(TemplateStorage.loadLocal(this))
        }
        filteredTemplates.clear()
        if (imageCountFilter > 0) {
            for (t in allTemplates) {
                if (t.images.size == imageCountFilter) {
                    filteredTemplates.add(t)
                }
            }
        } else {
            filteredTemplates.addAll(allTemplates)
        }
    }


    /**
     * Shows count, keeps only groups with exactly count images, and rebuilds the adapter's
     * sectioned list. imageCountFilter keeps count for onSaveInstanceState and
     * onActivityResult.
     */
    fun applyImageCountFilter(count: Int) {
        countText.text = "" + count
        imageCountFilter = count

        // Update navigation state
        if (count == 1) {
            // Counts run from 1 to 10: the back button is disabled at 1 and next at 10, so the
            // buttons cannot step outside that range.
            navigateBeforeButton.isEnabled = false
            navigateNextButton.isEnabled = true
        } else if (count == 10) {
            navigateBeforeButton.isEnabled = true
            navigateNextButton.isEnabled = false
        } else {
            navigateBeforeButton.isEnabled = true
            navigateNextButton.isEnabled = true
        }

        // Apply filter to shared list
        filteredTemplates.clear()
        // Filters the full list again, so any subset left by loadTemplates is discarded.
        for (tpl in allTemplates) {
            if (tpl.images.size == count) {
                filteredTemplates.add(tpl)
            }
        }

        // Rebuild the adapter's sectioned list: a header item before each run of templates with the same image count
        val adapter = templateAdapter
        val list = filteredTemplates
        adapter.items.clear()
        // Running state for the section pass: the section manager value for items, how many
        // headers have been inserted, and the adapter position of the current section's header.
        var sectionManager = -1
        var headerCount = 0
        var sectionFirstPosition = 0
        var lastHeader = ""
        for (i in 0 until list.size) {
            val item = list[i]
            val header = "" + item.images.size
            // Every kept group has the same slot count, so only the first item opens a section.
            // With count 3 and four groups, the header takes position 0 with sectionFirstPosition
            // 0, and the groups take positions 1 to 4, each pointing back to 0.
            if (!TextUtils.equals(lastHeader, header)) {
                val headerItem = TemplateGroup()
                // The header's adapter position is the item index plus the headers already
                // inserted ahead of it.
                sectionFirstPosition = i + headerCount
                headerCount++
                headerItem.isHeader = true
                headerItem.headerText = header
                headerItem.sectionManager = 1
                headerItem.sectionFirstPosition = sectionFirstPosition
                adapter.items.add(headerItem)
                sectionManager = 1
                lastHeader = header
            }
            item.sectionFirstPosition = sectionFirstPosition
            item.sectionManager = sectionManager
            item.isHeader = false
            adapter.items.add(item)
        }
        // An empty filter result leaves the adapter with no rows, not even a header.
        adapter.notifyDataSetChanged()
    }



    /**
     * A template tapped: it becomes the selected one and the picker opens for as many images as
     * it has slots; the result (789) fills its slots and opens the editor.
     */
    override fun onTemplateSelected(template: TemplateGroup) {
        // indexOf matches by equals; -1 if the group is not in the filtered list, and then the
        // lookup in onActivityResult throws and is logged.
        selectedIndex = filteredTemplates.indexOf(template)
        val intent = Intent(this, ImagesLoaderActivity::class.java)
        intent.putExtra("imageCount", template.images.size)
        startActivityForResult(intent, 789)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 789 && resultCode == RESULT_OK) {
            try {
                // The !! operators throw when the result carries no data or no path list; the
                // catch below logs this and nothing opens.
                val paths = data!!.getStringArrayListExtra("selectedImages")
                val template = filteredTemplates[selectedIndex]
                // Fills at most as many slots as there are paths: 2 paths for a 3-slot group set
                // slots 0 and 1 and leave slot 2 unchanged; extra paths are ignored.
                val count = Math.min(template.images.size, paths!!.size)
                for (i in 0 until count) {
                    template.images[i].imagePath = paths[i]
                }
                val intent = Intent(this, FrameDetailActivity::class.java)
                intent.putExtra("imageInTemplateCount", template.images.size)
                intent.putExtra("frameImage", frameImageMode)

                // With no filter, the index is counted among groups of the same size. For filtered
                // sizes [2, 3, 2], picking the third gives a same-size list of two groups and
                // index 1. With a filter every group already has that size, so selectedIndex is
                // used as is.
                val selectedValue = if (imageCountFilter == 0) {
                    val tempList = ArrayList<TemplateGroup>()
                    for (g2 in filteredTemplates) {
                        if (g2.images.size == template.images.size) tempList.add(g2)
                    }
                    tempList.indexOf(template)
                } else {
                    selectedIndex
                }

                intent.putExtra("selectedTemplateIndex", selectedValue)
                val out = ArrayList<String>()
                for (inf in template.images) {
                    // Null paths are replaced with empty strings, and this is written back to the
                    // group itself, so the extra list never holds null.
                    if (inf.imagePath == null) {
                        inf.imagePath = ""
                    }
                    out.add(inf.imagePath!!)
                }
                intent.putExtra("imagePaths", out)
                startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.i("imagesTesting", ex.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template)
        supportActionBar!!.setTitle(R.string.app_name)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // Restores the filter and selection so that the first applyImageCountFilter call below
        // starts from the count shown before recreation.
        if (savedInstanceState != null) {
            headerMode = savedInstanceState.getInt("key_header_mode",
                resources.getInteger(R.integer.default_header_display))
            marginsFixed = savedInstanceState.getBoolean("key_margins_fixed",
                resources.getBoolean(R.bool.default_margins_fixed))

                frameImageMode = savedInstanceState.getBoolean("frameImage", false)
                imageCountFilter =
                    savedInstanceState.getInt("mImageInTemplateCount")
                selectedIndex =
                    savedInstanceState.getInt("mSelectedTemplateIndex")

        } else {
            headerMode = resources.getInteger(R.integer.default_header_display)
            marginsFixed = resources.getBoolean(R.bool.default_margins_fixed)
        }
        adConfig = PrefManager(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerHolder = RecyclerHolder(recyclerView)


        recyclerView.layoutManager = LayoutManager(this)

        // The intent extra overrides any frameImage value restored from the bundle.
        frameImageMode =
            intent.getBooleanExtra("frameImage", false)

        if (frameImageMode) {
            loadTemplates(false)
        } else {
            loadTemplates(true)
        }
        // Gets filteredTemplates and this activity as the tap listener; the header display mode
        // and the fixed-margin flag are pushed to it before it is attached.
        val adapter = TemplateAdapter(this, headerMode, filteredTemplates, this)
        templateAdapter = adapter
        adapter.marginsFixed = marginsFixed
        adapter.notifyHeaderChanges()
        templateAdapter.headerDisplay = headerMode
        templateAdapter.notifyHeaderChanges()

        recyclerHolder.recyclerView.adapter = templateAdapter

        //UI Init
        navigateBeforeButton = findViewById(R.id.navigate_before)
        navigateNextButton = findViewById(R.id.navigate_next)
        countText = findViewById(R.id.tv_count_number)

        //Ads Init
        admobNativePlaceholder = findViewById(R.id.admob_native_place_holder)
        loadingLayout = findViewById(R.id.loading_layout)
        adsContainer = findViewById(R.id.ads_container_layout)
        fbNativePlaceholder = findViewById(R.id.fb_native_place_holder)

        // Must run after the adapter and the count and navigation views are assigned, since it
        // uses all of them. The list starts at 2 images, or at the count it had before.
        if (imageCountFilter > 0) initialCount = imageCountFilter
        applyImageCountFilter(initialCount)

        // Both step buttons get listeners that receive this activity.
        navigateBeforeButton.setOnClickListener(SecondaryClickListener(this))
        navigateNextButton.setOnClickListener(ActionClickListener(this))

        //Admob Ads Loader FB Ads Loader
        val hasInternet: Boolean
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetwork
        val capabilities =
            if (activeNetwork != null) connectivityManager.getNetworkCapabilities(
                activeNetwork
            ) else null
        hasInternet = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        // Without a Wi-Fi, cellular or Ethernet connection the whole ad container is hidden and
        // neither loader is created.
        if (hasInternet) {
            fbNativeLoader = NativeBannerAdLoader(this)
            admobNativeLoader = AdmobBannerAds(this)
            // 0 hides the ads, 1 shows the FB placeholder, 2 shows the AdMob one; any other value
            // leaves the views as laid out and loads nothing.
            when (adConfig.getNativePriority()) {
                0 -> adsContainer.visibility = View.GONE
                1 -> {
                    Log.d("AdsInformation", "Call FB Native")
                    admobNativePlaceholder.visibility = View.GONE
                    fbNativePlaceholder.visibility = View.VISIBLE
                    val adConnectivityManager =
                        getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val adActiveNetwork = adConnectivityManager.activeNetwork
                    val adCapabilities =
                        if (adActiveNetwork != null) adConnectivityManager.getNetworkCapabilities(
                            adActiveNetwork
                        ) else null
                    // Connectivity is checked again here and passed to the loader together with
                    // the remove-ads flag from adConfig.
                    val isConnected = adCapabilities != null && (adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    // Loads into the FB placeholder inside adsContainer, with ids from
                    // fb_small_native_ids, and gets a TemplateEmptyListener for this activity.
                    fbNativeLoader.loadNativeBannerAd(adsContainer,
                        fbNativePlaceholder,
                        loadingLayout,
                        getString(R.string.fb_small_native_ids),
                        true,
                        adConfig.isRemoveAds(),
                        isConnected,
                        TemplateEmptyListener(this))
                }
                // 2: AdMob path
                2 -> {
                    Log.d("AdsInformation", "Call Admob Native")
                    admobNativePlaceholder.visibility = View.VISIBLE
                    fbNativePlaceholder.visibility = View.GONE
                    val adConnectivityManager =
                        getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                    val adActiveNetwork = adConnectivityManager.activeNetwork
                    val adCapabilities =
                        if (adActiveNetwork != null) adConnectivityManager.getNetworkCapabilities(
                            adActiveNetwork
                        ) else null
                    val isConnected = adCapabilities != null && (adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

                    // Loads into the AdMob placeholder with ids from admob_medium_native_ids and a
                    // TemplateCallbackStub for this activity.
                    admobNativeLoader.loadNativeAd(adsContainer,
                        admobNativePlaceholder,
                        loadingLayout,
                        getString(R.string.admob_medium_native_ids),
                        true,
                        adConfig.isRemoveAds(),
                        1,
                        isConnected,
                        TemplateCallbackStub(this)
                    )
                }
            }
        } else {
            adsContainer.visibility = View.GONE
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The action bar's up arrow behaves like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match those read in onCreate; mImageInTemplateCount holds
        // imageCountFilter and mSelectedTemplateIndex holds selectedIndex.
        outState.putInt("key_header_mode", headerMode)
        outState.putBoolean("key_margins_fixed", marginsFixed)
        outState.putBoolean("frameImage", frameImageMode)
        outState.putInt("mImageInTemplateCount", imageCountFilter)
        outState.putInt("mSelectedTemplateIndex", selectedIndex)
    }
}
