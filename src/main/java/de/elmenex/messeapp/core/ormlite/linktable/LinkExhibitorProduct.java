/*
 * Join row linking one Exhibitor to one Product. The references occupy updateId slots 0 and 1, set
 * either by the two-argument constructor or by the individual setters. Both columns are NOT NULL
 * foreign keys that ORMLite auto-refreshes, so loaded rows carry full Exhibitor and Product
 * objects.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.Product;
import de.elmenex.module.android.database.TableEntity;

/**
 * Table for storing an exhibitor to product link
 *
 */
@DatabaseTable(daoClass = LinkExhibitorProductDao.class, tableName = "LinkExhibitorProduct")
public class LinkExhibitorProduct extends TableEntity {
    private static final long serialVersionUID = 2934643412651098047L;

    public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";
    public static final String PRODUCT_ID_FIELD_NAME = "productId";

    /**
     * The exhibitor's id, which may not be null when the row is saved.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = EXHIBITOR_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Exhibitor exhibitor;

    @DatabaseField(
            canBeNull = false,
            columnName = PRODUCT_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private Product product;

    /**
     * Default constructor for ormlite
     */
    @SuppressWarnings("UnusedDeclaration")
    public LinkExhibitorProduct() {
        // Delegates with two nulls, so even an empty row runs both updateId calls before the
        // fields are filled in.
        this(null, null);
    }

    public LinkExhibitorProduct(Exhibitor exhibitor, Product product) {
        super(1+1);
        this.exhibitor = exhibitor;
        this.product = product;
        // The last argument of updateId is false for slot 0 and true for slot 1, the final call.
        updateId(0, exhibitor, false);
        updateId(1, product, true);
    }

    public Exhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(Exhibitor exhibitor) {
        this.exhibitor = exhibitor;
        updateId(0, exhibitor);
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
        updateId(1, product);
    }
}
