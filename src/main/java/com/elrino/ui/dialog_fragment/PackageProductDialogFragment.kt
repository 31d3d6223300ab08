package com.elrino.ui.dialog_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elrino.R
import com.elrino.adapter.recycler.ProductImageRecyclerAdapter
import com.elrino.data.model.product.ProductItem
import com.elrino.databinding.DialogPackageProductBinding
import com.elrino.utils.Util

/**
 * One product of a package: its picture, pictures, name, price and description. Opened from
 * BuyProductActivity; the package's own page keeps the cart and wishlist actions. The product is
 * kept in the arguments, so a dialog that the system re-creates without arguments still shows it.
 */
class PackageProductDialogFragment(data: ProductItem? = null) : DialogFragment() {

    init {
        if (data != null) arguments = Bundle().apply { putParcelable("data", data) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val data = requireArguments().getParcelable<ProductItem>("data")!!
        val binding = DialogPackageProductBinding.inflate(inflater, container, false)
        Glide.with(this).load(data.media).placeholder(R.drawable.noimg).into(binding.imageView)
        binding.tvProductName.text = data.name
        binding.tvProductionPrice.text = Util().concatCurrency(data.display_sale_price)
        binding.productDescription.text = data.description
        binding.productImageRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.productImageRecyclerView.adapter = ProductImageRecyclerAdapter(ArrayList(data.medias), null)
        binding.btnAddToWishlist.visibility = View.GONE
        binding.btnShare.visibility = View.GONE
        binding.closeButton.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
