/*
 * Dismisses whichever dialog was clicked, for any button it is attached to.
 */
package com.garlevan.instasaver.ui.activity

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
