/*
 * Contract for a component that runs setup against the Application it is handed.
 */
package com.seltetix.commonjisu.app

import android.app.Application

interface AppInitializer {
        fun init(application: Application)
    }
