/*
 * Supplies category and notice data from a CategoryRepository assigned in init, returning null
 * whenever that field is null.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.elrino.data.model.NoticeResponse
import com.elrino.data.repository.CategoryRepository
import com.elrino.data.response.CategoryResponse

class CategoryViewModel(application: Application) : AndroidViewModel(application) {
    private  var categoryRepository: CategoryRepository?= null

    init {
        categoryRepository = CategoryRepository(application.applicationContext).getInstance(application.applicationContext)
    }

    /**
     * The custom getter has no backing field, so each read calls getCategoryResponse again.
     */
    val categoryList: LiveData<CategoryResponse>?
        get() = categoryRepository?.getCategoryResponse()

    fun getNotice(): LiveData<NoticeResponse>? {
        return categoryRepository?.getNotice()
    }
}
