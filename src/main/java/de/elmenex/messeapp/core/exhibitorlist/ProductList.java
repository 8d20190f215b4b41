/*
 * Rows come from a ProductDataManager built with the searchable flag given to the constructor. A
 * tap hands the product's id and name to the ClickManager singleton, with null as the second
 * argument. The page reports the product-list path as its tracking name.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ClickManager;
import de.elmenex.messeapp.core.ormlite.exhibitor.Product;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * Product list page. Tapping a row lists the exhibitors of that product.
 */
public class ProductList extends SearchableListPage<Product> {

	public ProductList(String title, boolean searchable) {
		super(title, searchable);
	}

	@Override
	public void onItemClick(View view, Product product) {
		ClickManager.getInstance().showExhibitorListByProduct(product.getId(), null, product.getName());
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.PRODUCT_LIST.toString();
	}

	@Override
	public @NonNull ListDataSource<Product> createDataSource() {
		return new ProductDataManager(searchable);
	}

}
