package com.dorvalin.imageloader.glide

import com.bumptech.glide.module.AppGlideModule

/**
 * The application's Glide module.
 */
@com.bumptech.glide.annotation.GlideModule
class GlideModule: AppGlideModule()
