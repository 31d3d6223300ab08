/*
 * Forwards puja type, Brahmin detail and Brahmin creation requests to a BrahminCreateRepository
 * assigned in init. Each method returns the repository's LiveData, or null when the repository
 * field is null.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.elrino.data.repository.BrahminCreateRepository
import com.elrino.data.response.brahminDetails.BrahminDetailsResponse
import com.elrino.data.response.createBrahmin.BrahminCreateResponse
import com.elrino.data.response.createBrahmin.request.BrahminCreateRequest
import com.elrino.data.response.pujaType.PujaTypeResponse

class BrahminCreateViewModel(application: Application) : AndroidViewModel(application) {
    private val TAG = BrahminCreateViewModel::class.java.simpleName
    private var mBrahminCreateRepository: BrahminCreateRepository? = null

    init {
        // A repository is built with the application context, then getInstance is called on it
        // with the same context, and all methods use that result.
        mBrahminCreateRepository = BrahminCreateRepository(application.applicationContext).getInstance(application.applicationContext)
    }

    internal fun getPujaType(auth: String?): LiveData<PujaTypeResponse>? {
        return mBrahminCreateRepository?.getPujaType(auth)
    }

    /**
     * This overload also sends an id, while the one below sends only the auth value. What each one
     * returns is left to the repository.
     */
    fun getBrahminsDetails(auth: String?, id: Int): LiveData<BrahminDetailsResponse>? {
        return mBrahminCreateRepository?.getBrahminsDetails(auth, id)
    }

    fun getBrahminsDetails(auth: String?): LiveData<BrahminDetailsResponse>? {
        return mBrahminCreateRepository?.getBrahminsDetails(auth)
    }

    internal fun createBrahmins(auth: String?, data: BrahminCreateRequest): LiveData<BrahminCreateResponse>? {
        return mBrahminCreateRepository?.createBrahmins(auth, data)
    }
}
