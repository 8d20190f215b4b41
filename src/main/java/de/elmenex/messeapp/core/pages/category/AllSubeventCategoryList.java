/*
 * Lists subevent categories that have a parent category. The query is joined to the
 * subevent-to-category link table and grouped by category id. Results are sorted and sectioned by
 * name. It is a flat list: there is no parent level, and applySearch adds no condition, so a
 * search string does not change the rows.
 */
package de.elmenex.messeapp.core.pages.category;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventSubeventCategory;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * List of all subevent categories that have a parent category
 */
public class AllSubeventCategoryList extends ListDataManager<SubeventCategory> {

	private static final long serialVersionUID = 5473449521774614808L;
	/**
	 * Link-table query builder obtained once in the constructor. Every getJoins call returns it as
	 * the only join.
	 */
	private final WhereQueryBuilder<LinkSubeventSubeventCategory> subcategoryLinks;

    public AllSubeventCategoryList() {

		super(SubeventCategory.class, false);

        // The helper is opened on the current activity's database helper only to get the
        // link-table builder. It is closed right after, while the builder is kept in the field.
        final ReadOnlyDbHelper helper = DbHelperBuilder.of(LinkSubeventSubeventCategory.class)
            .withOpenHelper(CoreApplication.getAppComponent().activity().getDatabaseHelper()).build();

        subcategoryLinks = helper.getRegistration();

        helper.close();
    }

	@NonNull
	@Override
	protected Collection<String> getSelectedColumns() {
		
		// Selects id as well as name, matching the group-by column id next to the sort and section
		// column name.
		return Arrays.asList(new String[]{"name", "id"});
	}
	
	@NonNull
	@Override
	protected List<OrderBy> getOrderBys() {
		
		return Collections.singletonList(new OrderBy("name",true));
	}
	
	@NonNull
	@Override
	protected String getSectionColumn() {
		
		return "name";
	}
	
	@Override
	public int getItemLayoutId() {
		
		return LayoutIds.item_category;
	}
	
	@Override
	public void bindView(View view, SubeventCategory category) {
		
		TextView name = (TextView) view.findViewById(ViewIds.listitem_name);
		name.setText(category.getName());
	}

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {

        final List<WhereQueryBuilder<?>> joins = new ArrayList<WhereQueryBuilder<?>>();

        // A new list is built on each call, but it always wraps the same builder instance.
        joins.add(subcategoryLinks);

        return joins;
    }

    @Override
    protected void applyFilter(EnhancedWhere<SubeventCategory> subeventCategoryEnhancedWhere) throws SQLException {

        // Only rows with a parentCategoryId pass, so top-level categories never appear here.
        subeventCategoryEnhancedWhere.isNotNull("parentCategoryId");
    }
	
	@Override
	protected void applySearch(EnhancedWhere<SubeventCategory> subWhere, String searchString) throws SQLException {
	}

    @Override
    protected String getGroupByColumn() {

        return "id";
    }

    @Override
	public String getEmptyText() {
		return null;
	}
}
