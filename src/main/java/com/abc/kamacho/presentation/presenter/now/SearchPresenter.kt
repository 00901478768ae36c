package com.abc.kamacho.presentation.presenter.now

import android.os.Bundle

/**
 * Lifecycle hooks that a search screen forwards to its presenter.
 */
interface SearchPresenter {
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onDestroy()
    fun onSaveInstanceState(outState: Bundle?)
}
