package de.elmenex.messeapp.core.fragments.exhibitor;

/**
 * One section of the exhibitor detail screen, binding its data into views it inflated itself.
 */
public interface ExhibitorBlock {

  /*
   * Binds the block's data with its view.
   */
  void init();
}
