package de.elmenex.module.android.data.usercontent;

import de.elmenex.module.android.database.TableEntity;

/**
 * Interface for classes which may hold a reference to a user content.
 * 
 * @param <T>
 *            generic type of user content
 */
public interface UserContentHolder<T extends AbstractUserContent<? extends TableEntity>> {

  /**
   * Shared key name for the user content id; keep it a constant so every holder refers to the
   * identical string.
   */
  String USER_CONTENT_ID = "userContentId";

  /**
   * Gets the user content.
   * 
   * @return user content instance
   */
  T getUserContent();

  /**
   * Links the entity to a user content.
   * 
   * @param userContent
   *            instance of user content
   */
  void setUserContent(T userContent);

}
