package de.elmenex.module.android.data.usercontent;

import de.elmenex.module.android.database.TableEntity;

/**
 * {@link AbstractUserContent} classes could be linked to a {@link TableEntity} class. The generic type <b>T</b> must
 * reference the type of the linked entity.
 * 
 * @param <T>
 *            type of related entity
 */
public abstract class AbstractUserContent<T extends TableEntity> extends TableEntity {

  /**
   * Serialization id; changing it makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = -3539679251843026760L;

  /**
   * @param id
   *          value
   */
  public AbstractUserContent(int id) {
    // The id is handed straight to TableEntity; subclasses only add the link to a related entity.
    super(id);
  }

  /**
   * Gets the related object instance, i.e. a place, a dish.
   * 
   * @return entity
   */
  public abstract T getRelatedObject();

  /**
   * Sets the related object instance.
   * 
   * @param object
   *          entity
   */
  public abstract void setRelatedObject(T object);

}
