/*
 * Supplies special-fair items to the core list machinery. It names the columns to load, sorts and
 * sections by property1, and matches search text against property1. When a category is given, it
 * joins the item–category link table restricted to that category. The constructor prepares the
 * link-table query builder only when a category is set, and getJoins relies on it. Each row shows
 * the item's properties together with the name of one category, looked up for that item when the
 * row is bound.
 */
package de.quarilia.guide.drawer;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.query.OrderBy;

import de.elmenex.messeapp.core.list.ListDataManager;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSpecialFairItemSpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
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
 * Liste mit Special-Fair-Daten.
 */
public class SpecialFairItemList extends ListDataManager<SpecialFairItem> {

    /** database support */
    private final SqliteOpenHelper dbHelper;

    /** category objects */
    private final SpecialFairItemCategory category;

    /** link table dao */
    private final WhereQueryBuilder<LinkSpecialFairItemSpecialFairItemCategory> linkDao;

    /**
     * Konstruktor mit optionalem Kategorie-Filter.
     */
    public SpecialFairItemList(SpecialFairItemCategory category, boolean selectable) {
        super(SpecialFairItem.class, selectable);
        // The SQLite helper is kept for the per-row category lookups in bindView.
        dbHelper = OpenHelperManager.getHelper(CoreUtils.getAppContext(), SqliteOpenHelper.class);
        this.category = category;
        // Without a category, linkDao stays null and getJoins returns null, so the list covers all
        // items.
        if (category != null){
            ReadOnlyDbHelper<LinkSpecialFairItemSpecialFairItemCategory> linkHelper =
                    DbHelperBuilder.of(LinkSpecialFairItemSpecialFairItemCategory.class).withOpenHelper(dbHelper).build();
            linkDao = linkHelper.getRegistration();
            linkHelper.close();
        } else {
            linkDao = null;
        }
    }

    @android.support.annotation.NonNull
    @Override
    protected Collection<String> getSelectedColumns() {
        // The loaded columns include property1 to property7, which bindView reads through the
        // item's getters.
        return Arrays.asList("id", "domainObjectId", "domainObjectKind",
                "property1", "property2", "property3", "property4",
                "property5", "property6", "property7");
    }

    @android.support.annotation.NonNull
    @Override
    protected List<OrderBy> getOrderBys() {
        // Sorted ascending by property1, which SpecialFairFieldMapping pairs with "name".
        return Collections.singletonList(new OrderBy("property1", true));
    }

    @android.support.annotation.NonNull
    @Override
    protected String getSectionColumn() {
        // Section headers follow the same property1 column as the sort order.
        return "property1";
    }

    @Override
    protected String getGroupByColumn() {
        return null;
    }

    /**
     * No extra condition is added here; the category restriction comes from getJoins instead.
     */
    @Override
    protected void applyFilter(EnhancedWhere<SpecialFairItem> where) throws SQLException {
    }

    /**
     * Search applies a LIKE on property1 only; the other properties are not searched.
     */
    @Override
    protected void applySearch(EnhancedWhere<SpecialFairItem> where, String s) throws SQLException {
        where.like("property1", s);
    }

    @Override
    protected List<WhereQueryBuilder<?>> getJoins() throws SQLException {
        // Stays null when there is no category, so no join is requested.
        List<WhereQueryBuilder<?>> joins = null;
        if (category != null){
            joins = new ArrayList<WhereQueryBuilder<?>>();
            // Each call starts a new where clause on the shared link builder, keeping only link
            // rows whose specialFairItemCategoryId equals the chosen category's id.
            linkDao.newWhere().eq("specialFairItemCategoryId", category.getId());
            joins.add(linkDao);
        }
        return joins;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.aircraft_item;
    }

    @Override
    public void bindView(View view, SpecialFairItem item) {
        String categoryName;
        // For each bound row, a fresh category helper and link builder are built. The category
        // joined through the item's link rows is then read with queryForFirst, so an item in
        // several categories shows only the first one returned.
        try {
            // Category herausfinden
            ReadOnlyDbHelper<SpecialFairItemCategory> categoryDbHelper =
                    DbHelperBuilder.of(SpecialFairItemCategory.class).withOpenHelper(dbHelper).build();

            WhereQueryBuilder<SpecialFairItemCategory> categoryDao = categoryDbHelper.getRegistration();
            WhereQueryBuilder<LinkSpecialFairItemSpecialFairItemCategory> linkDao =
                    DbHelperBuilder.of(LinkSpecialFairItemSpecialFairItemCategory.class).withOpenHelper(dbHelper).build().getRegistration();
            linkDao.newWhere().eq("specialFairItemId", item.getId());

            SpecialFairItemCategory category = categoryDao.join(linkDao).queryForFirst();
            // An item with no linked category shows an empty category value.
            if (category != null) {
                categoryName = category.getName();
            } else {
                categoryName = "";
            }
        } catch (SQLException sqle) {
            // A failed lookup is logged as a warning and leaves the category blank; the rest of
            // the row is still filled.
            Log.w("DataManager", "Kategorie konnte nicht ermittelt werden.");
            categoryName = "";
        }

        setTextOrEmpty(view, R.id.listitem_specialfair_title, item.getProperty1());
        setTextOrEmpty(view, R.id.listitem_specialfair_owner_value, item.getProperty2());
        setTextOrEmpty(view, R.id.listitem_specialfair_status_value, item.getProperty3());
        // The category slot shows the looked-up category name rather than an item property.
        setTextOrEmpty(view, R.id.listitem_specialfair_category_value, categoryName);
        setTextOrEmpty(view, R.id.listitem_specialfair_length_value, item.getProperty5());
        setTextOrEmpty(view, R.id.listitem_specialfair_wings_value, item.getProperty6());
        setTextOrEmpty(view, R.id.listitem_specialfair_weight_value, item.getProperty7());
    }

    /**
     * Setzt den Text im TextView, ausser dieser ist null, in welchem Fall
     * das TextView leer bleibt.
     *
     * @param parentView Parent-View
     * @param id TextView-ID
     * @param text Text für das TextView
     */
    private void setTextOrEmpty(View parentView, int id, String text) {
        TextView textView = (TextView) parentView.findViewById(id);
        text = text == null ? "" : text;
        textView.setText(text);
    }

    @Override
    public String getEmptyText() {
        return null;
    }
}
