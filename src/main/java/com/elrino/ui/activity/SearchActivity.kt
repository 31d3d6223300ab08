/*
 * Filters the suggestions loaded once at start-up as the user types, with no network call of its
 * own. The full list lives in MainApplication.searchList. On each text change a filtered copy is
 * handed to the one SearchAdapter.
 */
package com.elrino.ui.activity

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.adapter.recycler.SearchAdapter

/**
 * Lists the search suggestions loaded at start (MainApplication.searchList) and narrows them to
 * the labels containing the typed text; a tap opens AllProductActivity through SearchAdapter.
 */
class SearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // Falls back to an empty list when the suggestions were never loaded, so the screen still
        // opens.
        val searchList = MainApplication.searchList ?: emptyList()
        val adapter = SearchAdapter(searchList)
        findViewById<RecyclerView>(R.id.recycler_view_search).adapter = adapter
        // Matches are case-insensitive and use the trimmed text. An empty field matches every item
        // whose label is not null, so clearing the text brings back the whole list, minus
        // unlabelled items.
        findViewById<EditText>(R.id.et_search).doAfterTextChanged { text ->
            adapter.filterList(searchList.filter { it.label?.contains(text.toString().trim(), true) == true })
        }
    }
}
