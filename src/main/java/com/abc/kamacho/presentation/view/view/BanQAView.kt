/*
 * Screen contract that exposes a root view, view setup and a contact transition.
 */
package com.abc.kamacho.presentation.view.view

import android.view.View

interface BanQAView {
    val mainView: View
    fun initViews()
    fun translateContact()
}
