package com.elrino.utils.autoimageslider.IndicatorView.animation.type

/** How the page indicator moves between dots; SliderView draws plain dots for every type. */
enum class IndicatorAnimationType { WORM }
