package com.elrino.ui
