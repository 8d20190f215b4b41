/*
 * Lists the direct child categories of one parent, or the top-level categories when the parent is
 * null, selected, sorted and sectioned by name. Subclasses only fix the category type and the
 * empty text. With includeParent set and a parent given, loadItems puts the parent itself first as
 * an "all" row. In that case getCounter reports matching sections: an "all" section of one item,
 * then a "categories" section with the database count.
 */
package de.elmenex.messeapp.core.pages.category;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.category.AbstractCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.listengine.datasource.ListCounter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class AbstractCategoryList<T extends AbstractCategory<T>> extends ListDataManager<T> {

    private static final long serialVersionUID = -2556761546473742780L;
    /**
     * When true, the parent row is prepended to loaded items and getCounter switches from the base
     * counter to its own section layout.
     */
    private final boolean includeParent;
    protected T parentCategory;

    /**
     * Pass null as parent category to list the root categories.
     */
    public AbstractCategoryList(Class<T> clazz, T parentCategory, boolean includeParent) {
        super(clazz, false);
        this.parentCategory = parentCategory;
        this.includeParent = includeParent;
    }

    @NonNull
    @Override
    protected Collection<String> getSelectedColumns() {

        return Collections.singletonList("name");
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
    protected String getGroupByColumn() {
        return null;
    }

    @Override
    protected void applyFilter(EnhancedWhere<T> where) throws SQLException {

        // A parent selects rows whose parentCategoryId equals its id. Null selects rows with no
        // parentCategoryId, which are the top-level categories.
        if (parentCategory != null) {

            where.eq("parentCategoryId", parentCategory.getId());

        } else {

            where.isNull("parentCategoryId");
        }
    }

    @Override
    protected void applySearch(EnhancedWhere<T> where, String searchString) throws SQLException {

        // Search narrows only the top-level list. Below a parent the search string adds no
        // condition.
        if (parentCategory == null) {
            where.like("name",searchString);
        }
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        return null;
    }

    /**
     * Load items from database and add parent category as first item in list to allow category drill down and all.
     */
    @Override
    public List<T> loadItems(int limit, int offset, String searchString) throws SQLException {

        List<T> rows = super.loadItems(limit, offset, searchString);
        // The parent is added after the query, so the list is one longer than the database rows.
        // For example, 5 subcategories give 6 items, with the parent at index 0.
        if (parentCategory != null && includeParent) {

            rows.add(0, parentCategory);
        }
        return rows;
    }

    /**
     * With includeParent the sections are the "all" entry (if there is a parent) and the categories.
     */
    @Override
    public ListCounter getCounter() throws SQLException {

        ListCounter listCounter;
        // Without includeParent the counter from ListDataManager is used unchanged.
        if (!includeParent) {

            listCounter = super.getCounter();
        }
        else {

            listCounter = new ListCounter();
            listCounter.names = new ArrayList<String>();
            listCounter.extraCounts = new ArrayList<Integer>();
            // A top-level list (null parent) gets no "all" section, even with includeParent, which
            // matches loadItems adding no parent row there.
            if (parentCategory != null) {

                listCounter.names.add(CoreUtils.getResString(StringResourceIds.category_all));
                listCounter.extraCounts.add(1);
            }
            listCounter.names.add(CoreUtils.getResString(StringResourceIds.category_categories));
            // The section size is the repository count over queryBuilder. For example, a count of
            // 4 under a parent gives names [all, categories] and counts [1, 4].
            listCounter.extraCounts.add((int) repository.count(queryBuilder));
        }
        return listCounter;
    }

    @Override
    public int getItemLayoutId() {

        return LayoutIds.item_category;
    }

    @Override
    public void bindView(View view, T category) {

        TextView name = (TextView) view.findViewById(ViewIds.listitem_name);
        name.setText(category.getName());
    }
}
