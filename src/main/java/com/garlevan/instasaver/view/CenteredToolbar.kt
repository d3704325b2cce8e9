package com.garlevan.instasaver.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

/**
 * A Toolbar whose title stands in the middle of the bar rather than after the navigation button.
 */
class CenteredToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    // Toolbar's constructor may set a title before this view exists, so it is created on demand.
    private var titleView: TextView? = null

    private fun titleView(): TextView = titleView ?: TextView(context).also {
        it.setTextColor(Color.WHITE)
        it.textSize = 18f
        it.setSingleLine()
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        titleView = it
    }

    override fun setTitle(title: CharSequence?) {
        titleView().text = title
    }

    override fun getTitle(): CharSequence? = titleView?.text
}
