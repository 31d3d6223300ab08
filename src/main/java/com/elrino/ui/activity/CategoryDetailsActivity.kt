/*
 * Shows the sub-categories of one category in a two-column grid. The category arrives as the
 * "CategoryModel" extra of the launching intent. Its name becomes the screen title and its
 * subCategory list feeds an IdolsRecyclerAdapter. The toolbar's navigation icon closes the screen.
 */
package com.elrino.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.elrino.adapter.recycler.IdolsRecyclerAdapter
import com.elrino.data.model.CategoryModel
import com.elrino.data.model.SubCategoryModel
import com.elrino.databinding.ActivityCategoryDetailsBinding
import com.elrino.ui.BaseActivity

class CategoryDetailsActivity : BaseActivity() {
    private val TAG = CategoryDetailsActivity::class.java.simpleName
    private lateinit var binding: ActivityCategoryDetailsBinding
    private var categoryModelData : CategoryModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent = intent
        // Without this extra, categoryModelData stays null, so the title text below is left unset
        // and the grid gets a null adapter.
        if (intent.hasExtra("CategoryModel")) {
            categoryModelData = intent.extras?.get("CategoryModel") as CategoryModel
        }
        binding.categoryDetailsToolbar.title = ""
        setSupportActionBar(binding.categoryDetailsToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        if (categoryModelData != null) {
            binding.categoryDetailsTitle.text = categoryModelData!!.name
        }
        val gridLayoutManager =  GridLayoutManager(this, 2);
        binding.categoryDetailsRecyclerView.layoutManager = gridLayoutManager
        // An adapter is built only when both the category and its subCategory list are non-null;
        // otherwise the grid is given no adapter and shows nothing.
        val idolsAdapter = categoryModelData?.subCategory?.let { IdolsRecyclerAdapter(it as ArrayList<SubCategoryModel>, null) }
        binding.categoryDetailsRecyclerView.adapter = idolsAdapter

        binding.categoryDetailsToolbar.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
            finish()
        })
    }
}
