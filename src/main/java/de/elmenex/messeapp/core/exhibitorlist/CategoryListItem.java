/*
 * Page entry for one category that shows the category name as a searchable caption and opens a
 * CategoryExhibitorList for it. Its tracking name is the category list path followed by the value
 * of getIdWithoutTopic.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class CategoryListItem extends ExhibitorItemBase
{
	private Category category;
	
	public CategoryListItem(@NonNull Category category)
	{
		super(category.getName(), true);
		
		this.category = category;
	}

	@Override
	@NonNull
	public ListDataSource<Exhibitor> createDataSource()
	{
		return new CategoryExhibitorList(category, searchable);
	}

	@Override
	protected String getTrackingName()
	{
		return ApiPath.EXHIBITOR_LIST_CATEGORY.toString() + category.getIdWithoutTopic();
	}
}
