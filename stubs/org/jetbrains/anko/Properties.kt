// Stand-in for Anko's view property extensions (anko 0.10.8 not served): backgroundColor,
// imageResource and textResource as settable properties on View/ImageView/TextView.
@file:JvmName("AnkoProperties")

package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** Background of the view as a plain color; reads 0 when the background is not a plain color. */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

/** Drawable resource of the image view; a resource id cannot be read back from an ImageView. */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("'imageResource' property has no getter")
    set(value) = setImageResource(value)

/** String resource shown by the text view; a resource id cannot be read back from a TextView. */
var TextView.textResource: Int
    get() = throw UnsupportedOperationException("'textResource' property has no getter")
    set(value) = setText(value)
