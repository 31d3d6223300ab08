/*
 * Exposes the pandit profile list as LiveData that is loaded lazily from PanditProfileRepository.
 */
package com.elrino.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.elrino.data.model.ViewPagerPanditData
import com.elrino.data.repository.PanditProfileRepository

class PanditProfileViewModel  : ViewModel() {
    /**
     * The liveData builder runs this block once an observer becomes active, then emits the
     * repository result once.
     */
    internal var panditProfileData : LiveData<ArrayList<ViewPagerPanditData>> = liveData {
        val repo = PanditProfileRepository()
        emit(repo.getPanditProfileData())
    }
}
