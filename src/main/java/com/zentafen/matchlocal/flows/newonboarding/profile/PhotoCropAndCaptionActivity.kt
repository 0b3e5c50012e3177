/*
 * Lets the user crop a photo passed in as PhotoData under the "KEY_DATA" extra, then caption it,
 * and returns the updated PhotoData as the activity result. onCreate reads the extra and the EXIF
 * rotation, then starts a main-thread coroutine that decodes the bitmap on the IO dispatcher,
 * shows a rotated copy and enables the crop button. After that, navigation states from
 * PhotoCaptionViewModel drive each step: a crop request writes the cropped JPEG to the cache and
 * switches the screen to caption mode, caption states animate the icon and check mark, and the
 * done state returns the result. The decoded `original` bitmap and `exifRotation` are set once,
 * then read by both display and crop, so they must match.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.databinding.PhotoCropBinding
import com.zentafen.matchlocal.di.ViewModelFactory
import com.zentafen.matchlocal.flows.newonboarding.photos.PhotoData
import com.zentafen.matchlocal.flows.newonboarding.OnboardingFiles.saveBitmapToCache
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.util.BitmapUtils
import com.zentafen.matchlocal.util.Dimens
import com.zentafen.matchlocal.util.FilePathUtils
import com.zentafen.swipe.R
import com.soundcloud.android.crop.CropUtil
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_photo_crop_and_caption.*
import org.jetbrains.anko.backgroundColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL

/**
 * Cancelling by back or up returns RESULT_CANCELED; only CropDoneState returns RESULT_OK with the
 * edited PhotoData.
 */
class PhotoCropAndCaptionActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: PhotoCaptionViewModel

    /**
     * Set from the extra before readExifRotation and the decode coroutine read it.
     */
    private lateinit var captureUri: Uri
    /**
     * Degrees, kept at 0 when no rotation is found; the same value rotates both the preview and
     * the bitmap that gets cropped.
     */
    private var exifRotation = 0
    /**
     * Undecoded image, never pre-rotated; it stays uninitialized if decoding fails, which
     * getOriginalBitmap checks.
     */
    private lateinit var original: Bitmap

    /**
     * Main-dispatcher scope so work resumed after withContext can touch views; onDestroy cancels
     * it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Target caption icon width in dp, converted to pixels by expandCaptionIcon.
     */
    private val captionIconSize = 32

    companion object {
        private val TAG = PhotoCropAndCaptionActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills viewModelFactory, which is read a few lines below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(
                this@PhotoCropAndCaptionActivity,
                viewModelFactory).get(PhotoCaptionViewModel::class.java)

        val binding: PhotoCropBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_photo_crop_and_caption)
        // Binds the view model to the layout
        binding.setVariable(14, viewModel)
        binding.executePendingBindings()
        binding.setLifecycleOwner(this);

        setSupportActionBar(photo_crop_toolbar)

        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Treats the toolbar's first child as the up button.
        photo_crop_toolbar.getChildAt(0).setOnClickListener {
            onSupportNavigateUp()
        }

        captionEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        captionEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Returning false on Done lets the default Done handling run after the caption is pushed
        // to the view model; any other action is reported as consumed.
        captionEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView, actionId: Int, keyEvent: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.onCaptionChanged(captionEditText.text.toString())
                return@OnEditorActionListener false
            }
            return@OnEditorActionListener true
        })

        // Either missing value ends the activity before any bitmap work starts.
        intent.extras?.let {
            it.getParcelable<PhotoData>("KEY_DATA")?.let { photoData ->
                photoData.uri?.let { uri ->
                    captureUri = uri
                    viewModel.photoData = photoData
                    readExifRotation()
                } ?: run {
                    Logger.e(TAG, "uri was null. Finishing activity.")
                    finish()
                    return
                }
            } ?: run {
                Logger.e(TAG, "photo data was null. Finishing activity.")
                finish()
                return
            }
        }

        observeViewModel()

        // Runs after observeViewModel so the captionEnabled change it triggers is observed.
        getOriginalBitmap()

        Analytics.trackEvent("_Android_onboarding_photoupload_Crop_viewed")
    }

    private fun readExifRotation() {
        Logger.d(TAG, "captureUri: $captureUri")
        // Grants this app read access to the uri so the later EXIF and stream reads can open it.
        grantUriPermission(packageName, captureUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // A missing path or an IOException both resolve to ORIENTATION_UNDEFINED, leaving
        // exifRotation at 0 through the when below.
        val orientation: Int = try {
            val path = FilePathUtils.getPath(this, captureUri)
            if (!TextUtils.isEmpty(path)) {
                val exif: ExifInterface = ExifInterface(path)
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL)
            } else {
                ExifInterface.ORIENTATION_UNDEFINED
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ExifInterface.ORIENTATION_UNDEFINED
        }

        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> exifRotation = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> exifRotation = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> exifRotation = 270
        }

        // The value stored here is the one displayBitmap and cropAndSave rotate by.
        exifRotation = CropUtil.getExifRotation(CropUtil.getFromMediaUri(this@PhotoCropAndCaptionActivity,
                contentResolver, captureUri))

        Logger.d(TAG, "exifRotation: $exifRotation")
    }

    private fun getOriginalBitmap() {
        scope.launch {
            // An IOException is only logged; the isInitialized check below decides whether the
            // activity can continue.
            try {
                downloadBitmap(captureUri)
            } catch (e: IOException) {
                Logger.e(TAG, "could not read image: ${e.message}")
            }
            if (!::original.isInitialized) {
                Logger.e(TAG, "bitmap could not be decoded. Finishing activity.")
                finish()
                return@launch
            }
            // Reached only with a decoded bitmap, and only then is cropping allowed through
            // captionEnabled.
            displayBitmap()
            viewModel.captionEnabled.value = true
        }
    }

    /**
     * Decodes in two passes on the IO dispatcher, each with a freshly opened stream because a
     * stream can only be read once. If the second decode returns null, `original` is left unset.
     */
    suspend fun downloadBitmap(uri: Uri) = withContext(Dispatchers.IO) {
        // First pass reads only the bounds to pick a sample size
        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        openStream(uri).use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }

        // Sample size is derived from the bounds just read into options.
        options.inSampleSize = BitmapUtils.calculateInSampleSize(this@PhotoCropAndCaptionActivity, options)
        options.inJustDecodeBounds = false
        openStream(uri).use { stream ->
            val bitmap: Bitmap? = BitmapFactory.decodeStream(stream, null, options)
            bitmap?.let {
                original = it
            }
        }
    }

    /**
     * Strings starting with "http" are read over a URL connection; anything else goes through the
     * content resolver.
     */
    private fun openStream(uri: Uri): InputStream? {
        return if (isHttpUri(uri)) {
            URL(captureUri.toString()).openConnection().inputStream
        } else {
            contentResolver.openInputStream(captureUri)
        }
    }

    private fun isHttpUri(uri: Uri): Boolean {
        val uri: String = uri.toString()
        return uri.startsWith("http")
    }

    /**
     * Builds a rotated copy for display and gives its size to photoCropImageView, so crop
     * rectangles are in rotated coordinates. Example: a 4000x3000 image with rotation 90 becomes
     * 3000x4000.
     */
    private fun displayBitmap() {
        val matrix = Matrix()
        matrix.preRotate(exifRotation.toFloat())
        logBitmapSize("original", original)
        val rotatedBitmap: Bitmap = Bitmap.createBitmap(original,
                0, 0, original.width, original.height, matrix, true)
        logBitmapSize("rotatedBitmap", rotatedBitmap)

        // photoCropImageView gets the content size, while zoomableImageView gets the pixels.
        photoCropImageView.setContentSize(rotatedBitmap.width, rotatedBitmap.height)
        zoomableImageView.setImageBitmap(rotatedBitmap)
    }

    private fun logBitmapSize(name: String, bitmap: Bitmap) {
        Logger.d(TAG, "$name bitmap - width: ${bitmap.width}, " +
                "height: ${bitmap.height}")
    }

    private fun observeViewModel() {
        // When loading turns true, the caption field takes focus and the soft keyboard is shown.
        viewModel.loading.observe(this, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean?) {
                if (isLoading == true) {
                    captionEditText.requestFocus()
                    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInputFromWindow(captionEditTextOutline.windowToken,
                            InputMethodManager.SHOW_IMPLICIT, 0)
                }
            }
        })

        viewModel.navigation.observe(this, object : Observer<ProfileState> {
            override fun onChanged(t: ProfileState?) {
                // Crops first, then restyles the screen for captioning: white backgrounds, button
                // text DONE, zoomable preview hidden.
                if (t == CropRequestedState) {
                    cropAndSave()
                    cropButton.text = resources.getString(R.string.DONE)
                    cropRoot.setBackgroundColor(
                            ContextCompat.getColor(this@PhotoCropAndCaptionActivity, R.color.style_guide_white))
                    zoomableImageView.visibility = View.GONE
                    toolbarTitle.text = resources.getString(
                            R.string.add_caption_button_label)
                    imageTintBackgroundTop.backgroundColor =
                            ContextCompat.getColor(this@PhotoCropAndCaptionActivity, R.color.style_guide_white)
                    imageTintBackgroundBottom.backgroundColor =
                            ContextCompat.getColor(this@PhotoCropAndCaptionActivity, R.color.style_guide_white)
                } else if (t == FinishedState) {
                    collapseCaptionIcon()
                    hideCheckMarkWithScale()
                } else if (t == CropDoneState) {
                    val intent = Intent()
                    intent.putExtra("KEY_DATA", viewModel.photoData)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else if (t == CaptionEnteredState) {
                    // Saves the icon's current width before expanding so collapseCaptionIcon can
                    // animate back to it.
                    viewModel.index = captionIcon.width
                    expandCaptionIcon()
                    showCheckMarkWithScale()
                }
            }
        })

        viewModel.captionEnabled.observe(this, object : Observer<Boolean> {
            override fun onChanged(isEnabled: Boolean) {
                // Only enables the button; a false value leaves it as it was.
                if (isEnabled == true) {
                    cropButton.isEnabled = true
                }
            }
        })
    }

    /**
     * Re-applies the same rotation as displayBitmap so the crop rectangle, measured on the rotated
     * preview, lines up with the pixels. Example: a rect of (0, 500, 3000, 3500) on a 90-degree
     * 4000x3000 photo cuts a 3000x3000 square from the 3000x4000 rotated copy.
     */
    private fun cropAndSave() {
        val baseBitmap: Bitmap = if (exifRotation != 0) {
            val matrix = Matrix()
            matrix.preRotate(exifRotation.toFloat())
            Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
        } else {
            original
        }
        val rect = photoCropImageView.getCropRect()
        val croppedBitmap: Bitmap = Bitmap.createBitmap(
                baseBitmap, rect.left, rect.top, rect.width(), rect.height())
        // Shows the cropped result behind the caption UI while the zoomable preview is hidden.
        cropRectangle.setBackground(BitmapDrawable(resources, croppedBitmap))

        viewModel.photoData = viewModel.photoData.copy(
                croppedUri = saveBitmapToUri(this@PhotoCropAndCaptionActivity, croppedBitmap))
    }

    /**
     * Names the cache file by whole seconds since the epoch, so 1234567 ms gives "1234_.jpg", and
     * returns a file uri to it.
     */
    private fun saveBitmapToUri(context: Context, croppedBitmap: Bitmap): Uri {
        val fileName = "${System.currentTimeMillis() / 1000}_.jpg"
        val file: File = saveBitmapToCache(context, croppedBitmap, fileName)
        return Uri.fromFile(file)
    }

    /**
     * Animates the icon width from its current value back to the width saved in viewModel.index,
     * updating layout params on each frame.
     */
    private fun collapseCaptionIcon() {
        val animator: ValueAnimator = ValueAnimator.ofFloat(
                captionIcon.width.toFloat(), viewModel.index.toFloat())
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val width: Float = valueAnimator.animatedValue as Float
                val layoutParams: ViewGroup.LayoutParams = captionIcon.layoutParams
                layoutParams.width = width.toInt()
                captionIcon.layoutParams = layoutParams
            }
        })
        animator.start()
        viewModel.setKeepOpen(false)
    }

    /**
     * Animates from the measured width to captionIconSize dp, resizing through layout params on
     * each frame.
     */
    private fun expandCaptionIcon() {
        val animator: ValueAnimator = ValueAnimator.ofFloat(
                captionIcon.measuredWidth.toFloat(),
                Dimens.dpToPx(captionIconSize).toFloat())
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val width: Float = valueAnimator.animatedValue as Float
                val layoutParams: ViewGroup.LayoutParams = captionIcon.layoutParams
                layoutParams.width = width.toInt()
                captionIcon.layoutParams = layoutParams
            }
        })
        animator.start()
        viewModel.setKeepOpen(true)
    }

    private fun showCheckMarkWithScale() {
        // Grows from zero, pivoting at the view's left-bottom corner; fillAfter keeps the full
        // size after the 500 ms run.
        val scaleAnim = ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f)
        val set = AnimationSet(true)
        set.apply {
            duration = 500
            fillAfter = true
            addAnimation(scaleAnim)
        }
        captionCheckMark.visibility = View.VISIBLE
        captionCheckMark.startAnimation(set)
        viewModel.setKeepOpen(true)
    }

    private fun hideCheckMarkWithScale() {
        // Reverse of showCheckMarkWithScale; visibility is not changed, and fillAfter keeps the
        // mark scaled to zero.
        val scaleAnim = ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f)
        val set = AnimationSet(true).apply {
            duration = 500
            fillAfter = true
            addAnimation(scaleAnim)
        }

        captionCheckMark.startAnimation(set)
        viewModel.setKeepOpen(false)
    }

    override fun onDestroy() {
        // Stops a pending decode from resuming onto destroyed views.
        scope.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        setResult(Activity.RESULT_CANCELED)
        finish()
        // Returns false after finishing, so no further up handling is reported.
        return false
    }
}
