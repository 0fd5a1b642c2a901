package com.dorvalin.imageloader.glide

import com.bumptech.glide.module.AppGlideModule

/**
 * The application's Glide module.
 */
@com.dorvalin.imageloader.glide.GlideModule
class GlideModule: AppGlideModule()
