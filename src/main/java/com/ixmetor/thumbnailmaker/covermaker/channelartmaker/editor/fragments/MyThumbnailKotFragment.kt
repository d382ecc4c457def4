/*
 * Shows a two-column grid of the files found in a ThumbnailMaker folder under the shared Pictures
 * directory. When a network is present, it also loads one native ad into the top container,
 * choosing the ad network by a priority stored in PrefManager. onViewCreated does its setup only
 * once, behind the isInitialized guard: it checks connectivity, picks the ad loader, calls
 * refreshThumbnails and then fills the two template lists from TemplateRepository.
 * refreshThumbnails rebuilds the grid's adapter on each call. Tapping an item opens a full-screen
 * dialog whose buttons pass the image path, this fragment or the dialog to separate listener
 * classes.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import app.callbacks.ActionClickListener
import app.callbacks.SecondaryClickListener
import gallery.MenuClickListener
import gallery.ShareClickListener
import gallery.ThumbnailAdapter
import gallery.ThumbnailClickListener
import admobads.AdmobBannerAds
import repository.TemplateRepository
import app.ads.NativeBannerAdLoader
import app.databinding.ImagesBinding
import model.TemplateGroup
import ui.AdCallback
import ui.BaseBindingFragment
import ui.NativeCallback
import prefs.PrefManager
import java.io.File

class MyThumbnailKotFragment : BaseBindingFragment<ImagesBinding>() {

    /**
     * Backing list handed to ThumbnailAdapter; refreshThumbnails clears and refills this same
     * instance rather than replacing it.
     */
    private var savedThumbnails = ArrayList<File>()
    /**
     * Assigned at the start of every refreshThumbnails call; reading it before the first call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var thumbnailDirPath: String
    private val displayedThumbnails = ArrayList<TemplateGroup>()
    private lateinit var prefManager: PrefManager
    /**
     * Both ad loaders are assigned only when a network is available and activity is non-null, so
     * reading them on any other path throws.
     */
    private lateinit var fbBannerAds: NativeBannerAdLoader
    private lateinit var admobBannerAds: AdmobBannerAds
    @JvmField
    val mTemplateItemList = ArrayList<TemplateGroup>()

    @JvmField
    var mSelectedImagePaths = ArrayList<String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up the screen only once
        if (isInitialized) return
        // Set before any other work, so every later call to onViewCreated on this instance returns
        // at the guard.
        isInitialized = true
        prefManager = PrefManager(activity)
        // True only when the active network reports Wi-Fi, cellular or Ethernet transport; a null
        // context, no active network or null capabilities all give false.
        val networkAvailable = context?.let { ctx ->
            (ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                activeNetwork?.let { getNetworkCapabilities(it) }?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false
            }
        } ?: false
        if (networkAvailable) {
            activity?.let { activity ->
                fbBannerAds = NativeBannerAdLoader(activity)
                admobBannerAds = AdmobBannerAds(activity)
                // For example, a priority of 1 shows the Facebook placeholder, 2 shows the AdMob
                // placeholder, and any other value such as 0 hides the whole ad container.
                when (prefManager.getNativePriority()) {
                    1 -> {
                        Log.d("AdsInformation", "Call FB Native")
                        binding.apply {
                            admobNativePlaceHolder.visibility = View.GONE
                            fbNativePlaceHolder.visibility = View.VISIBLE
                        }
                        fbBannerAds.loadNativeBannerAd(
                            binding.adsContainerLayout,
                            binding.fbNativePlaceHolder,
                            binding.loadingLayout,
                            getString(R.string.fb_small_native_ids),
                            true,
                            prefManager.isRemoveAds(),
                            (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                                activeNetwork?.let { getNetworkCapabilities(it) }?.let {
                                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                } ?: false
                            },
                            NativeCallback()
                        )
                    }
                    2 -> {
                        Log.d("AdsInformation", "Call Admob Banner")
                        binding.apply {
                            admobNativePlaceHolder.visibility = View.VISIBLE
                            fbNativePlaceHolder.visibility = View.GONE
                        }
                        admobBannerAds.loadNativeAd(
                            binding.adsContainerLayout,
                            binding.admobNativePlaceHolder,
                            binding.loadingLayout,
                            getString(R.string.admob_medium_native_ids),
                            true,
                            prefManager.isRemoveAds(),
                            1,
                            (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                                activeNetwork?.let { getNetworkCapabilities(it) }?.let {
                                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                } ?: false
                            },
                            AdCallback()
                        )
                    }
                    else -> binding.adsContainerLayout.visibility = View.GONE
                }
            }
        } else {
            // Offline, only the ad area is hidden; the thumbnail grid and template lists are still
            // loaded below.
            binding.adsContainerLayout.visibility = View.GONE
        }
        // The grid is built before mTemplateItemList is filled, so the adapter set up here does
        // not depend on the template lists.
        refreshThumbnails()
        // Both lists are cleared before filling so a repeated call replaces their contents instead
        // of appending. displayedThumbnails starts as a full copy of mTemplateItemList.
        mTemplateItemList.apply {
            clear()
            addAll(TemplateRepository.getAll())
        }
        displayedThumbnails.apply {
            clear()
            addAll(mTemplateItemList)
        }
    }


    /**
     * Needs a live binding, because it writes to binding.savedThumbnails; it is public, so other
     * code can call it again to reload the grid.
     */
    fun refreshThumbnails() {
        thumbnailDirPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + "/ThumbnailMaker"
        val file = File(thumbnailDirPath)
        // If the folder is missing, cannot be listed (null) or is empty, no layout manager or
        // adapter is attached and the grid stays empty; a grid already shown is emptied.
        if (file.exists()) {
            val files = file.listFiles()
            savedThumbnails.clear()
            // The old adapter, if any, is told about the now-empty list before the new one
            // replaces it.
            binding.savedThumbnails.adapter?.notifyDataSetChanged()
            if (files != null && files.isNotEmpty()) {
                savedThumbnails.addAll(files.toList())
                // A fresh adapter and click listener are created on each refresh, replacing those
                // set by earlier calls.
                val adapter = ThumbnailAdapter(savedThumbnails, requireContext())
                // Span count 2 gives two columns; for example, five files fill three rows, with
                // the last row holding one item.
                binding.savedThumbnails.layoutManager = GridLayoutManager(context, 2)
                binding.savedThumbnails.adapter = adapter
                adapter.setOnThumbnailClickListener(object :
                    ThumbnailAdapter.OnThumbnailClickListener {
                    override fun onThumbnailClick(imagePath: String) {
                        // An empty path opens no dialog.
                        if (imagePath.isEmpty()) return
                        val dialog = Dialog(requireContext())
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setCancelable(true)
                        dialog.window?.setGravity(Gravity.CENTER)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                        dialog.setContentView(R.layout.saved_thumbnail_dialog_layout)
                        dialog.show()
                        // The dialog's window is sized to fill the screen after the dialog is
                        // shown.
                        dialog.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // These lookups use non-null types, so a missing id in
                        // saved_thumbnail_dialog_layout fails with an exception at this point.
                        val openImage: ShapeableImageView =
                            dialog.findViewById(R.id.ivOpenThumbnail)
                        val backButton: ImageView = dialog.findViewById(R.id.btnBack)
                        val homeButton: ImageView = dialog.findViewById(R.id.btnHome)
                        val editImage: ConstraintLayout = dialog.findViewById(R.id.btnEditImage)
                        val shareImage: ConstraintLayout = dialog.findViewById(R.id.btnShareImage)
                        val deleteImage: ConstraintLayout = dialog.findViewById(R.id.btnDeleteImage)
                        // Glide is bound to the host activity's lifecycle and loads the file path
                        // straight into the preview.
                        Glide.with(requireActivity()).load(imagePath).into(openImage)
                        editImage.setOnClickListener(
                            ThumbnailClickListener(
                                this@MyThumbnailKotFragment,
                                imagePath
                            )
                        )
                        shareImage.setOnClickListener(
                            ShareClickListener(
                                imagePath,
                                this@MyThumbnailKotFragment
                            )
                        )
                        // Unlike the edit and share listeners, the delete listener also receives
                        // the dialog.
                        deleteImage.setOnClickListener(
                            MenuClickListener(
                                imagePath,
                                this@MyThumbnailKotFragment,
                                dialog
                            )
                        )
                        // Back gets only the dialog and home gets only the fragment; neither
                        // receives the image path.
                        backButton.setOnClickListener(SecondaryClickListener(dialog))
                        homeButton.setOnClickListener(ActionClickListener(this@MyThumbnailKotFragment))
                    }
                })
            }
        }
    }

    /**
     * Inflation goes through the base class's createView with this fragment's layout, and the root
     * it returns is used as the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container, R.layout.fragment_my_thumbnail)
    }
}
