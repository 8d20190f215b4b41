/*
 * Maps a Product row whose name doubles as its id: the constructor and setName both write the name
 * to the field and through updateId, so the two stay in step.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "Product", daoClass = ProductDao.class)
public class Product extends TableEntity {
	private static final long serialVersionUID = 1926900662692995157L;

	public static final String NAME_FIELD_NAME = "name";

	/**
	 * The unique index makes the database reject a second row with the same name.
	 */
	@DatabaseField(canBeNull = false, columnName = NAME_FIELD_NAME, uniqueIndexName = "ProductIndex")
	private String name;

	public Product() {
		this(null);
	}

	public Product(final String name) {
		super(1);

		this.name = name;

		updateId(0, name);
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;

		updateId(0, name);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Product product = (Product) o;

		// Equality and hashCode use the name only, so new Product("Wine") equals any other Product
		// named "Wine", and two products with a null name are also equal.
		return !(name != null ? !name.equals(product.name) : product.name != null);
	}

	@Override
	public int hashCode() {
		return name != null ? name.hashCode() : 0;
	}
}
