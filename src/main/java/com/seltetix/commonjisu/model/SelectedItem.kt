package com.seltetix.commonjisu.model

/** A choice in a bottom selection dialog: its id, its title and whether it is the chosen one. */
data class SelectedItem(val id: Int, val title: String, var selected: Boolean = false)
