package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

/**
 * Registers the annotated core as the implementation of [dependent]. Its registration is the
 * META-INF/services entry named after [dependent], which ICoreManagerBase reads.
 */
@Target(AnnotationTarget.CLASS)
annotation class DartsRegister(val dependent: KClass<*>)
