/*
 * Serves community lists, partners and a community's events from a CommunityEventRepository. The
 * repository is assigned inside a coroutine on viewModelScope, so every accessor returns null
 * until that assignment runs.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.model.PartnersResponse
import com.elrino.data.repository.CommunityEventRepository
import com.elrino.data.response.CommunityEventResponse
import com.elrino.data.response.CommunityResponse

import kotlinx.coroutines.launch

class CommunityEventViewModel (application: Application) : AndroidViewModel(application) {
    private  val TAG = CommunityEventViewModel::class.java.simpleName
    private var eventRepository: CommunityEventRepository?= null

    init {
        viewModelScope.launch {
            eventRepository = CommunityEventRepository(application.applicationContext).getInstance(application.applicationContext)
        }
    }

    fun getCommunities(): LiveData<CommunityResponse>? {
        return eventRepository?.getCommunities()
    }

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with getCommunities(),
     * which has the same signature. Each read goes through that function.
     */
    @get:JvmName("communities")
    val communities: LiveData<CommunityResponse>?
        get() = getCommunities()


    fun getPartners(): LiveData<PartnersResponse>? {
        return eventRepository?.getPartners()
    }

    /**
     * The id selects the community, and search is passed on to the repository as given, even when
     * null.
     */
    fun getCommunityEvents(id: Int, search: String?): LiveData<CommunityEventResponse>? {
        return eventRepository?.getCommunityEvents(id, search)
    }
}
