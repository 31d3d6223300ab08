package com.elrino.utils.autoimageslider

/** Page change effect; SliderView slides pages plainly for every value. */
enum class SliderAnimations { SIMPLETRANSFORMATION }
