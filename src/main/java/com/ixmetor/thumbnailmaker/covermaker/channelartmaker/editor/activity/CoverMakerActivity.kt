/*
 * Runs a screen where the user picks an image for a cover: a horizontal strip of ten fixed
 * template icons, a cover preview, and back, camera, cancel and done buttons wired to close and
 * pick listeners. onCreate builds the view binding by hand, fills the template lists from
 * TemplateRepository and, when a Wi-Fi, cellular or ethernet network is present, loads one native
 * ad chosen by a saved priority. A picker result with request code 101 stores the chosen paths,
 * previews the first one and calls launchFrameDetail. That method writes the paths into the first
 * template group and opens FrameDetailActivity with them. A full permission grant on request 100
 * reruns the camera button's pick listener.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R
import com.bumptech.glide.Glide
import com.facebook.ads.NativeAdLayout
import androidx.viewbinding.ViewBindings
import app.callbacks.CoverMakerCloseListener
import app.callbacks.CoverMakerPickListener
import app.callbacks.EmptyAdListener
import app.callbacks.EmptyProgressListener
import app.callbacks.TemplateClickListener
import app.callbacks.ThemeAwareActivity
import gallery.TemplateAdapter
import admobads.AdmobBannerAds
import repository.TemplateRepository
import app.ads.NativeBannerAdLoader
import app.databinding.CoverMakerBinding
import app.model.CoverTemplate
import model.TemplateGroup
import prefs.PrefManager

class CoverMakerActivity : ThemeAwareActivity() {

    /**
     * Exposed to Java as a plain field; set to true once a non-empty pick arrives and never reset
     * in this class.
     */
    @JvmField
    var imagePicked: Boolean = false


    /**
     * Both ad loaders are assigned only when onCreate finds a network, so reading them after an
     * offline start throws UninitializedPropertyAccessException.
     */
    lateinit var fbBannerAds: NativeBannerAdLoader
    lateinit var admobBannerAds: AdmobBannerAds

    lateinit var prefManager: PrefManager


    /**
     * Filled from loadedTemplates, so both lists hold the same TemplateGroup objects and a path
     * written through one list shows in the other.
     */
    val templateItemList = ArrayList<TemplateGroup>()
    val loadedTemplates = ArrayList<TemplateGroup>()


    lateinit var binding: CoverMakerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so the binding can be built before setContentView attaches the
        // root.
        val rootView = layoutInflater.inflate(R.layout.activity_cover_maker, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<View>(rootView, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Arguments are positional and must follow the CoverMakerBinding constructor order; a
        // missing id fails here, before any listener is attached.
        binding = CoverMakerBinding(
            rootView as ConstraintLayout,
            requireChild<FrameLayout>(R.id.admob_native_place_holder),
            requireChild<LinearLayout>(R.id.ads_container_layout),
            requireChild<ImageView>(R.id.btnBack),
            requireChild<ImageView>(R.id.btnCamera),
            requireChild<ImageView>(R.id.btnCancelImage),
            requireChild<ImageView>(R.id.btnDone),
            requireChild<ConstraintLayout>(R.id.clAdLayout),
            requireChild<ConstraintLayout>(R.id.cl_coverImage),
            requireChild<ConstraintLayout>(R.id.clLayoutBg),
            requireChild<ConstraintLayout>(R.id.cl_operations),
            requireChild<ImageView>(R.id.coverImageView),
            requireChild<NativeAdLayout>(R.id.fb_native_place_holder),
            requireChild<Guideline>(R.id.guideline1),
            requireChild<FrameLayout>(R.id.loading_layout),
            requireChild<ConstraintLayout>(R.id.mainCoverLayout),
            requireChild<RecyclerView>(R.id.rvCoversTemplates),
            requireChild<ConstraintLayout>(R.id.secondLayout),
            requireChild<ConstraintLayout>(R.id.topLayout),
            requireChild<TextView>(R.id.tvTitle)
        )
        setContentView(rootView)

        prefManager = PrefManager(this)



        // Only iconRes is set on each entry, and the insertion order fixes each icon's adapter
        // position, from 0 to 9.
        val covers = ArrayList<CoverTemplate>().apply {

            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.instapost }
            )


            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.fbpost }
            )


            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.fbcover }
            )


            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.googlecover }
            )

            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.twittercover }
            )

            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.twitterpost }
            )

            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.presentation }
            )

            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.desktop }
            )


            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.ytbanner }
            )
            this.add(
                CoverTemplate()
                    .apply { iconRes = R.mipmap.ytthumbnail }
            )
        }


        val adapter = TemplateAdapter(covers, this)
        binding.rvCoversTemplates.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCoversTemplates.adapter = adapter

        adapter.clickListener = TemplateClickListener(this)



        // Clearing first keeps the lists from holding earlier entries, so they contain only what
        // TemplateRepository.getAll() returns now.
        loadedTemplates.clear()
        loadedTemplates.addAll(TemplateRepository.getAll())

        templateItemList.clear()
        templateItemList.addAll(loadedTemplates)

        // setMargins takes pixels, so this 100 is not scaled for screen density.
        val margin = 100
        val layoutParams = binding.clCoverImage.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            margin, margin, margin, margin
        )
        binding.clCoverImage.layoutParams = layoutParams

        // Back and camera pass DEFAULT_INDEX (0) while cancel and done pass 1; each listener
        // receives its index along with this activity.
        binding.btnBack.setOnClickListener(CoverMakerCloseListener(this, DEFAULT_INDEX))
        binding.btnCamera.setOnClickListener(CoverMakerPickListener(this, DEFAULT_INDEX))
        binding.btnCancelImage.setOnClickListener(CoverMakerCloseListener(this, 1))
        binding.btnDone.setOnClickListener(CoverMakerPickListener(this, 1))


        if (isConnectedToInternet()) {


            fbBannerAds = NativeBannerAdLoader(this)
            admobBannerAds = AdmobBannerAds(this)


            // Priority 1 shows the Facebook placeholder and hides the AdMob one, priority 2 shows
            // the AdMob placeholder, and any other value hides the whole ad container.
            when (prefManager.getNativePriority()) {
                1 -> {
                    Log.d("AdsInformation", "Call FB Native")
                    binding.admobNativePlaceHolder.visibility = View.GONE
                    binding.fbNativePlaceHolder.visibility = View.VISIBLE
                    fbBannerAds.loadNativeBannerAd(
                        binding.adsContainerLayout,
                        binding.fbNativePlaceHolder,
                        binding.loadingLayout,
                        getString(R.string.fb_medium_native_ids),
                        isNetWorkAvailable = true,
                        isSubscribeUser = false,
                        isAdsFree = isConnectedToInternet(),
                        adEventListener = EmptyAdListener()
                    )


                }

                2 -> {
                    Log.d("AdsInformation", "Call Admob Native")
                    binding.admobNativePlaceHolder.visibility = View.VISIBLE
                    admobBannerAds.loadNativeAd(
                        binding.adsContainerLayout,
                        binding.admobNativePlaceHolder,
                        binding.loadingLayout,
                        getString(R.string.admob_medium_native_ids),
                        isMediumNative = true,
                        isRemoveAds = prefManager.isRemoveAds(),
                        nativeLayout = 1,
                        isOnline = isConnectedToInternet(),
                        listener = EmptyProgressListener()
                    )

                }
                else -> {
                    binding.adsContainerLayout.visibility = android.view.View.GONE
                }
            }
        } else {
            // With no network the container is hidden and neither ad loader is created.
            binding.adsContainerLayout.visibility = android.view.View.GONE
        }

    }

    /**
     * Returns true only when the active network reports Wi-Fi, cellular or ethernet transport; no
     * active network or no capabilities yields false.
     */
    private fun isConnectedToInternet(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    }


    fun launchFrameDetail() {
        try {

            // Always uses the first group; an empty list throws IndexOutOfBoundsException, which
            // the catch below swallows, so nothing opens.
            val matchedFrame = templateItemList[DEFAULT_INDEX]

            val overlaySize = matchedFrame.images.size
            // Copies no more paths than the template has slots: a group with 3 images and 1 picked
            // path sets only images[0], leaving images[1] and images[2] with their earlier values.
            val pathCount = minOf(overlaySize, selectedImagePaths.size)

            for (i in 0 until pathCount) {
                matchedFrame.images[i].imagePath = selectedImagePaths[i]
            }

            val intent = Intent(this, FrameDetailActivity::class.java)
            intent.putExtra("imageInTemplateCount", 1)
            intent.putExtra("frameImage", true)

            // Because the matched group sits at index 0 of the full list, it is the first entry
            // with its image count, so the index sent here comes out as 0.
            val templatesWithSameCount = templateItemList
                .filter { it.images.size == matchedFrame.images.size }
            val selectedIndex = templatesWithSameCount.indexOf(matchedFrame)
            intent.putExtra("selectedTemplateIndex", selectedIndex)

            // Null paths are replaced with an empty string on the template itself, so the extra
            // list holds one entry per image slot.
            val listImagesPaths = ArrayList<String?>()
            for (photoPath in matchedFrame.images) {
                if (photoPath.imagePath == null) {
                    photoPath.imagePath = ""
                }
                listImagesPaths.add(photoPath.imagePath)
            }
            intent.putExtra("imagePaths", listImagesPaths)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaced by onActivityResult and read by launchFrameDetail, so it must be set before that
     * method runs to carry new paths.
     */
    var selectedImagePaths = ArrayList<String>()

    /**
     * Storage granted after the camera button asked for it (request 100): the picker opens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Needs at least two results with every one granted; an empty array, as from a dismissed
        // dialog, or any denial does nothing.
        if (requestCode == 100 && grantResults.size >= 2 && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // Calls the listener directly with the camera button as the clicked view, repeating
            // the pick flow that was paused for permission.
            CoverMakerPickListener(this, DEFAULT_INDEX).onClick(binding.btnCamera)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The !! throws NullPointerException if the result carries no intent or no
            // "selectedImages" list.
            selectedImagePaths = data?.getStringArrayListExtra("selectedImages")!!
            // An empty list still replaces the earlier paths but leaves the preview, buttons and
            // flag unchanged and opens nothing.
            if (selectedImagePaths.isNotEmpty()) {
                Glide.with(this)
                    .load(selectedImagePaths[0]) // first selected image
                    .into(binding.coverImageView)

                // Swaps the camera button for the cancel button so the preview shows as holding an
                // image.
                binding.btnCancelImage.visibility = View.VISIBLE
                binding.btnCamera.visibility = View.GONE
                imagePicked = true
                launchFrameDetail()
            }
        } else {
            // Any other request, and request 101 with a non-OK result, goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Serves both as the template position read by launchFrameDetail and as the index given to
         * the back and camera listeners.
         */
        const val DEFAULT_INDEX = 0

    }


}
