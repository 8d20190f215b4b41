/*
 * Sets up the generic list data manager for products. The query loads only id and name, sorts by
 * name ascending and uses the name as the section column, with no grouping, joins or filter.
 * applySearch narrows rows to names that contain the search text, and each row shows only the
 * product name in the category item layout.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.exhibitor.Product;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ProductDataManager extends ListDataManager<Product>
{
	public ProductDataManager(boolean search)
	{
		super(Product.class, search);
	}

	@Override
	@NonNull
	protected Collection<String> getSelectedColumns()
	{
		// Only these two columns are loaded, which covers everything bindView reads.
		return Arrays.asList("id", "name");
	}

	@Override
	@NonNull
	protected List<OrderBy> getOrderBys()
	{
		// The second argument means ascending, so rows run from A to Z in step with the name
		// sections.
		return Collections.singletonList(new OrderBy("name", true));
	}

	@Override
	@NonNull
	protected String getSectionColumn()
	{
		return "name";
	}

	@Override
	protected String getGroupByColumn()
	{
		return null;
	}

	@Override
	protected void applyFilter(EnhancedWhere<Product> where) throws SQLException
	{
	}

	/**
	 * The text is wrapped in % so LIKE matches it anywhere in the name: "ab" becomes "%ab%" and
	 * matches both "Slab" and "Table".
	 */
	@Override
	protected void applySearch(EnhancedWhere<Product> where, String search) throws SQLException
	{
		where.like("name", "%" + search + "%");
	}

	@Override
	protected List<WhereQueryBuilder<?>> getJoins() throws SQLException
	{
		return null;
	}

	@Override
	public int getItemLayoutId()
	{
		return LayoutIds.item_category;
	}

	@Override
	public void bindView(View view, Product product)
	{
		TextView nameTv = (TextView) view.findViewById(ViewIds.listitem_name);
		nameTv.setText(product.getName());
	}

	@Override
	public String getEmptyText()
	{
		return null;
	}
}
