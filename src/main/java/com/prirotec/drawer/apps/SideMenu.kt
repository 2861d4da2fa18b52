/*
 * Plain mutable record grouping a name, an Int image, an image URL string and an id.
 */
package com.prirotec.drawer.apps

/**
 * As a data class, equals and hashCode use all four fields, so changing any var changes its hash.
 */
data class SideMenu(
    var name: String,
    var image: Int,
    var imageUrl: String,
    var id: String
)
