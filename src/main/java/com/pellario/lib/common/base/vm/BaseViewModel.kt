package com.pellario.lib.common.base.vm

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models. Subclasses get their Context and Retrofit service through the
 * constructor and publish results through LiveData.
 */
abstract class BaseViewModel : ViewModel()
