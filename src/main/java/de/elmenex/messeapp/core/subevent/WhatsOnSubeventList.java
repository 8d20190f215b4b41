/*
 * A SubeventList variant for what is on now: it uses WhatsOnDataManager as its data source and
 * reports its own tracking names.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.StringRes;
import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.module.android.listengine.datasource.ListDataSource;
import de.elmenex.module.android.util.StringUtils;

public class WhatsOnSubeventList extends SubeventList {
	/**
	 * Kept here because super(captionResId) leaves the superclass's category null;
	 * createDataSource and getTrackingName read this field.
	 */
	private final SubeventCategory category;
	
	
	public WhatsOnSubeventList(SubeventCategory category) {
		this(StringResourceIds.btn_programme_whats_on, category);
	}
	
	public WhatsOnSubeventList(@StringRes int captionResId, SubeventCategory category) {
		// The superclass gets chronological order and no category.
		super(captionResId);
		
		this.category = category;
	}
	
	
	@Override
	public @NonNull ListDataSource<Subevent> createDataSource() {
		return new WhatsOnDataManager(this.category);
	}
	
	@Override 
	protected String getTrackingName() {
		if (this.category == null)
			return ApiPath.SUBEVENT_LIST_WHATS_ON_NOW.toString();
		else {
			// The category's id without topic is filled into the template path.
			return StringUtils
				.formatString(ApiPath.SUBEVENT_LIST_CATEGORY_WHATS_ON_NOW_TEMPLATE.toString(), 
							this.category.getIdWithoutTopic());
		}
	}
}
