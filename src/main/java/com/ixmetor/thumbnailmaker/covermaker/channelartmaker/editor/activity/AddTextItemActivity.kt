/*
 * Edits one text item: the user types text, picks a color from a lazily created color dialog and
 * picks a font from a spinner filled with fonts found under the assets folder. The menu's done
 * action returns the trimmed text, color and font path to the caller through the "content",
 * "color" and "font" extras, which are also the extras read at start to prefill the screen.
 * onCreate also sets up the ad area. It hides that area when offline; when online it loads a
 * Facebook or AdMob native ad, chosen by a stored priority. Fonts load on a background thread, and
 * the spinner is wired and preselected only after loading ends.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R
import com.facebook.ads.NativeAdLayout
import com.landavo.photoeditor.colorpicker.ColorPickerDialog
import app.callbacks.BaseActivity
import app.callbacks.NoOpAddTextCallback
import app.callbacks.NoOpTextCallback
import gallery.FontSpinnerAdapter
import admobads.AdmobBannerAds
import app.ads.NativeBannerAdLoader
import model.FontItem
import prefs.PrefManager

class AddTextItemActivity : BaseActivity(),
    ColorPickerDialog.OnColorChangedListener {
    lateinit var colorView: View
    var colorPickerDialog: ColorPickerDialog? = null
    /**
     * Shared by the edit text, the color dialog and the result intent. It starts black, is
     * replaced by the "color" extra in onCreate and is updated by onColorChanged.
     */
    var textColor = Color.BLACK
    lateinit var fontSpinner: Spinner
    lateinit var textEditText: EditText
    /**
     * Assigned on the background thread and read in onPostExecute and the spinner listener, so it
     * is only safe to touch after loading ends.
     */
    lateinit var fontList: MutableList<FontItem>
    /**
     * Holds the chosen font's path, not its display name, so the default font entry, whose path is
     * null, leaves this null.
     */
    var fontName: String? = null
    /**
     * The two ad loaders are created only when the device is online. The offline branch never
     * touches them, so these lateinit fields stay unset there.
     */
    lateinit var fbNativeAdLoader: NativeBannerAdLoader
    lateinit var admobNativeAdLoader: AdmobBannerAds
    lateinit var admobNativeContainer: FrameLayout
    lateinit var loadingLayout: FrameLayout
    lateinit var adsContainerLayout: LinearLayout
    lateinit var prefManager: PrefManager

    lateinit var fbNativeAdLayout: NativeAdLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_text_item)
        supportActionBar!!.setTitle(R.string.app_name)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        prefManager = PrefManager(this)

        // Initialize Ad Layouts
        admobNativeContainer = findViewById(R.id.admob_native_place_holder)
        loadingLayout = findViewById(R.id.loading_layout)
        adsContainerLayout = findViewById(R.id.ads_container_layout)
        fbNativeAdLayout = findViewById(R.id.fb_native_place_holder)

        // Initialize Ad Loaders only if the device has an active internet connection
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        // Only Wi‑Fi, cellular or Ethernet transports count as online, so a network with none of
        // these is treated as offline and the ad area is hidden.
        val isOnline =
            network != null && capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )

        if (isOnline) {
            fbNativeAdLoader = NativeBannerAdLoader(this)
            admobNativeAdLoader = AdmobBannerAds(this)

        // Priority 0 hides the ad area, 1 shows the Facebook layout and 2 shows the AdMob layout.
        // Any other value changes no visibility and loads no ad.
        when (prefManager.getNativePriority()) {
            0 -> {
                // No ads (Disable both)
                adsContainerLayout.visibility = View.GONE
            }
            1 -> {
                // Load FB Native Ad
                Log.d("AdsInformation", "Call FB Native")
                // Only one of the two placeholders is shown, so the other network's empty view
                // does not take space.
                admobNativeContainer.visibility = View.GONE
                fbNativeAdLayout.visibility = View.VISIBLE
                fbNativeAdLoader.loadNativeBannerAd(
                    adsContainerLayout = adsContainerLayout,
                    nativeAdLayout = fbNativeAdLayout,

                    loadingFrameLayout = loadingLayout,
                    fbNativeSmallIds = getString(R.string.fb_small_native_ids),
                    isAdsFree = true,
                    isSubscribeUser = prefManager.isRemoveAds(),
                    isNetWorkAvailable = run {
                        // Runs the same transport check again at call time. Right after isOnline
                        // was true, this normally also yields true.
                        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = manager.activeNetwork
                        val networkCapabilities =
                            activeNetwork?.let { manager.getNetworkCapabilities(it) }
                        networkCapabilities != null && (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )
                    },
                    adEventListener = NoOpAddTextCallback(this)
                )
            }
            2 -> {
                // Load Admob Native Ad
                Log.d("AdsInformation", "Call Admob Native")
                admobNativeContainer.visibility = View.VISIBLE
                fbNativeAdLayout.visibility = View.GONE
                admobNativeAdLoader.loadNativeAd(
                    adsContainerLayout = adsContainerLayout,
                    nativePlaceholder = admobNativeContainer,

                    loadingLayout = loadingLayout,
                    adUnitId = getString(R.string.admob_medium_native_ids),
                    isMediumNative = true,
                    isRemoveAds = prefManager.isRemoveAds(),
                    nativeLayout = 1,
                    isOnline = run {
                        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetwork = manager.activeNetwork
                        val networkCapabilities =
                            activeNetwork?.let { manager.getNetworkCapabilities(it) }
                        networkCapabilities != null && (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )
                    },
                    listener = NoOpTextCallback(this)
                )
            }
        }
        } else {
            adsContainerLayout.visibility = View.GONE
        }

        // Initialize color picker view from XML
        colorView = findViewById(R.id.colorView)
        // The dialog is created on the first tap and cached in colorPickerDialog, so later taps
        // reuse it. setColor runs on every tap so the dialog shows the current textColor. The
        // isShowing guard keeps a fast second tap from calling show again.
        colorView.setOnClickListener {
            // Create color picker dialog
            val dialog = colorPickerDialog ?: run {
                val newDialog = ColorPickerDialog(
                    this@AddTextItemActivity,
                    textColor
                ).apply {
                    onColorChangedListener = this@AddTextItemActivity
                }
                colorPickerDialog = newDialog
                newDialog
            }

            dialog.run {
               setColor(textColor)

                if (!isShowing) {
                    show()
                }
            }
        }

        // Initialize Spinner and EditText from XML
        fontSpinner = findViewById(R.id.spinner)
        textEditText = findViewById(R.id.editText)

        // Get intent extras
        textColor = intent.getIntExtra("color", textColor)
        fontName = intent.getStringExtra("font")
        val inputText = intent.getStringExtra("content")

        // Set initial text color
        textEditText.setTextColor(textColor)

        // Set initial text if available
        if (!inputText.isNullOrEmpty()) {
            textEditText.setText(inputText)
        }

        // Load fonts in background
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                fontList = ArrayList()
                // The first entry is always the default font with a null path, so position 0 maps
                // to a null fontName.
                fontList.add(FontItem(getString(R.string.default_font), null))

                val assetManager = assets
                try {
                    val files = assetManager.list("fonts")
                    if (files != null) {
                        for (file in files) {
                            val path = "fonts" + "/" + file
                            // Drops the last four characters, which assumes a dot and a
                            // three-letter extension, so "Roboto.ttf" becomes "Roboto". A name
                            // shorter than four characters throws. The catch below swallows that,
                            // so the fonts already added are kept and the rest are skipped.
                            val fontFileName = file.substring(0, file.length - 4)
                            fontList.add(
                                FontItem(
                                    fontFileName,
                                    "assets://" + path
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                val fontSpinnerAdapter = FontSpinnerAdapter(this@AddTextItemActivity, fontList)
                fontSpinner.adapter = fontSpinnerAdapter

                // The listener is attached before setSelection below, so a preselection also
                // updates fontName through it.
                fontSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                        // Keep fontName synchronized with the spinner selection
                        if (i in fontList.indices) {
                            fontName = fontList[i].path
                        } else {
                            fontName = null
                        }
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                }

                // Matches the incoming path case-insensitively and selects the first match. If
                // nothing matches, the spinner keeps position 0.
                if (!fontName.isNullOrEmpty()) {
                    for (i in fontList.indices) {
                        val path = fontList[i].path
                        if (path != null && path.equals(fontName, ignoreCase = true)) {
                            fontSpinner.setSelection(i)
                            break
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.action_done) {
            // Surrounding whitespace is trimmed, so a text of spaces only comes back as an empty
            // string. The font extra may be null when the default font is chosen.
            val text = textEditText.text.toString().trim()
            val intent = Intent()
            intent.putExtra("content", text)
            intent.putExtra("color", textColor)
            intent.putExtra("font", fontName)
            setResult(RESULT_OK, intent)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_add_text_item, menu)
        return true
    }

    /**
     * Callback method invoked when a color is selected from the color picker.
     *
     * @param colorCode The color code of the selected color.
     */
    override fun onColorChanged(colorCode: Int) {
        // Storing the color here makes it both the color returned on done and the starting color
        // the next time the dialog is opened.
        textColor = colorCode
        textEditText.setTextColor(textColor)
    }
}
